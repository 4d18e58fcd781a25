/*
 * Reports an outcome as either a failure code with a message, or a success object.
 */
package app.player.support;

public interface ResultCallback {
    void onFailed(int errCode, String msg);

    void onSuccess(Object api);
}
