/*
 * Gson model for one page of the commodity list: a record count, a page total and the item list.
 * Only the item list decides whether the page counts as usable.
 */
package com.melvetro.pay.module.commodity.repository;

import com.alsanex.lipsync.http.INoProguard;
import com.google.gson.annotations.SerializedName;

import app.player.support.ListUtils;

import java.util.List;

/**
 * 商品列表
 */
public class BeeCommodityList implements INoProguard {

    @SerializedName("recordCount")
    private int recordCount;
    @SerializedName("pageTotal")
    private int pageTotal;
    /**
     * Package-private with no modifier, so classes in this package can set it directly without
     * going through the setter.
     */
    @SerializedName("dataCommoditySid")
    List<BeeDataCommoditySid> dataCommoditySid;

    public List<BeeDataCommoditySid> getDataCommoditySid() {
        return dataCommoditySid;
    }

    public int getPageTotal() {
        return pageTotal;
    }

    public int getRecordCount() {
        return recordCount;
    }

    @Override
    public boolean isAvailable() {
        // Rests only on ListUtils.hasItems of the item list. recordCount and pageTotal play no
        // part, so nonzero counts alone do not make the page usable.
        return ListUtils.hasItems(dataCommoditySid);
    }

    public void setDataCommoditySid(List<BeeDataCommoditySid> dataCommoditySid) {
        this.dataCommoditySid = dataCommoditySid;
    }

    public void setPageTotal(int pageTotal) {
        this.pageTotal = pageTotal;
    }

    public void setRecordCount(int recordCount) {
        this.recordCount = recordCount;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("BeeCommodityList{");
        sb.append("recordCount=").append(recordCount);
        sb.append(", pageTotal=").append(pageTotal);
        // A Gson-built list prints each item through BeeDataCommoditySid.toString, so this dumps
        // every item's full set of fields.
        sb.append(", dataCommoditySid=").append(dataCommoditySid);
        sb.append('}');
        return sb.toString();
    }
}
