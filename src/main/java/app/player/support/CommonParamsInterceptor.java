/*
 * Adds shared headers to every outgoing request and, when the body is a URL-encoded form, rebuilds
 * that form with device, app and SDK fields appended after the caller's own fields. All values are
 * read from static fields of ChannelConfig at call time, so they reflect whatever was set before
 * the request runs. Requests with any other body type, or no body, get the headers only and keep
 * their body.
 */
package app.player.support;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.io.IOException;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class CommonParamsInterceptor implements Interceptor {
  @Override
  public final Response intercept(Chain chain) throws IOException {
    Request request = chain.request();
    Request.Builder builder = request.newBuilder();
    Context context = ChannelConfig.context;
    // With no context stored yet, the header is still sent, with an empty value.
    builder.addHeader("PROJECTID", context == null ? "" : context.getPackageName());
    if (!TextUtils.isEmpty("")) {
      builder.addHeader("uid", "");
    }
    SdkInfo sdkInfo = ChannelConfig.sdkInfo;
    String umid = sdkInfo != null ? sdkInfo.getUmid() : "";
    if (!TextUtils.isEmpty(umid)) {
      builder.addHeader("umid", umid);
    }
    builder.addHeader("PROJECTVERSION", "1");
    if (request.body() instanceof FormBody) {
      FormBody.Builder builder3 = new FormBody.Builder();
      FormBody formBody = (FormBody) request.body();
      for (int i = 0; i < formBody.size(); i++) {
        // Copies the original fields in their already encoded form so they are not encoded a
        // second time.
        builder3.addEncoded(formBody.encodedName(i), formBody.encodedValue(i));
      }
      Context context2 = ChannelConfig.context;
      builder3.add("package", context2 == null ? "" : context2.getPackageName());
      Context context3 = ChannelConfig.context;
      String str = "";
      if (context3 != null) {
        try {
          // Any lookup failure is printed and leaves the version field empty.
          str = context3.getPackageManager().getPackageInfo(ChannelConfig.context.getPackageName(), 0).versionName;
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
      builder3.add("version", str);
      builder3.add("channel", ChannelConfig.installChannel);
      builder3.add("brand", Build.BRAND);
      builder3.add("model", Build.MODEL);
      builder3.add("vr", Build.VERSION.RELEASE);
      builder3.add("vsi", String.valueOf(Build.VERSION.SDK_INT));
      CommonParamsProvider commonParamsProvider = ChannelConfig.commonParamsProvider;
      if (commonParamsProvider != null) {
        Map<String, String> provideCommonQueryParams = commonParamsProvider.provideCommonQueryParams();
        if (provideCommonQueryParams != null && !provideCommonQueryParams.isEmpty()) {
          // Provider entries are appended, not merged, so a key that repeats an earlier field is
          // sent twice; entries with a null or empty key or value are skipped.
          for (Map.Entry<String, String> entry : provideCommonQueryParams.entrySet()) {
            if (!(entry == null || TextUtils.isEmpty(entry.getKey()) || TextUtils.isEmpty(entry.getValue()))) {
              builder3.add(entry.getKey(), entry.getValue());
            }
          }
        }
      }
      SdkInfo sdkInfo2 = ChannelConfig.sdkInfo;
      if (sdkInfo2 != null) {
        if (!TextUtils.isEmpty(sdkInfo2.getByteSDKVersion())) {
          builder3.add("csjsv", ChannelConfig.sdkInfo.getByteSDKVersion());
        }
        String bytePluginVersion = ChannelConfig.sdkInfo.getBytePluginVersion();
        if (!TextUtils.isEmpty(bytePluginVersion)) {
          builder3.add("csjcv", bytePluginVersion);
        }
      }
      // Keeps the original method; only the body is swapped.
      builder.method(request.method(), builder3.build());
    }
    return chain.proceed(builder.build());
  }
}
