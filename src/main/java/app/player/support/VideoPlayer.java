package app.player.support;

import android.content.Context;
import android.os.Bundle;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.freechat.player.core.entity.DataSource;
import com.freechat.player.core.widget.SuperContainer;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's video player: plays a DataSource with media3 (PlayerEngine) into the container it is
 * attached to, shows the covers of its receiver manager over the video, and sends its events
 * first to those receivers, then to the player-event listeners. Events the covers send go to the
 * receiver-event listeners.
 */
public class VideoPlayer {
    public static final int EVENT_DATA_SOURCE = -99001;
    public static final int EVENT_PAUSE = -99005;
    public static final int EVENT_RESUME = -99006;
    public static final int EVENT_STOP = -99007;
    public static final int EVENT_BUFFERING_START = -99010;
    public static final int EVENT_BUFFERING_END = -99011;
    public static final int EVENT_RENDER_START = -99015;
    public static final int EVENT_COMPLETE = -99016;
    public static final int EVENT_PROGRESS = -99019;
    public static final int EVENT_STATE = -99031;
    public static final int EVENT_VOLUME = -99032;
    public static final int EVENT_ERROR = -88011;
    public static final int STATE_STARTED = 3;
    public static final int STATE_PAUSED = 4;

    private final SuperContainer container;
    private final PlayerContext playerContext;
    private final CopyOnWriteArrayList<PlayerEventListener> playerEventListeners = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<ReceiverEventListener> receiverEventListeners = new CopyOnWriteArrayList<>();
    private DataSource dataSource;
    private boolean autoPlay = true;

    public VideoPlayer(Context context) {
        container = new SuperContainer(context, this);
        TextureView textureView = new TextureView(context);
        container.renderContainer.addView(textureView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        playerContext = new PlayerContext(container, new PlayerEngine(this, context, textureView));
    }

    public PlayerEngine getEngine() {
        return playerContext.getMediaPlayer();
    }

    public PlayerContext getPlayerContext() {
        return playerContext;
    }

    /** Shows the video in parent (null takes it out of its parent). */
    public void attachTo(ViewGroup parent) {
        if (container.getParent() == parent) {
            return;
        }
        if (container.getParent() instanceof ViewGroup) {
            ((ViewGroup) container.getParent()).removeView(container);
        }
        if (parent != null) {
            parent.addView(container, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /** Whether setDataSource starts playback at once (true unless set). */
    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setLooping(boolean looping) {
        playerContext.getMediaPlayer().setLooping(looping);
    }

    public void setDataSource(DataSource dataSource) {
        this.dataSource = dataSource;
        dispatchPlayerEvent(EVENT_DATA_SOURCE, null);
        if (dataSource != null && dataSource.getData() != null) {
            playerContext.getMediaPlayer().open(dataSource.getData(), autoPlay);
        }
    }

    public DataSource getDataSource() {
        return dataSource;
    }

    public boolean isPlaying() {
        return playerContext.getMediaPlayer().isPlaying();
    }

    public void pause() {
        if (!playerContext.getMediaPlayer().hasSource()) {
            return;
        }
        playerContext.getMediaPlayer().pause();
        dispatchPlayerEvent(EVENT_PAUSE, null);
    }

    public void resume() {
        if (!playerContext.getMediaPlayer().hasSource()) {
            return;
        }
        playerContext.getMediaPlayer().play();
        dispatchPlayerEvent(EVENT_RESUME, null);
    }

    public void stop() {
        playerContext.getMediaPlayer().stop();
        dispatchPlayerEvent(EVENT_STOP, null);
    }

    /** Frees the media engine; the player can play again after a new setDataSource. */
    public void release() {
        playerContext.getMediaPlayer().release();
    }

    public void addOnPlayerEventListener(PlayerEventListener listener) {
        if (listener != null && !playerEventListeners.contains(listener)) {
            playerEventListeners.add(listener);
        }
    }

    public void removeOnPlayerEventListener(PlayerEventListener listener) {
        playerEventListeners.remove(listener);
    }

    public void addOnReceiverEventListener(ReceiverEventListener listener) {
        if (listener != null && !receiverEventListeners.contains(listener)) {
            receiverEventListeners.add(listener);
        }
    }

    public void removeOnReceiverEventListener(ReceiverEventListener listener) {
        receiverEventListeners.remove(listener);
    }

    public void dispatchPlayerEvent(int eventCode, Bundle bundle) {
        ReceiverManager manager = playerContext.getReceiverManager();
        if (manager != null) {
            manager.forEach(receiver -> receiver.onPlayerEvent(eventCode, bundle));
        }
        for (PlayerEventListener listener : playerEventListeners) {
            listener.onPlayerEvent(eventCode, bundle);
        }
    }

    public void dispatchReceiverEvent(int eventCode, Bundle bundle) {
        for (ReceiverEventListener listener : receiverEventListeners) {
            listener.onReceiverEvent(eventCode, bundle);
        }
    }
}
