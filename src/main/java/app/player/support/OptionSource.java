package app.player.support;

/** Where a BaseOption takes its setting from. */
public interface OptionSource {
}
