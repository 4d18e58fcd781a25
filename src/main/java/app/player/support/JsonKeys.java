package app.player.support;

public abstract class JsonKeys {
    /**
     * Four short key names, built once when the class loads.
     */
    public static final KeyOptions KEYS = KeyOptions.of("nm", "ind", "ks", "hd");
}
