/*
 * Abstract generic base with no members, fields or behaviour.
 */
package app.player.support;

public abstract class EmptyBase<E> {
}
