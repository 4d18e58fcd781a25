/*
 * Extends SourceNode with access to child nodes by int index.
 */
package app.player.support;

public interface IndexedSource extends SourceNode {
    SourceNode getChild(int i);
}
