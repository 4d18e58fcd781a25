/*
 * Holds a server reply that has a status code, a message and a data object with an id. The static
 * parse(String) turns text into a JSONObject and fills a new instance through the instance parse.
 * Malformed or empty text gives null. The instance parse reads "ret", "msg" and "data"."id", each
 * in its own try block, so a missing part leaves its default (-1 or null) and the other parts are
 * still read. Subclasses call the instance parse to fill these shared fields.
 */
package com.drarorix.lyb.entity;

import android.text.TextUtils;

import com.google.gson.Gson;

import app.player.support.JsonUtils;

import java.io.Serializable;

import org.json.JSONObject;

public class HttpEntity implements Serializable {

    /**
     * 200表示正常
     */
    private int code;

    /**
     * 反馈返回的内容
     */
    private String msg;

    /**
     * 返回值
     */
    private Data data;

    public int getCode() {
        return code;
    }

    /**
     * The empty string only comes back when no Data has been set. After parse, data is always set,
     * so the result is data.id, which is null when "id" was absent.
     */
    public String getFeedbackId() {
        if (data == null) {
            return "";
        }
        return data.id;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isValid() {
        return code == 200;
    }

    /**
     * 解析JSON结果
     */
    public void parse(JSONObject jsonObj) {
        if (jsonObj == null) {
            return;
        }
        Gson gson = JsonUtils.GSON;
        int code = -1;
        try {
            // A missing "ret" gives -1, so isValid() returns false.
            code = jsonObj.optInt("ret", -1);
        } catch (Exception ignored) {
        }
        setCode(code);
        String id = null;
        String msg = null;
        try {
            msg = jsonObj.optString("msg", null);
        } catch (Exception ignored) {
        }
        setMsg(msg);
        Data data = new Data();
        JSONObject dataObj = null;
        try {
            dataObj = jsonObj.optJSONObject("data");
        } catch (Exception ignored) {
        }
        try {
            // If "data" is missing or is not an object, dataObj is null and this call throws
            // NullPointerException. The catch block swallows it, so id stays null.
            id = dataObj.optString("id", null);
        } catch (Exception ignored) {
        }
        data.setId(id);
        // A fresh Data replaces any earlier one on every parse, even when the reply has no "data".
        setData(data);
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "HttpEntity{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * Returns null only for empty text or a JSON syntax error. Otherwise it returns an entity,
     * even if every field is missing.
     */
    public static HttpEntity parse(String jsonResult) {
        if (TextUtils.isEmpty(jsonResult)) {
            return null;
        }
        try {
            JSONObject jsonObj = new JSONObject(jsonResult);
            HttpEntity entity = new HttpEntity();
            entity.parse(jsonObj);
            return entity;
        } catch (Exception e) {
            return null;
        }
    }

    public static class Data implements Serializable {

        private String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        @Override
        public String toString() {
            return "Data{" +
                    "id='" + id + '\'' +
                    '}';
        }

    }
}
