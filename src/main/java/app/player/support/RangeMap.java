/*
 * Single-method interface that exposes its ranges as a raw Map whose key and value types are not
 * fixed here.
 */
package app.player.support;

import java.util.Map;

public interface RangeMap {
    Map asMapOfRanges();
}
