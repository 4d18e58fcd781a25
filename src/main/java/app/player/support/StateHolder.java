/*
 * Mutable pair of an index and a payload, with no logic of its own.
 */
package app.player.support;

public final class StateHolder {
    public int index;
    public Payload payload;
}
