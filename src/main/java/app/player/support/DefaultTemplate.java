/*
 * Shared default request handler with no settings of its own beyond its base class.
 */
package app.player.support;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class DefaultTemplate extends BaseRequestHandler {

	/**
	 * Single shared instance for callers that need no custom handler.
	 */
	public static final DefaultTemplate DEFAULT = new DefaultTemplate(null);

   public DefaultTemplate(DefaultConstructorMarker marker) {
      super(marker);
   }
}
