package app.player.support;

/**
 * Runs one of a cover's actions (BaseCoverView.runAction) from the main-thread queue.
 */
public final class CoverTask implements Runnable {
    private final BaseCoverView cover;
    private final int action;

    public CoverTask(BaseCoverView cover, int action) {
        this.cover = cover;
        this.action = action;
    }

    @Override
    public void run() {
        cover.runAction(action);
    }
}
