package app.player.support;

import com.telrovio.statics.entity.DataCenterBaseEntityNoData;

import java.util.Map;

/**
 * Form-encoded POST calls; postData and fetchData share one path, and fetchData also sends bfa as
 * a request parameter.
 */
public interface DataCenterApi {
    @PostRequest("/api/app/yxEvent")
    @FormEncoded
    Call2<DataCenterBaseEntityNoData> postEvent(@FormFieldMap Map<String, Object> paramsMap);

    @PostRequest("/api/app/yxData")
    @FormEncoded
    BaseHolder<DataCenterBaseEntityNoData> postData(@FormFieldMap Map<String, String> paramsMap);

    @PostRequest("/api/app/yxData")
    @FormEncoded
    BaseHolder<DataCenterBaseEntityNoData> fetchData(@RequestParam("bfa") String bfa, @FormField("data") String data, @FormField("r_bfa") String rBfa);
}
