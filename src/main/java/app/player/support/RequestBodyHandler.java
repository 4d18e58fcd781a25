/*
 * Fills a pending request's body from one method argument by passing it through a converter, and
 * names the method and parameter index in any error.
 */
package app.player.support;

import java.io.IOException;
import java.lang.reflect.Method;

import okhttp3.RequestBody;

public final class RequestBodyHandler extends ImageLoader {

    public final Method method;
    public final int parameterIndex;
    public final ResponseConverter converter;

    public RequestBodyHandler(Method method, int parameterIndex, ResponseConverter converter) {
        this.method = method;
        this.parameterIndex = parameterIndex;
        this.converter = converter;
    }

    @Override
    public final void applyBody(PendingRequest builder, Object value) {
        // Null arguments are rejected before conversion.
        if (value == null) {
            throw ImageLoader.parameterError(method, parameterIndex, "Body parameter value must not be null.");
        }
        RequestBody body;
        // An IOException from the converter is wrapped together with the value's text. A result
        // that is not a RequestBody fails the cast with a ClassCastException instead.
        try {
            body = (RequestBody) converter.convert(value);
        } catch (IOException e) {
            throw ImageLoader.conversionError(method, e, parameterIndex, "Unable to convert " + value + " to RequestBody");
        }
        builder.body = body;
    }
}
