/*
 * Keeps a group of receivers, indexed by key in receiverMap and in insertion order in receivers,
 * together with group listeners whose containers display them. addReceiver binds a receiver to
 * this group and attaches it to the container of each current listener. clearReceivers detaches
 * each receiver's view from every listener container's cover layers, unbinds and destroys it, and
 * then empties both collections. groupValue is the shared cover cache, either supplied or created
 * fresh.
 */
package app.player.support;

import android.view.View;

import com.freechat.player.core.widget.SuperContainer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ReceiverManager implements ReceiverGroup {
    public final CoverCache groupValue;
    /**
     * receiverMap and receivers are updated together; adding a repeated key replaces the map entry
     * but appends a second list entry.
     */
    public final ConcurrentHashMap receiverMap = new ConcurrentHashMap(16);
    public final List receivers = Collections.synchronizedList(new ArrayList());
    /**
     * Copy-on-write, so iterating the listeners works on a snapshot while listeners are added or
     * removed.
     */
    public final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();

    public ReceiverManager() {
        this(null);
    }

    /**
     * A null cache gets a fresh CoverCache, so groupValue is never null.
     */
    public ReceiverManager(CoverCache coverCache) {
        if (coverCache == null) {
            this.groupValue = new CoverCache();
        } else {
            this.groupValue = coverCache;
        }
    }

    public final void addReceiver(String str, BaseReceiver baseReceiver) {
        // Key and group are set before onReceiverBind runs, so both are already available inside
        // that callback.
        baseReceiver.key = str;
        baseReceiver.group = this;
        baseReceiver.onReceiverBind();
        this.receiverMap.put(str, baseReceiver);
        this.receivers.add(baseReceiver);
        // Only listeners registered at this moment get the new receiver;
        // addOnReceiverGroupChangeListener does not attach receivers that were added earlier.
        for (ReceiverGroupListener listener : (CopyOnWriteArrayList<ReceiverGroupListener>) this.listeners) {
            SuperContainer.attachReceiver(((ContainerHolder) listener).container, baseReceiver);
        }
    }

    @Override
    public final void addOnReceiverGroupChangeListener(ReceiverGroupListener receiverGroupListener) {
        CopyOnWriteArrayList copyOnWriteArrayList = this.listeners;
        // A listener that is already registered is not added a second time.
        if (copyOnWriteArrayList.contains(receiverGroupListener)) {
            return;
        }
        copyOnWriteArrayList.add(receiverGroupListener);
    }

    public final void clearReceivers() {
        List list = this.receivers;
        for (Receiver receiver : (List<Receiver>) list) {
            String key = ((AbstractReceiver) receiver).key;
            for (ReceiverGroupListener listener : (CopyOnWriteArrayList<ReceiverGroupListener>) this.listeners) {
                SuperContainer container = ((ContainerHolder) listener).container;
                // Only a BaseReceiver with a non-null view is removed from the covers, and
                // removeView is called on all three layers.
                if (receiver instanceof BaseReceiver) {
                    BaseReceiver baseReceiver = (BaseReceiver) receiver;
                    View view = baseReceiver.view;
                    CoverLayers coverLayers = container.coverLayers;
                    if (view != null) {
                        coverLayers.covers.remove(baseReceiver);
                        coverLayers.firstLayer.removeView(view);
                        coverLayers.secondLayer.removeView(view);
                        coverLayers.thirdLayer.removeView(view);
                    }
                }
                // The event listener and host binding are cleared once per listener container, and
                // destroy then runs once per receiver after every container has been handled.
                receiver.bindReceiverEventListener(null);
                ((AbstractReceiver) receiver).hostBinding = null;
            }
            receiver.destroy();
        }
        // Both collections are emptied only after every receiver has been destroyed.
        list.clear();
        this.receiverMap.clear();
    }

    public final Receiver getReceiver(String str) {
        ConcurrentHashMap concurrentHashMap = this.receiverMap;
        // Returns null for an unknown key.
        return concurrentHashMap != null ? (Receiver) concurrentHashMap.get(str) : null;
    }

    @Override
    public final void forEach(ReceiverVisitor receiverVisitor) {
        for (Receiver receiver : (List<Receiver>) this.receivers) {
            receiverVisitor.visit(receiver);
        }
    }

    @Override
    public final void removeOnReceiverGroupChangeListener(ReceiverGroupListener receiverGroupListener) {
        this.listeners.remove(receiverGroupListener);
    }
}
