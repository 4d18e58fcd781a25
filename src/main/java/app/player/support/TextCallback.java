package app.player.support;

/**
 * Receives a text result.
 */
public interface TextCallback {
    void onText(String text);
}
