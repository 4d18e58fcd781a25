package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge;

/**
 * Stand-in for MagicIndicator's BadgeAnchor (not served): where a badge is anchored on a title.
 * Only the type is used (app.player.support.BadgeConfig).
 */
public enum BadgeAnchor {
}
