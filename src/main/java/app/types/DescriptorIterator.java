/*
 * Forward iterator over a Descriptor's children: mode 0 yields element descriptors and any other
 * mode yields element names, both in index order from 0 to size() minus 1. It counts remaining
 * items down from size() and derives each position from that count; removal is refused.
 */
package app.types;

import kotlin.jvm.internal.markers.KMappedMarker;

import java.util.Iterator;

final public class DescriptorIterator implements Iterator, KMappedMarker {
    public final int mode;
    public final Descriptor descriptor;
    public int index;
    /**
     * Both branches are identical; size() is read here for the count and again in each next(), so
     * the two must agree for positions to stay in range.
     */
    public DescriptorIterator(Descriptor descriptor, int mode) {
        this.mode = mode;
        switch (mode) {
            case 1:
                this.descriptor = descriptor;
                index = descriptor.size();
                break;
            default:
                this.descriptor = descriptor;
                index = descriptor.size();
                break;
        }
    }
    @Override public final boolean hasNext() {
        switch (mode) {
            // Ends when the countdown reaches 0; an empty descriptor starts there, so it yields
            // nothing.
            case 0: return index > 0;
            default: return index > 0;
        }
    }
    /**
     * next does not check hasNext; once the count is 0 it asks for position size(), one past the
     * last element.
     */
    @Override public final Object next() {
        switch (mode) {
            case 0: {
                Descriptor descriptor = this.descriptor;
                // index is the number still to return: with size 3 it is 3, 2, 1 on successive
                // calls, giving positions 0, 1, 2, and the post-decrement advances it.
                return descriptor.getElement(descriptor.size() - index--);
            }
            default: {
                Descriptor descriptor = this.descriptor;
                return descriptor.getElementName(descriptor.size() - index--);
            }
        }
    }
    @Override public final void remove() {
        switch (mode) {
            case 0: throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            default: throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }
}
