/*
 * Gson model for a set of usage counts (AI answers, fate reports and three yearly reports) plus a
 * uuid. Each field is bound to its JSON key by SerializedName. Keys that are missing or null leave
 * the ints at 0 and the uuid at null. The class has plain accessors only, and isAvailable never
 * rejects an object.
 */
package com.melvetro.pay.module.commodity.repository;

import com.alsanex.lipsync.http.INoProguard;
import com.google.gson.annotations.SerializedName;

public class BeeCommodityGn implements INoProguard {

    /**
     * Because this is an int, a missing key and a real count of zero both read as 0. The same
     * holds for the other count fields.
     */
    @SerializedName("aiAnswerNum")
    private int aiAnswerNum;
    @SerializedName("fateReportNum")
    private int fateReportNum;
    @SerializedName("uuid")
    private String uuid;
    @SerializedName("yearCareerReportNum")
    private int yearCareerReportNum;
    @SerializedName("yearFateReportNum")
    private int yearFateReportNum;
    @SerializedName("yearWealthReportNum")
    private int yearWealthReportNum;


    public int getAiAnswerNum() {
        return aiAnswerNum;
    }

    public int getFateReportNum() {
        return fateReportNum;
    }

    public String getUuid() {
        return uuid;
    }

    public int getYearCareerReportNum() {
        return yearCareerReportNum;
    }

    public int getYearFateReportNum() {
        return yearFateReportNum;
    }

    public int getYearWealthReportNum() {
        return yearWealthReportNum;
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    public void setAiAnswerNum(int aiAnswerNum) {
        this.aiAnswerNum = aiAnswerNum;
    }

    public void setFateReportNum(int fateReportNum) {
        this.fateReportNum = fateReportNum;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setYearCareerReportNum(int yearCareerReportNum) {
        this.yearCareerReportNum = yearCareerReportNum;
    }

    public void setYearFateReportNum(int yearFateReportNum) {
        this.yearFateReportNum = yearFateReportNum;
    }

    public void setYearWealthReportNum(int yearWealthReportNum) {
        this.yearWealthReportNum = yearWealthReportNum;
    }

    @Override
    public String toString() {
        // Prints uuid first and the counts in a different order from the fields. Keep this in mind
        // if logs are matched by position.
        final StringBuilder sb = new StringBuilder("BeeCommodityGn{");
        sb.append("uuid='").append(uuid).append('\'');
        sb.append(", aiAnswerNum=").append(aiAnswerNum);
        sb.append(", fateReportNum=").append(fateReportNum);
        sb.append(", yearFateReportNum=").append(yearFateReportNum);
        sb.append(", yearWealthReportNum=").append(yearWealthReportNum);
        sb.append(", yearCareerReportNum=").append(yearCareerReportNum);
        sb.append('}');
        return sb.toString();
    }
}
