/*
 * Empty holder whose constructor takes only a marker and stores nothing.
 */
package app.player.support;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class DtWrapper {
   public DtWrapper(DefaultConstructorMarker marker) {
   }
}
