/*
 * Exposes a public, non-final static String, and loading the class builds one discarded instance.
 */
package app.player.support;

public final class Defaults2 {
    public static String empty = "";

    static {
        new Defaults2();
    }
}
