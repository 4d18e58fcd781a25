package app.player.support;

import android.text.TextUtils;

import com.google.gson.Gson;

public class JsonUtils{
    public static final Gson GSON = new Gson();


    public static <T> String toJson(T t) {
        String json = "";
        if (t != null && GSON != null) {
            try {
                json = GSON.toJson(t);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return json;
    }

    public static <T> Object fromJson(String json, Class<T> classOfT){
        T object = null;
        if (!TextUtils.isEmpty(json) && GSON != null) {
            try {
                object = GSON.fromJson(json, classOfT);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return object;
    }
}
