/*
 * Models the user account as Gson reads it from JSON, where each SerializedName maps a JSON key to
 * a field. For example, headUrl fills userAvatarUrl and vip fills vipInfo. Nested Gn, GroupInfo,
 * VipInfo, Partner and Wx classes hold the grouped sub-objects of that JSON. UserAccountModel
 * stores a whole UserInfo as JSON and parses it back, so every field here round-trips through
 * local storage as well. Helper methods derive a display name, binding state and availability from
 * the raw fields.
 */
package com.login.base.repository.bean;

import android.text.TextUtils;

import com.alsanex.lipsync.http.INoProguard;
import com.google.gson.annotations.SerializedName;
import com.login.base.utils.BaseUtils;

import app.player.support.CharSequenceUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class UserInfo extends BaseLoginBean {

    /**
     * These constants are the values expected in sex. A sex of 0, which is what Gson leaves when
     * the key is absent, matches neither.
     */
    public static final int MALE = 1;
    public static final int FEMALE = 2;

    @SerializedName("uuid")
    private String uuid;
    @SerializedName("name")
    private String name;

    @SerializedName("phone")
    private String phone;

    @SerializedName("headUrl")
    private String userAvatarUrl;

    @SerializedName("wx")
    private Wx wx;

    /**
     * 邀请码
     */
    @SerializedName("inviteCode")
    private String inviteCode;

    @SerializedName("loveGroup")
    private Partner loveGroup;

    /**
     * Has no SerializedName, so Gson maps it by its own field name. JSON without a loginTypeName
     * key leaves it null.
     */
    private String loginTypeName;

    @SerializedName("vip")
    private VipInfo vipInfo;

    @SerializedName("members")
    private List<Partner> members;

    @SerializedName("group")
    private GroupInfo groupInfo;

    @SerializedName("sex")
    private int sex;

    /**
     * Held in seconds, as getBrithDayInMills shows by converting it to milliseconds.
     */
    @SerializedName("birthday")
    private long birthday;

    @SerializedName("accountType")
    private int accountType;

    @SerializedName("gn")
    private Gn gn;

    public int getAccountType() {
        return accountType;
    }

    public long getBirthday() {
        return birthday;
    }

    /**
     * Multiplies the seconds value by 1000, so 1,000,000,000 becomes 1,000,000,000,000. An unset
     * birthday of 0 stays 0.
     */
    public long getBrithDayInMills() {
        return TimeUnit.SECONDS.toMillis(birthday);
    }

    public Gn getGn() {
        return gn;
    }

    public GroupInfo getGroupInfo() {
        return groupInfo;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public String getLoginTypeName() {
        return loginTypeName;
    }

    public Partner getLoveGroup() {
        return loveGroup;
    }

    public List<Partner> getMembers() {
        return members;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public int getSex() {
        return sex;
    }

    /**
     * Prefers the name. If the name is empty, it formats the phone through
     * BaseUtils.concatPhoneNumber.
     */
    public String getShowUserName() {
        if (!TextUtils.isEmpty(name)) {
            return name;
        }
        if (CharSequenceUtils.isNotEmpty(phone)) {
            return BaseUtils.concatPhoneNumber(phone);
        }
        // Reached only when both name and phone are empty, so the result is the name as it stands,
        // null or "". This differs from Partner.getShowUserName, which returns "" in the same
        // case.
        return name;
    }

    public String getUserAvatarUrl() {
        return userAvatarUrl;
    }

    public String getUuid() {
        return uuid;
    }

    public VipInfo getVipInfo() {
        return vipInfo;
    }

    public Wx getWx() {
        return wx;
    }

    @Override
    public boolean isAvailable() {
        // A user counts as available only when the parent check passes and uuid is non-empty, so
        // parsed JSON lacking uuid is rejected.
        return super.isAvailable() && CharSequenceUtils.isNotEmpty(uuid);
    }

    /**
     * Any non-empty phone string counts as bound; its format is not checked.
     */
    public boolean isBindPhone() {
        return !TextUtils.isEmpty(phone);
    }

    public boolean isBindWx() {
        // Both a wx object and a non-empty wechatId are needed. A wx holding only
        // offiaccountOpenId counts as unbound.
        return wx != null && !TextUtils.isEmpty(wx.wechatId);
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    public void setGn(Gn gn) {
        this.gn = gn;
    }

    public void setGroupInfo(GroupInfo groupInfo) {
        this.groupInfo = groupInfo;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public void setLoginTypeName(String loginTypeName) {
        this.loginTypeName = loginTypeName;
    }

    public void setLoveGroup(Partner loveGroup) {
        this.loveGroup = loveGroup;
    }

    public void setMembers(List<Partner> members) {
        this.members = members;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setUserAvatarUrl(String userAvatarUrl) {
        this.userAvatarUrl = userAvatarUrl;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setVipInfo(VipInfo vipInfo) {
        this.vipInfo = vipInfo;
    }

    public void setWx(Wx wx) {
        this.wx = wx;
    }

    @Override
    public String toString() {
        return "UserInfo{" +
                "uuid='" + uuid + '\'' +
                ", name='" + name + '\'' +
                ", phone='" + phone + '\'' +
                ", userAvatarUrl='" + userAvatarUrl + '\'' +
                ", wx=" + wx +
                ", inviteCode='" + inviteCode + '\'' +
                ", loveGroup=" + loveGroup +
                ", loginTypeName='" + loginTypeName + '\'' +
                ", vipInfo=" + vipInfo +
                ", members=" + members +
                ", groupInfo=" + groupInfo +
                ", sex=" + sex +
                ", birthday=" + birthday +
                ", accountType=" + accountType +
                ", gn=" + gn +
                '}';
    }


    /**
     * SOURCE retention means the annotation exists only at compile time and leaves nothing in the
     * class files. It declares no members.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SEX {
    }


    /**
     * Holds the counters and end times found under the gn key, read and written only through plain
     * accessors. Int fields are filled from JSON numbers and are 0 when a key is missing.
     */
    public static class Gn implements INoProguard {

        @SerializedName("aiAnswerNum")
        private int aiAnswerNum;

        @SerializedName("aiAnswerEndTime")
        private long aiAnswerEndTime;

        @SerializedName("hasWlGxGn")
        private int hasWlGxGn;

        @SerializedName("wlGxGnEndTime")
        private long wlGxGnEndTime;

        @SerializedName("fateReportNum")
        private int fateReportNum;

        @SerializedName("yearFateReportNum")
        private int yearFateReportNum;


        @SerializedName("yearWealthReportNum")
        private int yearWealthReportNum;

        @SerializedName("yearCareerReportNum")
        private int yearCareerReportNum;

        public long getAiAnswerEndTime() {
            return aiAnswerEndTime;
        }

        public int getAiAnswerNum() {
            return aiAnswerNum;
        }

        public int getFateReportNum() {
            return fateReportNum;
        }

        public int getHasWlGxGn() {
            return hasWlGxGn;
        }

        public long getWlGxGnEndTime() {
            return wlGxGnEndTime;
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

        /**
         * Always true, so a gn object with missing keys still counts as usable.
         */
        @Override
        public boolean isAvailable() {
            return true;
        }

        public void setAiAnswerEndTime(long aiAnswerEndTime) {
            this.aiAnswerEndTime = aiAnswerEndTime;
        }

        public void setAiAnswerNum(int aiAnswerNum) {
            this.aiAnswerNum = aiAnswerNum;
        }

        public void setFateReportNum(int fateReportNum) {
            this.fateReportNum = fateReportNum;
        }

        public void setHasWlGxGn(int hasWlGxGn) {
            this.hasWlGxGn = hasWlGxGn;
        }

        public void setWlGxGnEndTime(long wlGxGnEndTime) {
            this.wlGxGnEndTime = wlGxGnEndTime;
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
            return "Gn{" +
                    "aiAnswerNum=" + aiAnswerNum +
                    ", aiAnswerEndTime=" + aiAnswerEndTime +
                    ", hasWlGxGn=" + hasWlGxGn +
                    ", wlGxGnEndTime=" + wlGxGnEndTime +
                    ", fateReportNum=" + fateReportNum +
                    ", yearFateReportNum=" + yearFateReportNum +
                    ", yearWealthReportNum=" + yearWealthReportNum +
                    ", yearCareerReportNum=" + yearCareerReportNum +
                    '}';
        }
    }

    /**
     * Holds only the masterUuid of the user's group. A missing key leaves it null, yet the object
     * still reports itself available.
     */
    public static class GroupInfo implements INoProguard {

        @SerializedName("masterUuid")
        private String masterUuid;

        public String getMasterUuid() {
            return masterUuid;
        }

        @Override
        public boolean isAvailable() {
            return true;
        }

        public void setMasterUuid(String masterUuid) {
            this.masterUuid = masterUuid;
        }

        @Override
        public String toString() {
            return "GroupInfo{" +
                    "masterUuid='" + masterUuid + '\'' +
                    '}';
        }
    }

    /**
     * Flags such as isVip, vipActiveCompleted, isSign and onceBought are ints rather than
     * booleans, as the JSON delivers them. Each is 0 when its key is absent. No method here turns
     * them into booleans, so callers compare the raw numbers.
     */
    public static class VipInfo implements INoProguard {

        @SerializedName("isVip")
        private int isVip;

        @SerializedName("startTime")
        private long startTime;

        @SerializedName("endTime")
        private long endTime;

        @SerializedName("vipDay")
        private int vipDay;

        @SerializedName("vipActiveCompleted")
        private int vipActiveCompleted;

        //是否签约自动续费
        @SerializedName("isSign")
        private int isSign;

        //开通后是否购买过
        @SerializedName("onceBought")
        private int onceBought;

        public long getEndTime() {
            return endTime;
        }

        public int getIsSign() {
            return isSign;
        }

        public int getIsVip() {
            return isVip;
        }

        public int getOnceBought() {
            return onceBought;
        }

        public long getStartTime() {
            return startTime;
        }

        public int getVipActiveCompleted() {
            return vipActiveCompleted;
        }

        public int getVipDay() {
            return vipDay;
        }

        /**
         * Always true, so an empty vip object is accepted just like a filled one.
         */
        @Override
        public boolean isAvailable() {
            return true;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public void setIsSign(int isSign) {
            this.isSign = isSign;
        }

        public void setIsVip(int isVip) {
            this.isVip = isVip;
        }

        public void setOnceBought(int onceBought) {
            this.onceBought = onceBought;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public void setVipActiveCompleted(int vipActiveCompleted) {
            this.vipActiveCompleted = vipActiveCompleted;
        }

        public void setVipDay(int vipDay) {
            this.vipDay = vipDay;
        }

        @Override
        public String toString() {
            return "VipInfo{" +
                    "isVip=" + isVip +
                    ", startTime=" + startTime +
                    ", endTime=" + endTime +
                    ", vipDay=" + vipDay +
                    ", vipActiveCompleted=" + vipActiveCompleted +
                    ", isSign=" + isSign +
                    ", onceBought=" + onceBought +
                    '}';
        }
    }

    /**
     * Describes another account linked to this user, as a member or the loveGroup entry. It uses
     * the same JSON keys as the top-level user for uuid, name, phone and headUrl, plus a master
     * int and its own nested vip object.
     */
    public static class Partner implements INoProguard {

        @SerializedName("uuid")
        private String uuid;

        @SerializedName("name")
        private String name;

        @SerializedName("phone")
        private String phone;

        @SerializedName("headUrl")
        private String userAvatarUrl;
        @SerializedName("master")
        private int master;

        @SerializedName("vip")
        private VipInfo vipInfo;

        public int getMaster() {
            return master;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        /**
         * Falls back from name to the formatted phone. Unlike UserInfo.getShowUserName, it returns
         * "" rather than null when both are empty.
         */
        public String getShowUserName() {
            if (!TextUtils.isEmpty(name)) {
                return name;
            }
            if (CharSequenceUtils.isNotEmpty(phone)) {
                return BaseUtils.concatPhoneNumber(phone);
            }
            return "";
        }

        public String getUserAvatarUrl() {
            return userAvatarUrl;
        }

        public String getUuid() {
            return uuid;
        }

        public VipInfo getVipInfo() {
            return vipInfo;
        }

        @Override
        public boolean isAvailable() {
            // Unlike the other nested classes, availability here depends on data: a partner
            // without a non-empty uuid is unavailable.
            return !TextUtils.isEmpty(uuid);
        }

        public void setMaster(int master) {
            this.master = master;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setUserAvatarUrl(String userAvatarUrl) {
            this.userAvatarUrl = userAvatarUrl;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public void setVipInfo(VipInfo vipInfo) {
            this.vipInfo = vipInfo;
        }

        @Override
        public String toString() {
            return "Partner{" +
                    "uuid='" + uuid + '\'' +
                    ", name='" + name + '\'' +
                    ", phone='" + phone + '\'' +
                    ", userAvatarUrl='" + userAvatarUrl + '\'' +
                    ", master=" + master +
                    ", vipInfo=" + vipInfo +
                    '}';
        }
    }

    /**
     * Only wechatId matters to UserInfo.isBindWx. offiaccountOpenId is carried along but checked
     * nowhere in this class.
     */
    public static class Wx implements INoProguard {
        @SerializedName("wechatId")
        private String wechatId;

        @SerializedName("offiaccountOpenId")
        private String offiaccountOpenId;

        public String getOffiaccountOpenId() {
            return offiaccountOpenId;
        }

        public String getWechatId() {
            return wechatId;
        }

        @Override
        public boolean isAvailable() {
            // Always true, so binding state is decided by isBindWx checking wechatId, not by this
            // method.
            return true;
        }

        public void setOffiaccountOpenId(String offiaccountOpenId) {
            this.offiaccountOpenId = offiaccountOpenId;
        }

        public void setWechatId(String wechatId) {
            this.wechatId = wechatId;
        }

        @Override
        public String toString() {
            return "Wx{" +
                    "offiaccountOpenId='" + offiaccountOpenId + '\'' +
                    ", wechatId='" + wechatId + '\'' +
                    '}';
        }
    }
}
