package app.player.support;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class RequestHandler {
    public RequestHandler(DefaultConstructorMarker marker) {
    }
}
