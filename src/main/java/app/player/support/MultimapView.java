/*
 * Presents a multimap as a Collection. Kind 0 gives a view of its key-value entries, and any other
 * kind gives a view of its values. Reads and writes go straight to the backing multimap, so the
 * view holds no data of its own.
 */
package app.player.support;

import java.util.AbstractCollection;
import java.util.Iterator;
import java.util.Map;

public class MultimapView extends AbstractCollection {
    /**
     * Set once at construction, this selects the behaviour of every method below.
     */
    public final int kind;
    public final BaseMultimap multimap;

    public MultimapView(BaseMultimap multimap, int kind) {
        this.kind = kind;
        this.multimap = multimap;
    }


    @Override
    public void clear() {
        // Both kinds clear the whole multimap.
        switch (this.kind){
            case 0:
                this.multimap.clear();
                break;
            default:
                this.multimap.clear();
                break;
        }
    }

    @Override
    public boolean contains(Object o) {
        switch (this.kind){
            case 0:
                // Objects that are not Map.Entry are never members, so contains and remove return
                // false for them.
                boolean mapEntry = o instanceof Map.Entry;
                if(mapEntry){
                    Map.Entry entry = (Map.Entry) o;
                    Object key = entry.getKey();
                    Object value = entry.getValue();
                    return this.multimap.containsEntry(key, value);
                }else {
                    return false;
                }
            default:
                return this.multimap.containsValue(o);
        }
    }

    @Override
    public Iterator iterator() {
        switch (this.kind){
            case 0:
                return this.multimap.entryIterator();
            default:
                return this.multimap.valueIterator();
        }
    }

    @Override
    public boolean remove(Object o) {
        switch (this.kind){
            case 0:
                boolean mapEntry = o instanceof Map.Entry;
                if(mapEntry){
                    Map.Entry entry = (Map.Entry) o;
                    Object key = entry.getKey();
                    Object value = entry.getValue();
                    return this.multimap.remove(key, value);
                }else {
                    return false;
                }
            default:
                // AbstractCollection.remove walks iterator(), here the value iterator, and removes
                // the first equal value through that iterator's remove.
                return super.remove(o);
        }
    }

    @Override
    public int size() {
        switch (this.kind){
            case 0:
                return this.multimap.size();
            default:
                return this.multimap.size();
        }
    }

}
