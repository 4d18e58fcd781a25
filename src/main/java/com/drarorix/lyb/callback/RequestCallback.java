package com.drarorix.lyb.callback;

/**
 * Result of a feedback request: the raw response text, or the error. Both do nothing here, so a
 * subclass overrides only what it needs.
 */
public class RequestCallback {

    public void onSuccess(String response) {
    }

    public void onError(Throwable error) {
    }
}
