package app.player.support;

public abstract class ShapeJsonKeys {
    /**
     * Built once at class load and shared by every user of NAMES.
     */
    public static final JsonNameOptions NAMES = JsonNameOptions.of("nm", "c", "o", "tr", "hd");
}
