/*
 * Cover view over the video player that shows a mute button and keeps it in step with the player's
 * volume. createView inflates the layout; onBind looks up the button, sets its click listener and
 * registers volumeListener on the group value, and onUnbind removes that same listener. Player
 * events store the latest volume and switch the icon between the voice and mute images, and a
 * completed event hides the cover. A confirmed tap posts a CoverTask to the UI handler.
 */
package app.player.support;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.freechat.player.R;

public class MuteControllerView extends BaseCoverView {
    /**
     * Last volume from a volume event; muted is true exactly when this is not above zero.
     */
    public float volume;
    public boolean muted;
    public boolean ready;
    public boolean active;
    public ImageView muteIcon;
    public final GroupValueListener volumeListener = new GroupValueListener(this, 3);

    public MuteControllerView(Context context) {
        super(context);
    }

    public MuteControllerView(Context context, float vol) {
        super(context);
        this.volume = vol;
    }

    /**
     * Intentionally does nothing for any code.
     */
    @Override
    public final void handleCode(int value) {

    }

    @Override
    public final void hideView() {
        view.setVisibility(View.GONE);
    }

    @Override
    public final void onBind() {
        (muteIcon = (ImageView) view.findViewById(R.id.mute_button)).setOnClickListener(new CoverClickListener(this, 10));
        group.groupValue.registerOnGroupValueUpdateListener(this.volumeListener);
    }

    @Override
    public final void onUnbind() {
        // Removes the same listener instance registered in onBind, so the group stops notifying
        // this cover.
        group.groupValue.unregisterOnGroupValueUpdateListener(this.volumeListener);
    }

    @Override
    public final View createView(Context context) {
        return View.inflate(context, R.layout.player_voice_controller_cover, null);
    }

    @Override
    public final void onPlayerEvent(int eventCode, Bundle extras) {
        switch (eventCode) {
            case VideoPlayer.EVENT_VOLUME:
                if (extras != null) {
                    // A missing "float_data" reads as 0f and counts as muted; for example 0.4
                    // shows the voice icon, while 0 or a negative value shows the mute icon.
                    volume = extras.getFloat("float_data", 0f);
                    if (volume > 0) {
                        muted = false;
                        muteIcon.setImageResource(R.mipmap.player_ic_voice);
                    } else {
                        muteIcon.setImageResource(R.mipmap.player_ic_mute);
                        muted = true;
                    }
                    return;
                }
                // Null extras leave volume, muted and the icon unchanged.
                return;
            case VideoPlayer.EVENT_COMPLETE:
                view.setVisibility(View.GONE);
                return;
            // Redraws the icon from the stored volume, so on resume it matches the last volume
            // event.
            case VideoPlayer.EVENT_RESUME:
                if (volume > 0) {
                    muted = false;
                    muteIcon.setImageResource(R.mipmap.player_ic_voice);
                } else {
                    muteIcon.setImageResource(R.mipmap.player_ic_mute);
                    muted = true;
                }
        }
    }

    @Override
    public final void onSingleTapConfirmed(MotionEvent motionEvent) {
        // A zero delay still queues the task on the handler's thread instead of running it inside
        // the touch callback.
        UiHandler.handler.postDelayed(new CoverTask(this, 3), 0L);
    }

    @Override
    public final int getLevel() {
        return BaseReceiver.levelOf(0, 1);
    }
}
