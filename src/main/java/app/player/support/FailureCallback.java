/*
 * Callback receiving a PictureResult together with the exception reported for it.
 */
package app.player.support;

public interface FailureCallback {
    void onFailure(PictureResult pictureResult, Exception exception);
}
