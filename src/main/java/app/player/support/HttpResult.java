package app.player.support;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Outcome of an AbstractCachedRequest: the converted body, or the error, with the call and raw
 * response it came from.
 */
public final class HttpResult {
    public Object body;
    public Throwable exception;
    public Call call;
    public Response response;

    public static HttpResult failure(Call call, Response response, Throwable exception) {
        HttpResult result = new HttpResult();
        result.call = call;
        result.response = response;
        result.exception = exception;
        return result;
    }
}
