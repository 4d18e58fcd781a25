/*
 * Passes reads, skip and close to the wrapped stream unchanged; its only own state is the counter
 * that available() returns.
 */
package app.player.support;

import java.io.IOException;
import java.io.InputStream;

// Reports a large available() count until the wrapped stream reaches its end.
public final class LimitedInputStream extends InputStream {
    public int remaining;
    public final InputStream source;

    public LimitedInputStream(InputStream inputStream) {
        this.source = inputStream;
        // 1073741824 is 2^30, and available() returns it until a read reports end of stream.
        this.remaining = 1073741824;
    }

    @Override
    public final int available() {
        return this.remaining;
    }

    @Override
    public final void close() throws IOException {
        this.source.close();
    }

    @Override
    public final int read() throws IOException {
        int b = this.source.read();
        // Each read variant sets the counter to 0 as soon as the source returns -1.
        if (b == -1) this.remaining = 0;
        return b;
    }

    @Override
    public final long skip(long n) throws IOException {
        // Skipping does not touch remaining; only a read that returns -1 sets it to 0.
        return this.source.skip(n);
    }

    @Override
    public final int read(byte[] b) throws IOException {
        int count = this.source.read(b);
        if (count == -1) this.remaining = 0;
        return count;
    }

    @Override
    public final int read(byte[] b, int off, int len) throws IOException {
        int count = this.source.read(b, off, len);
        if (count == -1) this.remaining = 0;
        return count;
    }
}
