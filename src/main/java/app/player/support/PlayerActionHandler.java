/*
 * Carries out player commands on a BaseVideoView through its playerProxy. Commands read a position
 * from "int_data", a volume from "float_data" or a DataSource from "serializable_data" in the
 * Bundle, and use 0 when the bundle is null. In states -2, -1, 0, 1 and 5, pause stops the proxy
 * and start begins playback from a position; in any other state they pause and resume. Starting
 * from a position first loads the proxy's data source into the player when needsReload is true.
 */
package app.player.support;

import android.os.Bundle;

import com.freechat.player.core.entity.DataSource;
import com.freechat.player.core.widget.BaseVideoView;

public class PlayerActionHandler extends PlayerActionBase {
    @Override
    public final void pause(Object obj) {
        BaseVideoView view = (BaseVideoView) obj;
        int curState = view.getState();
        switch (curState) {
            case -2:
            case -1:
            case 0:
            case 1:
            case 5:
                view.playerProxy.stop();
                break;
            default:
                view.playerProxy.pause();
                break;
        }
    }

    @Override
    public final void replay(Object obj) {
        PlayerProxy handler = ((BaseVideoView) obj).playerProxy;
        DataSource dataSource = handler.dataSource;
        if (dataSource != null) {
            // The data source is set on the player only when needsReload reports it; otherwise the
            // source already loaded is restarted.
            if (handler.needsReload()) {
                int logLevel = PlayerLog.level;
                handler.player.setDataSource(dataSource);
            }

            // Replays from 0, the beginning; when the proxy has no data source, nothing happens.
            handler.startFrom(0);
        }
    }

    @Override
    public final void reset(Object obj) {
        ((BaseVideoView) obj).playerProxy.stop();
    }

    @Override
    public final void stop(Object obj) {
        ((BaseVideoView) obj).playerProxy.stop();
    }

    @Override
    public final void start(Object obj, Bundle bundle) {
        BaseVideoView view = (BaseVideoView) obj;
        int curState = view.getState();
        int position = 0;
        switch (curState) {
            case -2:
            case -1:
            case 0:
            case 1:
            case 5:
                if (bundle != null) {
                    // Bundle.getInt returns 0 when the key is missing, so a bundle without
                    // "int_data" also starts from 0.
                    position = bundle.getInt("int_data");
                }
                PlayerProxy handler = view.playerProxy;
                DataSource dataSource = handler.dataSource;
                if (dataSource != null) {
                    if (handler.needsReload()) {
                        int logLevel = PlayerLog.level;
                        handler.player.setDataSource(dataSource);
                    }

                    handler.startFrom(position);
                }
                break;
            default:
                // Other states resume where the player stopped, and any position in the bundle is
                // ignored.
                view.playerProxy.resume();
                break;
        }
    }

    @Override
    public final void seekTo(Object obj, Bundle bundle) {
        BaseVideoView baseVideoView = (BaseVideoView) obj;
        int msec = 0;
        if (bundle != null) {
            msec = bundle.getInt("int_data");
        }
        // With no bundle the seek still happens, to 0.
        baseVideoView.playerProxy.seekTo(msec);
    }

    @Override
    public final void seekAndResume(Object obj, Bundle bundle) {
        // Unlike start, this ignores the view state: it reloads if needed and starts from the
        // position, and does nothing when there is no data source.
        BaseVideoView view = (BaseVideoView) obj;
        int position = 0;
        if (bundle != null) {
            position = bundle.getInt("int_data");
        }

        PlayerProxy handler = view.playerProxy;

        DataSource dataSource = handler.dataSource;
        if (dataSource != null) {
            if (handler.needsReload()) {
                int logLevel = PlayerLog.level;
                handler.player.setDataSource(dataSource);
            }

            handler.startFrom(position);
        }
    }

    @Override
    public final void setVolume(Object obj, Bundle bundle) {
        BaseVideoView view = (BaseVideoView) obj;
        if (bundle != null) {
            float volume = bundle.getFloat("float_data");
            // The same volume goes to both channels; a null bundle leaves the volume unchanged.
            view.playerProxy.setVolume(volume, volume);
        }
    }

    @Override
    public final void onRestore(Object obj, Bundle bundle) {
        BaseVideoView player = (BaseVideoView) obj;
        if (bundle != null) {
            DataSource dataSource = (DataSource) bundle.getSerializable("serializable_data");
            if (dataSource != null) {
                // Stops first so the old source ends before the view takes the new one, then
                // starts; a missing or null DataSource leaves playback untouched.
                player.playerProxy.stop();
                player.setDataSource(dataSource);
                player.playerProxy.start();
            }
        }
    }
}
