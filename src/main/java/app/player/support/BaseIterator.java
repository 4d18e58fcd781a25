package app.player.support;

import java.util.Iterator;

public abstract class BaseIterator<T> implements Iterator<T> {
}
