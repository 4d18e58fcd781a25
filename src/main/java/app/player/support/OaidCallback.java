package app.player.support;

/**
 * Receives the OAID a vendor's id service answered (may be empty).
 */
public interface OaidCallback {
    void onOaidResult(String oaid);
}
