/*
 * Gson factory that wraps the normal adapter of each type in a SkipOnErrorTypeAdapter, so
 * registering it changes how every type is read and written.
 */
package com.lanlelin.core.json;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

import app.player.support.SkipOnErrorTypeAdapter;

/**
 * 提供Gson拦截器
 *
 */
public class GsonTypeAdapterFactory implements TypeAdapterFactory {

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        // getDelegateAdapter skips this factory and returns the adapter Gson would otherwise use;
        // gson.getAdapter would return this wrapper again and recurse.
        TypeAdapter<T> adapter = gson.getDelegateAdapter(this, type);
        return new SkipOnErrorTypeAdapter(adapter);
    }
}
