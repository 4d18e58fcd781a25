package app.player.support;

import com.freechat.player.core.widget.SuperContainer;

/**
 * Registered by a VideoPlayer on its ReceiverManager, so receivers added later are shown in the
 * player's container too.
 */
public final class ContainerHolder implements ReceiverGroupListener {
    public final SuperContainer container;

    public ContainerHolder(SuperContainer container) {
        this.container = container;
    }
}
