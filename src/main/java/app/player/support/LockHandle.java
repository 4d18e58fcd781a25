package app.player.support;

/** The lock object that each ScheduledTask owns. */
public final class LockHandle {
}
