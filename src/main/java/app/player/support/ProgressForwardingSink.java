package app.player.support;

import java.io.IOException;

import okio.Buffer;
import okio.ForwardingSink;
import okio.Sink;

/**
 * Forwards a request body's bytes and counts how many of them were written.
 */
public final class ProgressForwardingSink extends ForwardingSink {
    public final WrappedRequestBody body;
    public long bytesWritten;

    public ProgressForwardingSink(WrappedRequestBody body, Sink delegate) {
        super(delegate);
        this.body = body;
    }

    @Override
    public void write(Buffer source, long byteCount) throws IOException {
        super.write(source, byteCount);
        bytesWritten += byteCount;
    }
}
