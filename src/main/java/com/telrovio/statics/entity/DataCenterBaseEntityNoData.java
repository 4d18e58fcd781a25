/*
 * Server response carrying only a status code and a message, with no data payload.
 */
package com.telrovio.statics.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DataCenterBaseEntityNoData implements Serializable {
    
    @SerializedName("code")
    public int    code;

    @SerializedName("msg")
    public String msg;
}
