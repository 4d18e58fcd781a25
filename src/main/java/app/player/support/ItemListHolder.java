package app.player.support;

import java.util.ArrayList;

/**
 * A mutable holder for one raw ArrayList, which is null until a caller assigns it.
 */
public final class ItemListHolder {

    public ArrayList items;
}
