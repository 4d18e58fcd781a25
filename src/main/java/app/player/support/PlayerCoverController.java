/*
 * Cover layer over the video player that shows a play icon while playback is paused and hides it
 * once playback starts. onBind finds the icon, picks its image and registers a group-value
 * listener that onUnbind removes, so the two calls pair up. State changes arrive through
 * onPlayerEvent. Taps post or cancel hideAction on the shared UI handler, and a double tap also
 * sends event -105.
 */
package app.player.support;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.freechat.player.R;

public class PlayerCoverController extends BaseCoverView
{
    /**
     * true 时使用中号播放图标，false 时使用大号播放图标
     */
    public boolean useMiddleIcon = false;

    public boolean isShowing;
    
    public int playerState;
    
    public ImageView coverIcon;
    
    public boolean isLoading;
    
    public final GroupValueListener groupListener;
    
    /**
     * Posted with no delay on a confirmed single tap and removed from the UI handler on a double
     * tap.
     */
    public final DelayedRunnable hideAction;

    public PlayerCoverController(Context context) {
        super(context);
        this.groupListener = new GroupValueListener(this, 2);
        this.hideAction = new DelayedRunnable(this, 21);
    }
    
    public PlayerCoverController(Context context, Boolean useMiddleIcon)
    {
        // Delegating first creates groupListener and hideAction; the icon choice must be stored
        // before onBind reads it.
        this(context);
        this.useMiddleIcon = useMiddleIcon;
    }
    
    @Override
    public final void onUnbind() {
        super.group.groupValue.unregisterOnGroupValueUpdateListener(this.groupListener);
    }
    
    @Override
    public final void handleCode(final int n) {
    }
    
    @Override
    public final void hideView() {
		// 8 is View.GONE, so the whole cover view leaves the layout.
		super.view.setVisibility(8);
    }
    
    @Override
    public final void onBind() {
        int imageResource;
        // coverIcon is assigned only here, so onBind must run before onPlayerEvent uses the icon.
        this.coverIcon = (ImageView)super.view.findViewById(R.id.player_cover_large_icon);
		if (this.useMiddleIcon) {
			imageResource = R.mipmap.player_ic_play_middle;
		} else {
			imageResource = R.mipmap.player_ic_play_large;
		}
        this.coverIcon.setImageResource(imageResource);
        super.group.groupValue.registerOnGroupValueUpdateListener(this.groupListener);
    }
    
    @Override
    public final int getLevel() {
    	return BaseReceiver.levelOf(0, 1);
        }
    
    @Override
    public final View createView(final Context context) {
    	return View.inflate(context, R.layout.player_status_controller_cover, null);
    }
    
    @Override
    public final void onDoubleTap(final MotionEvent motionEvent) {
        UiHandler.handler.removeCallbacks(this.hideAction);
        // The pending hide is cancelled for every double tap, but event -105 is sent only when a
        // motion event is present.
        if (motionEvent != null) {
            this.sendEvent(-105, (Bundle)null);
        }
    }
    
    @Override
    public final void onPlayerEvent(final int n, final Bundle bundle) {
        // Only state events that carry a bundle are handled; a missing "int_data" key counts as
        // state 0. States other than paused and started store playerState but leave the icon as it
        // was.
        if (n == VideoPlayer.EVENT_STATE && bundle != null) {
            int int1;
            if (bundle.containsKey("int_data")) {
                int1 = bundle.getInt("int_data");
            }
            else {
                int1 = 0;
            }
            this.playerState = int1;
            if (int1 == VideoPlayer.STATE_PAUSED) {
                this.coverIcon.setVisibility(View.VISIBLE);
            }
            else if (int1 == VideoPlayer.STATE_STARTED) {
                this.coverIcon.setVisibility(View.GONE);
            }
        }
    }
    
    @Override
    public final void onSingleTapConfirmed(final MotionEvent motionEvent) {
        UiHandler.handler.postDelayed(this.hideAction, 0L);
    }
}
