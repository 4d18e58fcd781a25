package app.player.support;

/**
 * Answer of a brand's device-id provider: the ids it read, or why it could not.
 */
public interface IdCallback {
    void onIds(String[] ids);

    void onIdFailure(Exception e);
}
