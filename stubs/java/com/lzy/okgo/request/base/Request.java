/*
 * Stand-in for OkGo's Request (OkGo is not served): collects the URL, form fields, files and
 * headers, sends them with OkHttp (multipart when a file is attached, form-encoded otherwise) and
 * hands the converted answer to the callback on the main thread.
 */
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.convert.Converter;
import com.lzy.okgo.exception.HttpException;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

public abstract class Request<T, R extends Request> {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected final String url;
    protected final Map<String, String> params = new LinkedHashMap<>();
    protected final Map<String, File> files = new LinkedHashMap<>();
    protected final Map<String, String> headers = new LinkedHashMap<>();
    protected Converter<T> converter;

    public Request(String url) {
        this.url = url;
    }

    /** A null value is not sent; replace is always true here. */
    public R params(String key, String value, boolean... replace) {
        if (value != null) {
            params.put(key, value);
        }
        return (R) this;
    }

    public R params(String key, File file) {
        files.put(key, file);
        return (R) this;
    }

    public R headers(String key, String value) {
        if (value != null) {
            headers.put(key, value);
        }
        return (R) this;
    }

    public CacheMode getCacheMode() {
        return CacheMode.NO_CACHE;
    }

    public String getCacheKey() {
        return url;
    }

    public int getRetryCount() {
        return 0;
    }

    public Converter<T> getConverter() {
        return converter;
    }

    public Call getRawCall() {
        RequestBody body;
        if (files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                form.add(e.getKey(), e.getValue());
            }
            body = form.build();
        } else {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> e : params.entrySet()) {
                multipart.addFormDataPart(e.getKey(), e.getValue());
            }
            for (Map.Entry<String, File> e : files.entrySet()) {
                multipart.addFormDataPart(e.getKey(), e.getValue().getName(),
                        RequestBody.create(e.getValue(), MediaType.parse("application/octet-stream")));
            }
            body = multipart.build();
        }
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(url).method(getMethod(), body);
        for (Map.Entry<String, String> e : headers.entrySet()) {
            builder.header(e.getKey(), e.getValue());
        }
        return CLIENT.newCall(builder.build());
    }

    protected abstract String getMethod();

    public void execute(final Callback<T> callback) {
        converter = callback;
        Call call;
        try {
            call = getRawCall();
        } catch (Throwable t) {
            MAIN.post(() -> callback.onError(Response.error(t)));
            return;
        }
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MAIN.post(() -> callback.onError(Response.error(e)));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                Response<T> result;
                try (okhttp3.Response r = response) {
                    if (r.code() == 404 || r.code() >= 500) {
                        result = Response.error(HttpException.NET_ERROR());
                    } else {
                        result = Response.success(callback.convertResponse(r));
                    }
                } catch (Throwable t) {
                    result = Response.error(t);
                }
                final Response<T> answer = result;
                MAIN.post(() -> {
                    if (answer.isSuccessful()) {
                        callback.onSuccess(answer);
                    } else {
                        callback.onError(answer);
                    }
                });
            }
        });
    }
}
