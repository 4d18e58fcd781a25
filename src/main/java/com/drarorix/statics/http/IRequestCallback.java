package com.drarorix.statics.http;

/**
 * Outcome of a statistics request: success only for an answer with code 1.
 */
public interface IRequestCallback {
    void onSuccess();

    void onFail();
}
