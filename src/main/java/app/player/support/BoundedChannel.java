/*
 * Concrete AbstractBuffer that hands its int argument and overflow handler unchanged to the
 * superclass.
 */
package app.player.support;

public final class BoundedChannel extends AbstractBuffer {
    public BoundedChannel(int i, BufferOverflow onBufferOverflow) {
        super(i, onBufferOverflow);
    }
}
