/*
 * Connects a surface callback to a BaseVideoView. bind stores the callback on the view and
 * immediately hands it the view's render holder, and unbind clears the stored callback. The view's
 * callback holder is returned as it is.
 */
package app.player.support;

import com.freechat.player.core.widget.BaseVideoView;

public final class VideoViewBinder implements Releasable2, ReceiverBinder {
    public final BaseVideoView view;

    public VideoViewBinder(BaseVideoView baseVideoView) {
        this.view = baseVideoView;
    }

    @Override // app.player.support.ReceiverBinder
    public void unbind() {
        this.view.boundCallback = null;
    }

    @Override
    public MultiCallbackHolder getCallbackHolder() {
        return this.view.callbackHolder;
    }

    @Override // app.player.support.ReceiverBinder
    public void bind(SurfaceCallback2 surfaceCallback2) {
        BaseVideoView baseVideoView = this.view;
        baseVideoView.boundCallback = surfaceCallback2;
        surfaceCallback2.onBind(baseVideoView.renderHolder);
    }
}
