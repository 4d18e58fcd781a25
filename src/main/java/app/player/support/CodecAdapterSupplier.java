/*
 * Defers creation of an object to one of two static methods on
 * AsynchronousMediaCodecAdapter.Factory, chosen by mode and given the stored int value on each
 * call to get.
 */
package app.player.support;

import androidx.media3.exoplayer.mediacodec.AsynchronousMediaCodecAdapter;

public final class CodecAdapterSupplier implements ObjectSupplier {
    public final int mode;
    public final int value;

    /**
     * The argument order is value first, then mode.
     */
    public CodecAdapterSupplier(int value, int mode) {
        this.mode = mode;
        this.value = value;
    }

    @Override
    public final Object get() {
        // Mode 0 calls b; any other mode calls a.
        switch (this.mode) {
            case 0:
                return AsynchronousMediaCodecAdapter.Factory.b(this.value);
            default:
                return AsynchronousMediaCodecAdapter.Factory.a(this.value);
        }
    }
}
