/*
 * Rewrites outgoing OkHttp requests. When a RequestConfig is set, each request gets the config's
 * headers, and every request gets a cached User-Agent escaped to printable ASCII. Requests whose
 * host equals the configured host also have their parameters packed into one JSON object, which
 * config.encrypt turns into a single data parameter. A form POST has its body replaced by a form
 * holding only data, while other methods have their query parameters moved into data on the URL.
 * The User-Agent and package name are kept in static fields of ErrorUtil and ChannelConfig, so
 * every instance shares them.
 */
package app.player.support;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ApiRequestInterceptor implements Interceptor {
    /**
     * May be null; then no config headers are added and no request is rewritten, and only the
     * User-Agent is set.
     */
    public final RequestConfig config;

    public ApiRequestInterceptor(Context context, RequestConfig config) {
        this.config = config;
    }

    @Override
    public final Response intercept(Chain chain) throws IOException {
        Request original = chain.request();
        Request.Builder requestBuilder = original.newBuilder();
        RequestConfig config = this.config;

        if (config != null) {
            // getHeaders must not return null because isEmpty is called on it directly; entries
            // with a null key or value are skipped.
            HashMap<String, String> headers = config.getHeaders();
            if (!headers.isEmpty()) {
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    if (entry != null && entry.getKey() != null && entry.getValue() != null) {
                        // addHeader appends rather than replaces, so a header already on the
                        // original request keeps its old value alongside the configured one.
                        requestBuilder.addHeader(entry.getKey(), entry.getValue());
                    }
                }
            }
        }

        // Fills the shared ChannelConfig.packageName from AppInfo only when it is empty, so later
        // requests and other readers of that field see the resolved name.
        if (TextUtils.isEmpty(ChannelConfig.packageName)) {
            ChannelConfig.packageName = AppInfo.getPackageName();
        }
        String packageName = ChannelConfig.packageName;
        String versionName = ChannelConfig.versionName;
        int versionCode = ChannelConfig.versionCode;
        // the user agent is built once and cached
        if (ErrorUtil.userAgent == null) {
            String release = Build.VERSION.RELEASE;
            String model = Build.MODEL;
            String buildId = Build.ID;
            String userAgent = "Mozilla/5.0 (Linux; Android " + release + "; " + model + " Build/" + buildId
                    + "; wv) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/97.0.4692.98 Mobile Safari/537.36"
                    + " package/" + packageName + " versionName/" + versionName + " versionCode/" + versionCode + " zhun01";
            if (!TextUtils.isEmpty(userAgent)) {
                // escape every character outside printable ASCII
                StringBuilder escaped = new StringBuilder();
                int length = userAgent.length();
                for (int i = 0; i < length; i++) {
                    char c = userAgent.charAt(i);
                    if (c > '\u001f' && c < '\u007f') {
                        escaped.append(c);
                    } else {
                        escaped.append(String.format(Locale.getDefault(), "\\u%04x", Integer.valueOf(c)));
                    }
                }
                userAgent = escaped.toString();
            }
            ErrorUtil.userAgent = userAgent;
        }
        String userAgent = ErrorUtil.userAgent;
        if (userAgent != null) {
            Logger.log("CRequestIntercept", "userAgent:" + userAgent);
            // removeHeader first drops any User-Agent from the original request or from the config
            // headers, so exactly one is sent.
            requestBuilder.removeHeader("User-Agent").addHeader("User-Agent", userAgent);
        }
        String requestHost = original.url().host();
        Logger.log("CRequestIntercept", "host:" + requestHost);
        // Exact string comparison, so a subdomain of the configured host is not re-encoded and
        // passes through with only the new headers.
        if (config != null && TextUtils.equals(config.getHost(), requestHost)) {
            String method = original.method();
            // Only a POST whose body is a FormBody is rewritten here; a POST with any other body
            // falls through to the final build unchanged apart from headers.
            if (TextUtils.equals("POST", method)) {
                if (original.body() instanceof FormBody) {
                    FormBody.Builder formBodyBuilder = new FormBody.Builder();
                    FormBody formBody = (FormBody) original.body();
                    JSONObject jsonObject = new JSONObject();
                    try {
                        for (int i = 0; i < formBody.size(); i++) {
                            try {
                                // 如果值类型是json类型，转换
                                Object v = new JSONTokener(formBody.value(i)).nextValue();
                                if (v instanceof JSONObject) {
                                    jsonObject.put(formBody.name(i), new JSONObject(formBody.value(i)));
                                } else if (v instanceof JSONArray) {
                                    jsonObject.put(formBody.name(i), new JSONArray(formBody.value(i)));
                                } else {
                                    // A repeated form name keeps only its last value, because put
                                    // overwrites the earlier entry.
                                    jsonObject.put(formBody.name(i), formBody.value(i));
                                }
                            } catch (JSONException e) {
                                jsonObject.put(formBody.name(i), formBody.value(i));
                            }
                        }

                        // Config params are added after the form fields, so a config key
                        // overwrites a form field of the same name; getParams must not return
                        // null, and null or empty keys and values are skipped.
                        Map<String, String> params = config.getParams();
                        if (!params.isEmpty()) {
                            for (Map.Entry<String, String> entry : params.entrySet()) {
                                if (null == entry) {
                                    continue;
                                }
                                if (TextUtils.isEmpty(entry.getKey())
                                        || TextUtils.isEmpty(entry.getValue())) {
                                    continue;
                                }
                                jsonObject.put(entry.getKey(), entry.getValue());
                            }
                        }
                    } catch (JSONException e) {
                        // A JSONException here ends both loops early, but whatever was collected
                        // so far is still encrypted and sent.
                        e.printStackTrace();
                    }
                    // The new body holds only the data field, so the original form fields reach
                    // the server only inside the encrypted JSON.
                    formBodyBuilder.add("data", config.encrypt(jsonObject.toString()));
                    // Keeps the original method and returns at once, so the final build at the end
                    // of the method is not reached for form POSTs.
                    Request newRequest = requestBuilder.method(original.method(), formBodyBuilder.build()).build();
                    return chain.proceed(newRequest);
                }
            } else {
                // other methods: query parameters are folded into the data parameter
                HttpUrl httpUrl = original.url();
                HttpUrl newHttpUrl = null;
                if (null != httpUrl) {
                    JSONObject jsonObject = new JSONObject();


                    // Unlike the POST path, config params go in first and query parameters
                    // afterwards, so a query parameter overwrites a config param with the same
                    // key.
                    Map<String, String> params = config.getParams();
                    if (!params.isEmpty()) {
                        for (Map.Entry<String, String> entry : params.entrySet()) {
                            if (null == entry
                                    || entry.getKey() == null
                                    || entry.getValue() == null) {
                                continue;
                            }
                            if (PayLog.enabled)
                                Logger.log("n", "key:" + entry.getKey() + " value:" + entry.getValue());
                            if (TextUtils.isEmpty(entry.getKey())
                                    || TextUtils.isEmpty(entry.getValue())) {
                                continue;
                            }
                            try {
                                jsonObject.put(entry.getKey(), entry.getValue());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }


                    Set<String> parNames = httpUrl.queryParameterNames();
                    ArrayList<String> removeNames = new ArrayList<>();
                    if (!parNames.isEmpty()) {
                        for (String parName : parNames) {
                            if (TextUtils.isEmpty(parName)) {
                                continue;
                            }
                            // queryParameter gives only the first value of a repeated name, while
                            // removeAllQueryParameters later drops every value of that name.
                            String value = httpUrl.queryParameter(parName);

                            // A parameter with an empty value is removed from the URL without
                            // being added to the JSON.
                            if (TextUtils.isEmpty(value)) {
                                removeNames.add(parName);
                                continue;
                            }

                            try {
                                if (PayLog.enabled)
                                    Logger.log("n", "name:" + parName + " value:" + value);
                                jsonObject.put(parName, value);
                                removeNames.add(parName);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    //新建一个URL，并替换原有的URL
                    HttpUrl.Builder httpUrlBuilder = httpUrl.newBuilder();
                    if (!removeNames.isEmpty()) {
                        for (String removeName : removeNames) {
                            if (TextUtils.isEmpty(removeName)) {
                                continue;
                            }
                            httpUrlBuilder.removeAllQueryParameters(removeName);
                        }
                    }
                    if (PayLog.enabled)
                        Logger.log("CRequestIntercept", "data:" + config.encrypt(jsonObject.toString()));
                    // With no config params, ?a=1&b= becomes ?data= followed by the encryption of
                    // {"a":"1"}; parameters not in removeNames stay ahead of data.
                    httpUrlBuilder.addQueryParameter("data", config.encrypt(jsonObject.toString()));
                    if (PayLog.enabled)
                        Logger.log("CRequestIntercept", "newBuilder:" + httpUrlBuilder);
                    newHttpUrl = httpUrlBuilder
                            .build();
                }

                // Only the URL changes on this path; the method and body of the original request
                // are kept.
                requestBuilder.url(newHttpUrl);
            }
        }
        // Reached by requests to other hosts, by POSTs without a FormBody and by the query path;
        // all of them carry the added headers.
        Request newRequest = requestBuilder.build();
        return chain.proceed(newRequest);
    }
}
