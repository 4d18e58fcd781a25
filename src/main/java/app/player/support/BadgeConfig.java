/*
 * Holds a badge anchor and an integer x offset, both set once in the constructor and publicly
 * readable.
 */
package app.player.support;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeAnchor;

public class BadgeConfig {
    public final BadgeAnchor anchor;
    public final int xOffset;

    public BadgeConfig(BadgeAnchor badgeAnchor, int i) {
        this.anchor = badgeAnchor;
        this.xOffset = i;
    }
}
