/*
 * Source delegate that only keeps the string-result source it was given.
 */
package app.player.support;

public class DelegatingWrapper implements SourceDelegate {
    public final OnStringResult source;

    public DelegatingWrapper(OnStringResult onStringResult) {
        this.source = onStringResult;
    }
}
