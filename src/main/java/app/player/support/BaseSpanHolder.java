/*
 * Abstract subclass of SpanHolder that adds no members of its own.
 */
package app.player.support;

public abstract class BaseSpanHolder extends SpanHolder {
}
