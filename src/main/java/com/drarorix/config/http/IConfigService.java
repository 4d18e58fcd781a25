/*
 * Declares two Retrofit calls that return the response body as an RxJava Flowable of String: a
 * form-encoded POST carrying the config id, install time and a data string, and a GET whose last
 * path segment the caller supplies.
 */
package com.drarorix.config.http;

import io.reactivex.Flowable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface IConfigService {
    @POST("api/app/config")
    @FormUrlEncoded
    Flowable<String> getConfig(@Field("configId") String configId, @Field("installTime") String installTime,
                                 @Field("data") String paramStr);

    @GET("api/holiday/{pathParams}")
    Flowable<String> getHolidayConfig(@Path("pathParams") String pathParams);
}
