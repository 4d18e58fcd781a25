package app.network.api;

import app.player.support.ApiResult;
import app.player.support.BaseHolder;
import app.player.support.FormEncoded;
import app.player.support.FormField;
import app.player.support.FormFieldMap;
import app.player.support.PostRequest;

import java.util.Map;

/**
 * Form-encoded POST endpoints. Each method returns its result wrapped in a BaseHolder.
 */
public interface ApiService2 {

    @FormEncoded
    @PostRequest("api/app/event")
    BaseHolder<Object> postEvent(@FormField("event_name") String name,
                                 @FormField("api") String api);

    /**
     * Same endpoint as the overload above. The map lets callers send any set of form fields.
     */
    @FormEncoded
    @PostRequest("api/app/event")
    BaseHolder<Object> postEvent(@FormFieldMap Map<String, String> map);

    @FormEncoded
    @PostRequest("api/user/info")
    BaseHolder<Object> fetchUserInfo(@FormField("push_id") String pushId,
                                     @FormField("api") String api);


    @FormEncoded
    @PostRequest("api/app/event")
    BaseHolder<ApiResult> fetchUserInfo(@FormFieldMap Map<String, String> params);
}
