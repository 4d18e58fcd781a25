/*
 * Action with no arguments and no result, run when a subscription is cancelled.
 */
package app.player.support;

public interface CancelAction {
	void run();
}
