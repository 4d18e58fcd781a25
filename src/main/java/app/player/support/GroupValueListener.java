package app.player.support;

/**
 * Registered on a group's CoverCache: tells its cover, through handleCode(code), that a group
 * value changed.
 */
public final class GroupValueListener {
    private final BaseCoverView cover;
    private final int code;

    public GroupValueListener(BaseCoverView cover, int code) {
        this.cover = cover;
        this.code = code;
    }

    public void onValueUpdate(String key, Object value) {
        cover.handleCode(code);
    }
}
