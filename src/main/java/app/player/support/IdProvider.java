package app.player.support;

/**
 * Reads the advertising id (OAID) the way one phone brand offers it.
 */
public interface IdProvider {
    /** Short brand name used in result messages, e.g. "xiaomi". */
    String getName();

    boolean isSupported();

    /** Answers once through the callback, on any thread. */
    void request(IdCallback callback);
}
