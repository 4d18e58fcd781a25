package app.player.support;

/**
 * Subclasses supply the work in execute; nothing else is added.
 */
public abstract class ExecutableTask extends BaseHolder {
    public abstract void execute();
}
