/*
 * Declares an empty public interface, so implementing classes need no methods.
 */
package app.player.support;

public interface ScheduleHook {}
