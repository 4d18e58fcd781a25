package app.player.support;

import com.drarorix.lyb.callback.RequestCallback;

public class TaskCallback extends RequestCallback {
    public final long requestId;

    public TaskCallback(long requestId) {
        this.requestId = requestId;
    }

    @Override
    public final void onSuccess(String response) {
        // The superclass handles the callback first, and only then is the subclass notified with
        // the request id.
        super.onSuccess(response);
        notifySuccess(requestId, response);
    }

    @Override
    public final void onError(Throwable error) {
        super.onError(error);
        notifyError(requestId);
    }

    // Meant to be overridden; the base version throws.
    public void notifySuccess(long requestId, String response) {
        // throw null raises a NullPointerException.
        throw null;
    }

    // Meant to be overridden; the base version throws.
    public void notifyError(long requestId) {
        throw null;
    }
}
