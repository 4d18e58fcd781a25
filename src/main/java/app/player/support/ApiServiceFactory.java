package app.player.support;

import android.content.Context;

import com.melvetro.channel.exchange.CExchangeService;
import com.lanlelin.core.json.GsonTypeAdapterFactory;
import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public abstract class ApiServiceFactory {

    /**
     * One host configuration shared by both interceptors and by the base URL, so all three read
     * the same host state.
     */
    public static final ApiHostConfig factory = new ApiHostConfig();

    public static CExchangeService createApiService(Context context) {
        OkHttpClient client = HttpClientHolder.client;
        ApiHostConfig factory = ApiServiceFactory.factory;
        // The client is built only while the holder is empty, so the Context passed on later calls
        // never reaches the request interceptor; the first caller's context is kept.
        if (client == null) {
            OkHttpClient.Builder builder = (new OkHttpClient.Builder())
                    .connectTimeout(10L, TimeUnit.SECONDS)
                    .readTimeout(10L, TimeUnit.SECONDS)
                    .writeTimeout(10L, TimeUnit.SECONDS);
            builder.retryOnConnectionFailure(false);
            builder.addInterceptor(new ApiRequestInterceptor(context, factory));
            builder.addInterceptor(new ApiResponseInterceptor(factory));
            // If TLS setup throws, the stack trace is printed and the client is still built,
            // without the custom socket factory, so OkHttp's default one applies.
            try {
                SSLContext sslContext = SSLContext.getInstance("TLS");
                X509TrustManager trustManager = HttpClientHolder.trustManager;
                sslContext.init(null, new TrustManager[]{trustManager}, null);
                builder.sslSocketFactory(sslContext.getSocketFactory(), trustManager);
            } catch (Exception e) {
                e.printStackTrace();
            }
            client = builder.build();
            HttpClientHolder.client = client;
        }

        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        // The host is read on each call, so a host change in the config affects only services
        // created after it.
        retrofitBuilder.baseUrl("https://" + factory.getHost());
        retrofitBuilder.client(client);
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create(
                (new GsonBuilder()).registerTypeAdapterFactory(new GsonTypeAdapterFactory()).create()));
        retrofitBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        return (CExchangeService) retrofitBuilder.build().create(CExchangeService.class);
    }
}
