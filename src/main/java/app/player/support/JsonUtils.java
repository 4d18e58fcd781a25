/*
 * Static JSON helpers built on one shared Gson instance. The conversions catch and print
 * exceptions, so callers get an empty string or null instead of an error.
 */
package app.player.support;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;

public class JsonUtils{
    public static final Gson GSON = new Gson();


    public static <T> String toJson(T t) {
        // A null input or a serialization error yields "".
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

    public static <T> T fromJson(String json, Class<T> classOfT){
        // Null or empty json, or a parse failure, yields null.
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

    /** The strings of a JSON array, in order; null for a null array. */
    public static ArrayList<String> parseStringArray(JSONArray array) {
        if (array == null) {
            return null;
        }
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(array.optString(i));
        }
        return list;
    }
}
