/*
 * Static wrappers around graphics, shortcut and view-inspector platform calls. Most methods
 * register one named property with a PropertyMapper and return the integer id the mapper assigns,
 * so the caller can later write that property's value by id. The wrapper picks mapInt, mapBoolean
 * or mapObject to match the property's value kind. The remaining methods create a named
 * RenderNode, set its bounds, or mark a shortcut as long-lived.
 */
package app.player.support;

import android.content.pm.ShortcutInfo;
import android.graphics.RenderNode;
import android.view.inspector.PropertyMapper;

public abstract class ViewAttributeMapper {
    public static int mapCollapseIcon(PropertyMapper mapper, int attr) {
        // The attribute id comes from the caller, unlike textOff, textOn and thumb, which use
        // fixed android.R.attr ids.
        return mapper.mapObject("collapseIcon", attr);
    }

    public static int mapContentInsetEnd(PropertyMapper mapper, int attr) {
        return mapper.mapInt("contentInsetEnd", attr);
    }

    public static int mapContentInsetEndWithActions(PropertyMapper mapper, int attr) {
        return mapper.mapInt("contentInsetEndWithActions", attr);
    }

    public static int mapContentInsetLeft(PropertyMapper mapper, int attr) {
        return mapper.mapInt("contentInsetLeft", attr);
    }

    public static int mapContentInsetRight(PropertyMapper mapper, int attr) {
        return mapper.mapInt("contentInsetRight", attr);
    }

    public static int mapShowText(PropertyMapper mapper, int attr) {
        return mapper.mapBoolean("showText", attr);
    }

    public static int mapSplitTrack(PropertyMapper mapper, int attr) {
        return mapper.mapBoolean("splitTrack", attr);
    }

    public static int mapSwitchMinWidth(PropertyMapper mapper, int attr) {
        return mapper.mapInt("switchMinWidth", attr);
    }

    public static int mapSwitchPadding(PropertyMapper mapper, int attr) {
        return mapper.mapInt("switchPadding", attr);
    }

    public static int mapTextOff(PropertyMapper mapper) {
        // Takes no attr argument because the platform textOff attribute id is fixed here.
        return mapper.mapObject("textOff", android.R.attr.textOff);
    }

    public static int mapTextOn(PropertyMapper mapper) {
        return mapper.mapObject("textOn", android.R.attr.textOn);
    }

    public static int mapThumb(PropertyMapper mapper) {
        return mapper.mapObject("thumb", android.R.attr.thumb);
    }

    public static int mapThumbTextPadding(PropertyMapper mapper, int attr) {
        return mapper.mapInt("thumbTextPadding", attr);
    }

    public static int mapThumbTint(PropertyMapper mapper, int attr) {
        return mapper.mapObject("thumbTint", attr);
    }

    public static int mapThumbTintMode(PropertyMapper mapper, int attr) {
        return mapper.mapObject("thumbTintMode", attr);
    }

    public static int mapTitleMarginEnd(PropertyMapper mapper, int attr) {
        return mapper.mapInt("titleMarginEnd", attr);
    }

    public static int mapTitleMarginStart(PropertyMapper mapper, int attr) {
        return mapper.mapInt("titleMarginStart", attr);
    }

    public static int mapTitleMarginTop(PropertyMapper mapper, int attr) {
        return mapper.mapInt("titleMarginTop", attr);
    }

    public static int mapTrack(PropertyMapper mapper, int attr) {
        return mapper.mapObject("track", attr);
    }

    public static int mapTrackTint(PropertyMapper mapper, int attr) {
        return mapper.mapObject("trackTint", attr);
    }

    public static int mapTrackTintMode(PropertyMapper mapper, int attr) {
        return mapper.mapObject("trackTintMode", attr);
    }

    public static RenderNode createEdgeEffectNode() {
        // The node is created with a fixed name string.
        return new RenderNode("AndroidEdgeEffectOverscrollEffect");
    }

    public static void setShortcutLongLived(ShortcutInfo.Builder builder, boolean isLongLived) {
        // Passes the flag straight to the builder; nothing is built here.
        builder.setLongLived(isLongLived);
    }

    public static void setRenderNodePosition(RenderNode node, int width, int height) {
        // Left and top are 0, so width and height become the right and bottom edges of the node's
        // bounds.
        node.setPosition(0,0,width, height);
    }
}
