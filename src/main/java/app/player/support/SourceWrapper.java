/*
 * Wraps a single Source so it can be used as a MarkerInterface.
 */
package app.player.support;

public final class SourceWrapper implements MarkerInterface {
    public final Source source;

    public SourceWrapper(Source source) {
        this.source = source;
    }
}
