// Stand-in for Firebase's database.collection.ImmutableSortedSet (collection.PersistentSortedSet): a sorted set changed by copying.
package collection;

import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

public final class PersistentSortedSet {
    /** ImmutableSortedSet.WrappedEntryIterator */
    public static final class EntryIterator {
        public final Iterator<Object> inner;

        EntryIterator(Iterator<Object> inner) {
            this.inner = inner;
        }

        /**
         * Only next is offered, unlike the library's WrappedEntryIterator, which is a
         * java.util.Iterator with hasNext; callers check for more elements through the public
         * inner iterator.
         */
        public Object next() {
            return inner.next();
        }
    }

    private final TreeSet<Object> elements;

    @SuppressWarnings("unchecked")
    public PersistentSortedSet(List<?> elements, Comparator<?> comparator) {
        this.elements = new TreeSet<>((Comparator<Object>) comparator);
        this.elements.addAll(elements);
    }

    private PersistentSortedSet(TreeSet<Object> elements) {
        this.elements = elements;
    }

    public boolean contains(Object element) {
        return elements.contains(element);
    }

    public int size() {
        return elements.size();
    }

    public PersistentSortedSet insert(Object element) {
        TreeSet<Object> copy = new TreeSet<>(elements);
        copy.add(element);
        return new PersistentSortedSet(copy);
    }

    public PersistentSortedSet remove(Object element) {
        if (!elements.contains(element)) {
            return this;
        }
        TreeSet<Object> copy = new TreeSet<>(elements);
        copy.remove(element);
        return new PersistentSortedSet(copy);
    }

    /** The elements from the first one not below start, in order. */
    public EntryIterator iteratorFrom(Object start) {
        return new EntryIterator(elements.tailSet(start, true).iterator());
    }
}
