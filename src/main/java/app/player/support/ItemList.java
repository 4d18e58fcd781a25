package app.player.support;

import kotlin.jvm.internal.markers.KMappedMarker;

import java.util.List;

/**
 * Marker combining List with KMappedMarker.
 */
public interface ItemList extends List, KMappedMarker {
}
