/*
 * Adds common headers and rewrites form bodies for each request that passes through this OkHttp
 * interceptor. It reads the Retrofit Invocation tag to find the calling service interface and
 * stores that name in NetParamStore.serviceName. That name is then the key into three
 * NetParamStore maps: extras for extra header providers, fields for extra body providers, and
 * headers for the encryption key. Subclasses supply the version header and their own header and
 * body parameters, and a form body is folded into one JSON object that is encrypted and sent as a
 * single data field.
 */
package app.player.support;

import android.os.Build;
import android.text.TextUtils;

import com.lanlelin.net.NetParamBean;

import java.io.IOException;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import retrofit2.Invocation;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络请求参数拦截器基类
 * 
 * 作用：统一处理网络请求中的公共参数，包括请求头和请求体的参数注入和加密
 * 
 * 实现流程：
 * 1. 注入公共请求头：PROJECTID、PROJECTVERSION、自定义请求头参数
 * 2. 处理FormBody请求体：将参数合并为JSON
 * 3. 注入公共请求体参数：包名、操作系统、设备信息、时间戳、自定义参数
 * 4. 对数据进行加密处理后作为"data"字段提交
 * 
 * 关联类：
 * - ParamFilter：参数过滤器，验证参数有效性
 * - Encryptor：加密工具类
 */
public abstract class BaseParamInterceptor implements Interceptor {

