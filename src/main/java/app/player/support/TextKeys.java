package app.player.support;

public abstract class TextKeys {

    /**
     * Fixed key sets: TEXT_KEYS holds six names, and SHAPE_KEYS holds only "shapes".
     */
    public static final KeySet TEXT_KEYS = KeySet.of("ch", "size", "w", "style", "fFamily", "data");
    public static final KeySet SHAPE_KEYS = KeySet.of("shapes");
}
