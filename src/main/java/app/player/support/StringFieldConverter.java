/*
 * Converts a value to a String with the given ResponseConverter and writes it into the request
 * through RequestBuilder.addQueryParam, passing the escape flag through unchanged.
 */
package app.player.support;

import java.io.IOException;

public final class StringFieldConverter extends ImageLoader {
    public final ResponseConverter converter;
    public final boolean escape;

    public StringFieldConverter(ResponseConverter converter, boolean escape) {
        this.converter = converter;
        this.escape = escape;
    }

    @Override
    public final void writeValue(RequestBuilder requestWriter, Object value) throws IOException {
        // Null values are skipped, so nothing is added to the request for them.
        if (value == null) return;
        String stringValue = (String) this.converter.convert(value);
        // The converted string is the first argument, with null as the second.
        requestWriter.addQueryParam(stringValue, null, this.escape);
    }
}