    /**
     * 拦截请求并注入公共参数
     * 
     * @param chain 拦截器链，用于继续请求
     * @return 拦截处理后的响应
     * @throws IOException IO异常
     */
    @Override
    public final synchronized Response intercept(Chain chain) throws IOException {
        // 获取原始请求
        Request request = chain.request();
        // The service name of the interface that made this call, kept until its answer is decoded.
        Invocation call = request.tag(Invocation.class);
        // Set only when Retrofit tagged the request; for an untagged request serviceName keeps the
        // value from an earlier call, and every lookup below uses it.
        if (call != null) NetParamStore.getInstance().serviceName = NetParamStore.getInstance().names.get(call.method().getDeclaringClass());
        // The method is synchronized on the instance and holds the lock through chain.proceed, so
        // requests through one interceptor instance run one at a time, network round trip
        // included.
        Request.Builder builder = request.newBuilder();

        // 1. 注入公共请求头参数
        // PROJECTID：从AppInfo获取项目ID
        builder.addHeader("PROJECTID", AppInfo.getProjectId());
        // PROJECTVERSION：从子类实现获取项目版本号
        builder.addHeader("PROJECTVERSION", getProjectVersion());
        
        // 注入自定义请求头参数（由子类实现）
        List<NetParamBean> headerParams = getHeaderParams();
        // Header values must be non-empty Strings that pass ParamFilter.isValid; any other entry
        // is dropped silently.
        if (headerParams != null && !headerParams.isEmpty()) {
            for (NetParamBean param : headerParams) {
                // 只处理有效的String类型参数
                if (ParamFilter.isValid(param) && (param.getValue() instanceof String)) {
                    String value = (String) param.getValue();
                    if (!TextUtils.isEmpty(value)) {
                        builder.addHeader(param.getKey(), value);
                    }
                }
            }
        }

        // 从全局参数存储获取当前服务的公共请求头参数
        NetParamStore netParamStore = NetParamStore.getInstance();
        // No provider is looked up when serviceName is null or empty.
        ParamProvider headerProvider = TextUtils.isEmpty(netParamStore.serviceName)
                ? null
                : (ParamProvider) netParamStore.extras.get(netParamStore.serviceName);
        if (headerProvider != null) {
            List<NetParamBean> extraHeaderParams = headerProvider.createParam();
            if (extraHeaderParams != null && !extraHeaderParams.isEmpty()) {
                for (NetParamBean param : extraHeaderParams) {
                    if (ParamFilter.isValid(param) && (param.getValue() instanceof String)) {
                        String value = (String) param.getValue();
                        if (!TextUtils.isEmpty(value)) {
                            builder.addHeader(param.getKey(), value);
                        }
                    }
                }
            }
        }

        // 2. 处理FormBody请求体参数
        if (request.body() instanceof FormBody) {
            // Only form bodies are rewritten; other bodies and bodiless requests keep their
            // original body and only gain headers.
            FormBody.Builder bodyBuilder = new FormBody.Builder();
            FormBody param = (FormBody) request.body();
            
            // 用于存储所有请求体参数的JSON对象
            JSONObject jsonObject = new JSONObject();
            try {
                // 解析原有的'baseBody'参数（如果存在）
                if (param.size() != 0 && TextUtils.equals("baseBody", param.name(0))) {
                    // Only a baseBody field at index 0 seeds the JSON, and a baseBody at any later
                    // index is dropped by the loop. If the value is not valid JSON, the catch
                    // below skips every remaining step and {} is encrypted.
                    jsonObject = new JSONObject(param.value(0));
                }
                
                // 遍历并复制原有参数（排除'baseBody'）
                for (int i = 0; i < param.size(); i++) {
                    // Later puts overwrite earlier keys, so precedence rises in this order:
                    // baseBody, other form fields, the fixed fields, subclass body params,
                    // provider params. Example: a form field os=x ends up as os=Android.
                    if (!TextUtils.equals("baseBody", param.name(i))) {
                        jsonObject.put(param.name(i), param.value(i));
                    }
                }
                
                // 3. 注入公共请求体参数
                // 包名（从AppInfo获取）
                jsonObject.put("package_name", AppInfo.getProjectId());
                // 操作系统类型
                jsonObject.put("os", "Android");
                // 设备型号
                jsonObject.put("device", Build.MODEL);
                // 系统版本
                jsonObject.put("os_version", Build.VERSION.RELEASE);
                // 时间戳（秒级）
                jsonObject.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));

                // 注入自定义请求体参数（由子类实现）
                List<NetParamBean> bodyParams = getBodyParams();
                if (bodyParams != null && !bodyParams.isEmpty()) {
                    for (NetParamBean params : bodyParams) {
                        if (ParamFilter.isValid(params)) {
                            // Unlike headers, body values may be of any type JSONObject accepts,
                            // and a null value removes the key.
                            jsonObject.put(params.getKey(), params.getValue());
                        }
                    }
                }

                // 从全局参数存储获取当前服务的公共请求体参数
                NetParamStore netParamStore1 = NetParamStore.getInstance();
                ParamProvider bodyProvider = TextUtils.isEmpty(netParamStore1.serviceName)
                        ? null
                        : (ParamProvider) netParamStore1.fields.get(netParamStore1.serviceName);
                if (bodyProvider != null) {
                    List<NetParamBean> extraBodyParams = bodyProvider.createParam();
                    if (extraBodyParams != null && !extraBodyParams.isEmpty()) {
                        for (NetParamBean params : extraBodyParams) {
                            if (ParamFilter.isValid(params)) {
                                jsonObject.put(params.getKey(), params.getValue());
                            }
                        }
                    }
                }

            } catch (JSONException e) {
                // A JSONException stops the filling early, but the request still goes out with the
                // fields added so far.
                e.printStackTrace();
            }

            // 4. 对数据进行加密处理
            // 获取加密密钥
            NetParamStore netParamStore2 = NetParamStore.getInstance();
            // The key is the NetParamStore.headers entry for the current service, or an empty
            // string when no service name is set.
            String encryptKey = TextUtils.isEmpty(netParamStore2.serviceName)
                    ? ""
                    : (String) netParamStore2.headers.get(netParamStore2.serviceName);
            // The new body holds only the encrypted JSON under data; the original form fields are
            // not sent separately.
            bodyBuilder.add("data", Encryptor.encrypt(encryptKey, jsonObject.toString()));

            // 构建加密后的请求体
            RequestBody newBody = bodyBuilder.build();
            builder.method(request.method(), newBody);
        }

        // 构建新的请求并继续执行
        Request newRequest = builder.build();
        return chain.proceed(newRequest);
    }

    /**
     * 获取项目版本号
     * 
     * @return 项目版本号字符串
     */
    public abstract String getProjectVersion();
    
    /**
     * 获取自定义请求头参数
     * 
     * @return 请求头参数列表，可返回null
     */
    public abstract List<NetParamBean> getHeaderParams();
    
    /**
     * 获取自定义请求体参数
     * 
     * @return 请求体参数列表，可返回null
     */
    public abstract List<NetParamBean> getBodyParams();
}
