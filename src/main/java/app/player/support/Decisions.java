/*
 * Holds one shared sentinel, NO_DECISION, built as a NamedSentinel carrying that name.
 */
package app.player.support;

public abstract class Decisions {
    public static final Object NO_DECISION = new NamedSentinel("NO_DECISION");
}
