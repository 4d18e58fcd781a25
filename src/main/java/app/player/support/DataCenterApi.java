/*
 * Retrofit interface for three form-encoded POST calls to the data center service. postEvent
 * returns a Call that the caller must execute. postData and fetchData hit the same endpoint and
 * return Flowables; fetchData sends bfa in the query string and data and r_bfa as form fields.
 */
package app.player.support;

import com.telrovio.statics.entity.DataCenterBaseEntityNoData;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface DataCenterApi {
    @POST("/api/app/yxEvent")
    @FormUrlEncoded
    Call<DataCenterBaseEntityNoData> postEvent(@FieldMap Map<String, Object> paramsMap);

    @POST("/api/app/yxData")
    @FormUrlEncoded
    Flowable<DataCenterBaseEntityNoData> postData(@FieldMap Map<String, String> paramsMap);

    @POST("/api/app/yxData")
    @FormUrlEncoded
    Flowable<DataCenterBaseEntityNoData> fetchData(@Query("bfa") String bfa, @Field("data") String data, @Field("r_bfa") String rBfa);
}
