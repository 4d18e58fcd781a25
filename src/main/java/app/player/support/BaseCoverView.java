package app.player.support;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

/**
 * A receiver drawn over the video: its view is built when it joins a group, it is told about taps
 * on the video, and its click, tap and delayed tasks run one of the actions of runAction.
 */
public abstract class BaseCoverView extends BaseReceiver {
    /** Action: asks the host for the paywall (receiver event -106). */
    public static final int ACTION_PAYWALL = 3;
    /** Action: switches the sound on or off. */
    public static final int ACTION_TOGGLE_SOUND = 10;
    /** Action: pauses a playing video, resumes a paused one. */
    public static final int ACTION_TOGGLE_PLAY = 21;

    protected BaseCoverView(Context context) {
        super(context);
    }

    @Override
    public void onReceiverBind() {
        view = createView(context);
        onBind();
    }

    @Override
    public void destroy() {
        onUnbind();
    }

    public abstract View createView(Context context);

    public void onBind() {
    }

    public void onUnbind() {
    }

    /** Told when a value of the group changes (see GroupValueListener). */
    public void handleCode(int code) {
    }

    public void hideView() {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    public void onSingleTapConfirmed(MotionEvent motionEvent) {
    }

    public void onDoubleTap(MotionEvent motionEvent) {
    }

    public final void runAction(int action) {
        VideoPlayer player = hostBinding;
        switch (action) {
            case ACTION_PAYWALL:
                sendEvent(-106, null);
                break;
            case ACTION_TOGGLE_SOUND:
                if (player != null) {
                    PlayerEngine engine = player.getPlayerContext().getMediaPlayer();
                    float volume = engine.getVolume() > 0f ? 0f : 1f;
                    engine.setVolume(volume, volume);
                }
                break;
            case ACTION_TOGGLE_PLAY:
                if (player != null) {
                    if (player.isPlaying()) {
                        player.pause();
                    } else {
                        player.resume();
                    }
                }
                break;
            default:
                break;
        }
    }
}
