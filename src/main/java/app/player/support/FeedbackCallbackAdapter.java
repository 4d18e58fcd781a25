package app.player.support;

import com.drarorix.lyb.callback.RequestCallback;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;

/**
 * Hands a feedback request's answer text (or its error) to a RequestCallback. tag names the
 * request: 0 list, 1 add, 2 image upload.
 */
public final class FeedbackCallbackAdapter implements Callback<String> {
    public final RequestCallback callback;
    public final int tag;

    public FeedbackCallbackAdapter(RequestCallback callback, int tag) {
        this.callback = callback;
        this.tag = tag;
    }

    @Override
    public String convertResponse(okhttp3.Response response) throws Throwable {
        return response.body() == null ? "" : response.body().string();
    }

    @Override
    public void onSuccess(Response<String> response) {
        if (callback != null) {
            callback.onSuccess(response.body());
        }
    }

    @Override
    public void onError(Response<String> response) {
        if (callback != null) {
            callback.onError(response.getException());
        }
    }
}
