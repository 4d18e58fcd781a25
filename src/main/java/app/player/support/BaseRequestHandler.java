/*
 * Abstract RequestHandler subclass whose constructor ignores its marker argument and always passes
 * null to the superclass.
 */
package app.player.support;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class BaseRequestHandler extends RequestHandler {

    public BaseRequestHandler(DefaultConstructorMarker marker) {
        super(null);
    }

}
