package app.player.support;

/** A node of a source tree; IndexedSource reaches its children by position. */
public interface SourceNode {
}
