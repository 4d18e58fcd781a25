package app.player.support;

import java.util.List;

/**
 * Marker combining List with IteratorTag.
 */
public interface ItemList extends List, IteratorTag {
}
