/*
 * Decrypts response bodies with a key looked up from NetParamStore headers by the current service
 * name, and lets the response through only if the result is a JSON object or array.
 */
package app.player.support;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class JsonResponseInterceptor implements Interceptor {
  @Override // okhttp3.Interceptor
  public final Response intercept(Chain chain) throws IOException {
    Response proceed = chain.proceed(chain.request());
    NetParamStore instance = NetParamStore.getInstance();
    String str = "";
    String str2 = TextUtils.isEmpty(instance.serviceName) ? str : (String) instance.headers.get(instance.serviceName);
    if (TextUtils.isEmpty(str2)) {
      // With no service name or no key, the response passes on untouched.
      return proceed;
    }
    ResponseBody body = proceed.body();
    if (body == null) {
      return proceed;
    }
    // Reading consumes the body, so a new one is built below.
    String string = body.string();
    byte[] decrypt = Encryptor.decrypt(str2, string);
    if (decrypt != null) {
      // A null result keeps the raw text.
      string = new String(decrypt);
    }
    boolean z = false;
    try {
      Object nextValue = new JSONTokener(string).nextValue();
      if ((nextValue instanceof JSONObject) || (nextValue instanceof JSONArray)) {
        z = true;
      }
    } catch (JSONException unused) {
    }
    if (z) {
      return proceed.newBuilder().body(ResponseBody.create(body.contentType(), string)).build();
    }
    // Bare JSON values such as numbers fail here too.
    throw new IOException("response is not json");
  }
}
