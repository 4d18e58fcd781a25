/*
 * Wraps a Gson TypeAdapter so a failed read yields null instead of an exception, while writes pass
 * straight to the delegate. On failure, skipValue consumes one JSON value from wherever the reader
 * stands, recursing through arrays and objects, so the surrounding parse can continue.
 */
package app.player.support;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class SkipOnErrorTypeAdapter<T> extends TypeAdapter<T> {
    public final TypeAdapter<T> delegate;

    public SkipOnErrorTypeAdapter(TypeAdapter<T> delegate) {
        this.delegate = delegate;
    }

    public static void skipValue(JsonReader reader) throws IOException {
        // Does nothing when the reader has no next element, which Gson reports at the end of an
        // array, object or document.
        if (reader.hasNext()) {
            JsonToken token = reader.peek();

            if (token == JsonToken.STRING) {
                reader.nextString();
            } else if (token == JsonToken.BEGIN_ARRAY) {
                reader.beginArray();
                while (reader.hasNext()) { skipValue(reader); }
                reader.endArray();
            } else if (token == JsonToken.BEGIN_OBJECT) {
                reader.beginObject();
                while (reader.hasNext()) { skipValue(reader); }
                reader.endObject();
            } else if (token == JsonToken.END_ARRAY) {
                reader.endArray();
            } else if (token == JsonToken.END_OBJECT) {
                reader.endObject();
            } else if (token == JsonToken.NUMBER) {
                // Numbers are read as strings, so any numeric form is consumed without range or
                // type conversion.
                reader.nextString();
            } else if (token == JsonToken.BOOLEAN) {
                reader.nextBoolean();
            } else if (token == JsonToken.NAME) {
                reader.nextName();
                skipValue(reader);
            } else if (token == JsonToken.NULL) {
                reader.nextNull();
            }
        }
    }

    // When the delegate fails, the current value is skipped and null is returned.
    @Override
    public final T read(JsonReader in) throws IOException {
        try {
            return delegate.read(in);
        } catch (Throwable e) {
            skipValue(in);
            return null;
        }
    }

    @Override
    public final void write(JsonWriter out, T value) throws IOException {
        delegate.write(out, value);
    }
}
