/*
 * Declares a final subclass of ResultBase that adds no members.
 */
package app.player.support;

public final class DefaultResult extends ResultBase {
}
