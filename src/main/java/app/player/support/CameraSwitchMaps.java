/*
 * Builds lookup tables that turn constants of four camera-library enums (Facing, GestureAction,
 * Gesture and Preview) into fixed case numbers starting at 1. A switch can then branch on
 * table[constant.ordinal()] no matter how the enum orders its constants. Each table is sized to
 * its enum's constant count when the class initializes, and any constant not listed keeps the
 * default 0.
 */
package app.player.support;

import com.otaliastudios.cameraview.controls.Facing;
import com.otaliastudios.cameraview.controls.Preview;
import com.otaliastudios.cameraview.gesture.Gesture;
import com.otaliastudios.cameraview.gesture.GestureAction;

public abstract class CameraSwitchMaps {
    /**
     * Facing maps BACK to 1 and FRONT to 2; for example, if BACK has ordinal 0, slot 0 holds 1.
     */
    public static final int[] $SwitchMap$com$otaliastudios$cameraview$controls$Facing = new int[Facing.values().length];
    public static final int[] $SwitchMap$com$otaliastudios$cameraview$gesture$GestureAction;
    public static final int[] $SwitchMap$com$otaliastudios$cameraview$gesture$Gesture;
    public static final int[] $SwitchMap$com$otaliastudios$cameraview$controls$Preview;

    static {
        // Each assignment sits in its own try so that a constant missing from the enum at run time
        // raises NoSuchFieldError. That error is ignored and leaves the slot at 0, while the
        // remaining entries are still filled.
        try {
            $SwitchMap$com$otaliastudios$cameraview$controls$Facing[Facing.BACK.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$otaliastudios$cameraview$controls$Facing[Facing.FRONT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        // This table is created inside the static block, after the Facing entries, because the
        // final field has no initializer at its declaration; the seven actions map to 1 through 7.
        $SwitchMap$com$otaliastudios$cameraview$gesture$GestureAction = new int[GestureAction.values().length];
        try {
            $SwitchMap$com$otaliastudios$cameraview$gesture$GestureAction[GestureAction.TAKE_PICTURE_SNAPSHOT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$otaliastudios$cameraview$gesture$GestureAction[GestureAction.TAKE_PICTURE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$otaliastudios$cameraview$gesture$GestureAction[GestureAction.AUTO_FOCUS.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$otaliastudios$cameraview$gesture$GestureAction[GestureAction.ZOOM.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$otaliastudios$cameraview$gesture$GestureAction[GestureAction.EXPOSURE_CORRECTION.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$otaliastudios$cameraview$gesture$GestureAction[GestureAction.FILTER_CONTROL_1.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$otaliastudios$cameraview$gesture$GestureAction[GestureAction.FILTER_CONTROL_2.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        // The five gestures map to 1 through 5 in the listed order, with PINCH first.
        $SwitchMap$com$otaliastudios$cameraview$gesture$Gesture = new int[Gesture.values().length];
        try {
            $SwitchMap$com$otaliastudios$cameraview$gesture$Gesture[Gesture.PINCH.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$otaliastudios$cameraview$gesture$Gesture[Gesture.TAP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$otaliastudios$cameraview$gesture$Gesture[Gesture.LONG_TAP.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$otaliastudios$cameraview$gesture$Gesture[Gesture.SCROLL_HORIZONTAL.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$otaliastudios$cameraview$gesture$Gesture[Gesture.SCROLL_VERTICAL.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        // Preview maps SURFACE, TEXTURE and GL_SURFACE to 1, 2 and 3.
        $SwitchMap$com$otaliastudios$cameraview$controls$Preview = new int[Preview.values().length];
        try {
            $SwitchMap$com$otaliastudios$cameraview$controls$Preview[Preview.SURFACE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$otaliastudios$cameraview$controls$Preview[Preview.TEXTURE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$otaliastudios$cameraview$controls$Preview[Preview.GL_SURFACE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
