package com.freechat.player.core.widget;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.player.support.BaseCoverView;
import app.player.support.BaseReceiver;
import app.player.support.CoverLayers;
import app.player.support.VideoPlayer;

import java.util.ArrayList;

/**
 * The view a VideoPlayer is attached with: the video surface, with the cover layers above it. Taps
 * on the video reach the covers as single and double taps.
 */
public class SuperContainer extends FrameLayout {
    public static int defaultLevel = BaseReceiver.levelOf(0, 0);

    public final FrameLayout renderContainer;
    public final CoverLayers coverLayers;
    public final VideoPlayer player;
    private final GestureDetector gestureDetector;

    public SuperContainer(Context context, VideoPlayer player) {
        super(context);
        this.player = player;
        renderContainer = new FrameLayout(context);
        coverLayers = new CoverLayers(context);
        LayoutParams match = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(renderContainer, match);
        addView(coverLayers.firstLayer, new LayoutParams(match));
        addView(coverLayers.secondLayer, new LayoutParams(match));
        addView(coverLayers.thirdLayer, new LayoutParams(match));
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                for (BaseReceiver cover : new ArrayList<>(coverLayers.covers)) {
                    if (cover instanceof BaseCoverView) {
                        ((BaseCoverView) cover).onSingleTapConfirmed(e);
                    }
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                for (BaseReceiver cover : new ArrayList<>(coverLayers.covers)) {
                    if (cover instanceof BaseCoverView) {
                        ((BaseCoverView) cover).onDoubleTap(e);
                    }
                }
                return true;
            }
        });
    }

    /** Shows the receiver's view in the container's cover layers and connects it to the player. */
    public static void attachReceiver(SuperContainer container, BaseReceiver receiver) {
        receiver.hostBinding = container.player;
        receiver.bindReceiverEventListener(container.player::dispatchReceiverEvent);
        container.coverLayers.add(receiver);
    }

    /** Takes the receiver's view out of the cover layers and disconnects it from the player. */
    public static void detachReceiver(SuperContainer container, BaseReceiver receiver) {
        container.coverLayers.remove(receiver);
        receiver.bindReceiverEventListener(null);
        receiver.hostBinding = null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }
}
