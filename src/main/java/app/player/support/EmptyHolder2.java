/*
 * Final class with no fields or methods of its own.
 */
package app.player.support;

public final class EmptyHolder2 {
}
