// Stand-in for Firebase's database.collection.ImmutableSortedMap (collection.PersistentSortedMap): a sorted map changed by copying.
package collection;

import java.util.Comparator;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public final class PersistentSortedMap {
    private final TreeMap<Object, Object> entries;

    public PersistentSortedMap(Comparator<Object> comparator) {
        entries = new TreeMap<>(comparator);
    }

    /** A map in the keys' natural order. */
    public PersistentSortedMap() {
        entries = new TreeMap<>();
    }

    private PersistentSortedMap(TreeMap<Object, Object> entries) {
        this.entries = entries;
    }

    public Object get(Object key) {
        return entries.get(key);
    }

    public PersistentSortedMap insert(Object key, Object value) {
        TreeMap<Object, Object> copy = new TreeMap<>(entries);
        copy.put(key, value);
        return new PersistentSortedMap(copy);
    }

    public PersistentSortedMap remove(Object key) {
        if (!entries.containsKey(key)) {
            return this;
        }
        TreeMap<Object, Object> copy = new TreeMap<>(entries);
        copy.remove(key);
        return new PersistentSortedMap(copy);
    }

    public int size() {
        return entries.size();
    }

    /** The entries from the first key not below key, in order. */
    public Iterator<Map.Entry<Object, Object>> iteratorFrom(Object key) {
        // Removing through this iterator changes this map; Firebase's iterator throws
        // UnsupportedOperationException instead.
        return entries.tailMap(key, true).entrySet().iterator();
    }
}
