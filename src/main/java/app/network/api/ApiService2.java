/*
 * Declares Retrofit endpoints that each send a form-encoded POST and expose the reply as a
 * Flowable: two postEvent overloads and sendEvent target the same event path, and fetchUserInfo
 * posts user fields.
 */
package app.network.api;

import app.player.support.ApiResponse;

import io.reactivex.Flowable;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import java.util.Map;

/**
 * Form-encoded POST endpoints. Each method returns its result as a Flowable.
 */
public interface ApiService2 {

    @FormUrlEncoded
    @POST("api/app/event")
    Flowable<Object> postEvent(@Field("event_name") String name,
                                 @Field("api") String api);

    @FormUrlEncoded
    @POST("api/app/event")
    Flowable<Object> postEvent(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/user/info")
    Flowable<Object> fetchUserInfo(@Field("push_id") String pushId,
                                     @Field("api") String api);


    /**
     * Same path as the postEvent overloads, but the reply is converted to ApiResponse instead of
     * Object.
     */
    @FormUrlEncoded
    @POST("api/app/event")
    Flowable<ApiResponse> sendEvent(@FieldMap Map<String, String> params);
}
