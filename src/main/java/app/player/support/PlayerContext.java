package app.player.support;

import com.freechat.player.core.widget.SuperContainer;

/**
 * What a VideoPlayer holds: the receiver manager whose covers it shows, and its media engine.
 * Setting another manager takes the old one's covers out of the container and shows the new one's.
 */
public final class PlayerContext {
    private final ContainerHolder holder;
    private final PlayerEngine mediaPlayer;
    private ReceiverManager receiverManager;

    PlayerContext(SuperContainer container, PlayerEngine mediaPlayer) {
        this.holder = new ContainerHolder(container);
        this.mediaPlayer = mediaPlayer;
    }

    public ReceiverManager getReceiverManager() {
        return receiverManager;
    }

    public void setReceiverManager(ReceiverManager manager) {
        if (manager == receiverManager) {
            return;
        }
        if (receiverManager != null) {
            receiverManager.removeOnReceiverGroupChangeListener(holder);
            receiverManager.forEach(receiver -> {
                if (receiver instanceof BaseReceiver) {
                    SuperContainer.detachReceiver(holder.container, (BaseReceiver) receiver);
                }
            });
        }
        receiverManager = manager;
        if (manager != null) {
            manager.addOnReceiverGroupChangeListener(holder);
            manager.forEach(receiver -> {
                if (receiver instanceof BaseReceiver) {
                    SuperContainer.attachReceiver(holder.container, (BaseReceiver) receiver);
                }
            });
        }
    }

    public PlayerEngine getMediaPlayer() {
        return mediaPlayer;
    }
}
