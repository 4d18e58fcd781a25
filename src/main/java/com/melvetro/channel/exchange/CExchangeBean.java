/*
 * Response body mapped by Gson, holding installChannel and type. It counts as available only when
 * installChannel is non-empty, and toString shows installChannel alone.
 */
package com.melvetro.channel.exchange;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.alsanex.lipsync.http.INoProguard;
import com.google.gson.annotations.SerializedName;


@Keep
public class CExchangeBean implements INoProguard {

    @SerializedName("installChannel")
    private String installChannel;

    @SerializedName("type")
    private String type;

    public String getInstallChannel() {
        return this.installChannel;
    }

    public String getType() {
        return this.type;
    }

    /**
     * A null or empty installChannel makes the bean unavailable, whatever type holds.
     */
    @Override
    public boolean isAvailable() {
        return !TextUtils.isEmpty(this.installChannel);
    }

    public void setInstallChannel(String installChannel) {
        this.installChannel = installChannel;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder("CExchangeBean{installChannel='");
        return sb.append(this.installChannel).append("'}").toString();
    }
}
