package app.player.support;

import java.util.Collection;
import java.util.Set;

public interface Multiset extends Collection {
    
    Set elementSet();

    
    Set entrySet();

    boolean equals(Object other);

    int hashCode();

    int count(Object element);

    /**
     * add and remove overload Collection's versions: they take an occurrence count and return an
     * int.
     */
    int add(Object element, int occurrences);

    int remove(Object element, int occurrences);

    int setCount(Object element, int count);

    boolean setCount(Object element, int oldCount, int newCount);
}
