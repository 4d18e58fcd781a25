package app.player.support;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Logs the channel service's answers (they come back as plain JSON).
 */
public final class ApiResponseInterceptor implements Interceptor {
    public final RequestConfig config;

    public ApiResponseInterceptor(RequestConfig config) {
        this.config = config;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        Logger.log("CResponseIntercept", chain.request().url().encodedPath() + " -> " + response.code());
        return response;
    }
}
