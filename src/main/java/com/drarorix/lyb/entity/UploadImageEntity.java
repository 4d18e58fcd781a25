/*
 * Parses the reply to an image upload: the base status fields plus "data"."imgId". The static
 * parse(String) hides HttpEntity.parse(String) rather than overriding it, so the class named in
 * the call decides which one runs. The inherited instance parse fills the base class's own Data,
 * and this class keeps a separate UploadData. So getFeedbackId and getImageId read different
 * objects.
 */
package com.drarorix.lyb.entity;

import android.text.TextUtils;

import com.google.gson.Gson;

import app.player.support.JsonUtils;

import org.json.JSONObject;

public class UploadImageEntity extends HttpEntity {

    /**
     * Separate from HttpEntity's private data field. setData(UploadData) is an overload and does
     * not replace setData(Data).
     */
    private UploadData data;

    public static UploadImageEntity parse(String jsonResult) {
        if (TextUtils.isEmpty(jsonResult)) {
            return null;
        }
        try {
            JSONObject jsonObj = new JSONObject(jsonResult);
            UploadImageEntity entity = new UploadImageEntity();
            entity.parse(jsonObj);
            Gson gson = JsonUtils.GSON;
            JSONObject dataObj = null;
            try {
                dataObj = jsonObj.optJSONObject("data");
            } catch (Exception ignored) {
            }
            // UploadData is created only when "data" is a JSON object, and a missing "imgId"
            // inside it is stored as -1.
            if (dataObj != null) {
                UploadData data = new UploadData();
                int imgId = -1;
                try {
                    imgId = dataObj.optInt("imgId", -1);
                } catch (Exception ignored) {
                }
                data.imageId = imgId;
                entity.setData(data);
            }
            return entity;
        } catch (Exception e) {
            return null;
        }
    }

    public UploadData getData() {
        return data;
    }

    public int getImageId() {
        // Gives 0 when no data object was present but -1 when data was present without "imgId".
        // Callers see two different values for "no id".
        return data != null ? data.imageId : 0;
    }

    public void setData(UploadData data) {
        this.data = data;
    }

    public static class UploadData {
        public int imageId;
    }
}
