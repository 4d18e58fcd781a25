/*
 * Request body that wraps a delegate in one of two modes fixed by the constructor. Mode 1 forwards
 * the length and the body but reports the media type given at construction. Mode 0 takes
 * everything from the delegate, absorbs length errors and writes through a ProgressForwardingSink.
 */
package app.player.support;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;
import okio.Okio;

public final class WrappedRequestBody extends RequestBody {
    public static final int DEFAULT_FLAG;
    public final int mode;
    /**
     * In mode 0 the constructor leaves this null, so it must be assigned before any method is
     * called.
     */
    public RequestBody delegate;
    public Object contentTypeOverride;

    static {
        DEFAULT_FLAG = 0;
    }

    public WrappedRequestBody() {
        this.mode = 0;
    }

    public WrappedRequestBody(RequestBody requestBody, MediaType mediaType) {
        this.mode = 1;
        this.delegate = requestBody;
        this.contentTypeOverride = mediaType;
    }

    @Override
    public final long contentLength() throws IOException {
        long j;
        switch (this.mode) {
            case 0:
                try {
                    j = this.delegate.contentLength();
                } catch (IOException e) {
                    e.printStackTrace();
                    // -1 is the library's value for an unknown length, so a failing delegate gives
                    // an unknown-length body instead of an error.
                    j = -1;
                }
                return j;
            default:
                return this.delegate.contentLength();
        }
    }

    @Override
    public final MediaType contentType() {
        switch (this.mode) {
            case 0:
                return this.delegate.contentType();
            default:
                return (MediaType) this.contentTypeOverride;
        }
    }

    @Override
    public final void writeTo(BufferedSink bufferedSink) throws IOException {
        switch (this.mode) {
            case 0:
                BufferedSink buffer = Okio.buffer(new ProgressForwardingSink(this, bufferedSink));
                this.delegate.writeTo(buffer);
                // Flushing pushes the bytes still held in the wrapping buffer through the
                // forwarding sink before writeTo returns.
                buffer.flush();
                return;
            default:
                this.delegate.writeTo(bufferedSink);
                return;
        }
    }
}
