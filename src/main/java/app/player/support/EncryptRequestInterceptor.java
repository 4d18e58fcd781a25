package app.player.support;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends a data-center form as one "data" field: the fields as JSON, AES-encrypted with the key
 * (ErrorUtil.transform). A field that is JSON text is nested as JSON.
 */
public final class EncryptRequestInterceptor implements Interceptor {
    public final String key;

    public EncryptRequestInterceptor(String key) {
        this.key = key;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (!(request.body() instanceof FormBody)) {
            return chain.proceed(request);
        }
        FormBody form = (FormBody) request.body();
        JSONObject json = new JSONObject();
        try {
            for (int i = 0; i < form.size(); i++) {
                String value = form.value(i);
                json.put(form.name(i), value.startsWith("[") || value.startsWith("{")
                        ? new org.json.JSONTokener(value).nextValue() : value);
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
        FormBody body = new FormBody.Builder().add("data", ErrorUtil.transform(key, json.toString())).build();
        return chain.proceed(request.newBuilder().method(request.method(), body).build());
    }
}
