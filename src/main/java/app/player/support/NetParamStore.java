package app.player.support;

import android.text.TextUtils;
import android.util.ArrayMap;

import com.lanlelin.net.NetParamBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.google.gson.GsonBuilder;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public final class NetParamStore {
   public static final Object lock = new Object();
   public static volatile NetParamStore sInstance;
   public Retrofit service;
   public String serviceName;
   /** The service name each interface was asked for under; a request's interceptors use its own. */
   public final HashMap<Class<?>, String> names = new HashMap<>();
   public final HashMap services = new HashMap();
   public final ArrayMap headers = new ArrayMap();
   public final ArrayMap queryParams = new ArrayMap();
   public final ArrayMap bodyParams = new ArrayMap();
   public final ArrayMap cookies = new ArrayMap();
   public final ArrayMap fields = new ArrayMap();
   public final ArrayMap extras = new ArrayMap();

   /**
    * Created lazily on the first call.
    */
   public static NetParamStore getInstance() {
      if (sInstance == null) {
         sInstance = new NetParamStore();
      }

      return sInstance;
   }

   /**
    * A null or empty key is ignored. Values for one key build up in insertion order, and
    * duplicates are kept.
    */
   public final void addParam(String key, String name, String value) {
      if (TextUtils.isEmpty(key)) {
         return;
      }

      List list = (List)bodyParams.get(key);
      // A missing or empty list is replaced by a new one before the value is appended.
      if (list == null || !ListUtils.hasItems(list)) {
         list = new ArrayList();
      }

      list.add(new NetParamBean(name, value));
      bodyParams.put(key, list);
   }

   public final void addQueryParam(String key, String name, String value) {
      if (TextUtils.isEmpty(key)) {
         return;
      }

      List list = (List)queryParams.get(key);
      if (list == null || !ListUtils.hasItems(list)) {
         list = new ArrayList();
      }

      list.add(new NetParamBean(name, value));
      queryParams.put(key, list);
   }

   /**
    * Creates at most one service per class and returns the cached one afterwards. The name is
    * recorded for the class even on a cache hit, and service must be set before the first miss.
    */
   public final <T> T getOrCreate(Class<T> type, String name) {
      names.put(type, name);
      if (!services.containsKey(type)) {
         T created = this.service.create(type);
         services.put(type, created);
         return created;
      } else {
         return (T) services.get(type);
      }
   }

   /**
    * The service behind getOrCreate: form requests get the common params of the current service
    * name and are encrypted with its key (ListSource); answers are decrypted with the same key
    * (JsonResponseInterceptor). Requests with an empty url go to baseUrl.
    */
   public static Retrofit createService(String baseUrl) {
      OkHttpClient client = new OkHttpClient.Builder()
              .addInterceptor(new ListSource(getInstance()))
              .addInterceptor(new JsonResponseInterceptor())
              .build();
      return new Retrofit.Builder()
              .baseUrl(baseUrl.endsWith("/") ? baseUrl : baseUrl + "/")
              .client(client)
              // A String part (the avatar upload's data) goes out as JSON text; unescaped, so its
              // Base64 keeps its '='.
              .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().disableHtmlEscaping().create()))
              .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
              .build();
   }
}
