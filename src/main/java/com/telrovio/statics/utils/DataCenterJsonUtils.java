/*
 * Wraps a shared Gson instance so JSON conversion never throws to callers. Serializing gives an
 * empty string, and parsing gives null, when input is missing or conversion fails.
 * ParameterizedListType supplies the runtime List<T> type that Gson needs for lists.
 */
package com.telrovio.statics.utils;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

/**
 * Json相关工具类 - 不要轻易修改名字和包路径
 */
@Keep
public class DataCenterJsonUtils {

    private static       Gson                 gson     = new Gson();

    /**
     * Returns "" both for null input and for a serialization error, so callers cannot tell the two
     * cases apart.
     */
    public static String toJson(Object data) {

        if (data == null) {
            return "";
        }

        if (gson == null) {
            return "";
        }
        try {
            return gson.toJson(data);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Parses a JSON array into a List of the given element type, for example "[\"a\",\"b\"]" with
     * String.class gives ["a", "b"]; empty input, a null type or a parse error gives null.
     */
    public static <T> List<T> toList(String contentJson, Class<T> type) {

        if (TextUtils.isEmpty(contentJson)) {
            return null;
        }

        if (type == null) {
            return null;
        }

        if (gson == null) {
            return null;
        }

        try {
            return gson.fromJson(contentJson, new ParameterizedListType(type));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same null-on-empty and null-on-error rules as toList, but for a single object.
     */
    public static <T> T toObj(String contentJson, Class<T> type) {

        if (TextUtils.isEmpty(contentJson)) {
            return null;
        }

        if (type == null) {
            return null;
        }

        if (gson == null) {
            return null;
        }

        try {
            return gson.fromJson(contentJson, type);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Because of type erasure Java has no List<T>.class, so this type describes List<elementType>
     * to Gson at runtime.
     */
    public static class ParameterizedListType implements ParameterizedType {

        public final Class elementType;

        public ParameterizedListType(Class elementType) {
            this.elementType = elementType;
        }

        @Override
        public final Type[] getActualTypeArguments() {
            return new Type[] {elementType};
        }

        @Override
        public final Type getOwnerType() {
            // Null because List is a top-level type with no enclosing owner.
            return null;
        }

        @Override
        public final Type getRawType() {
            return List.class;
        }
    }
}
