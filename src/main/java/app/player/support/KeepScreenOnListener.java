/*
 * Player event listener that sets keep-screen-on on the video view for codes -99004 and -99006 and
 * clears it for -99007, -99016 and -99005. It then relays every event, whatever the code, to each
 * listener in the owner's list.
 */
package app.player.support;

import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;

public final class KeepScreenOnListener implements PlayerEventListener {
    public final PlayerSession owner;

    public KeepScreenOnListener(PlayerSession owner) {
        this.owner = owner;
    }

    @Override
    public final void onPlayerEvent(int i, Bundle bundle) {
        PlayerSession owner = this.owner;
        // The owner must be a VideoPlayer, since it is cast to one; a missing context or view only
        // skips the screen flag change.
        PlayerContext playerContext = ((VideoPlayer)owner).playerContext;
        View view = null;
        if (i == -99004 || i == -99006) {
            if (playerContext != null) {
                view = playerContext.videoView;
            }
            if (view != null) {
                view.setKeepScreenOn(true);
            }
        } else if (i == -99007 || i == -99016 || i == -99005) {
            if (playerContext != null) {
                view = playerContext.videoView;
            }
            if (view != null) {
                view.setKeepScreenOn(false);
            }
        }
        // The size is read once, so listeners added during dispatch are not called for this event.
        ArrayList listeners = owner.listeners;
        int size = listeners.size();
        for (int i1 = 0; i1 < size; i1++) {
            ((PlayerEventListener) listeners.get(i1)).onPlayerEvent(i, bundle);
        }
    }
}
