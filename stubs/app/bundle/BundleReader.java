// Stand-in for Firestore's bundle.BundleReader: hands out the bundle's elements in order (given to it here, not parsed).
package app.bundle;

import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.Collection;
import java.util.Deque;

public class BundleReader {
    public final InputStream inputStream;
    public BundleMetadata metadata;
    public long bytesRead;
    private final Deque<Object> elements;

    public BundleReader(InputStream inputStream, Collection<?> elements) {
        this.inputStream = inputStream;
        this.elements = new ArrayDeque<>(elements);
    }

    /** The next element (metadata, named query or document), or null at the end. */
    public Object readNextElement() {
        Object element = elements.poll();
        if (element != null) bytesRead++;
        return element;
    }

    public void raiseError(String message) {
        throw new IllegalArgumentException("Invalid bundle: " + message);
    }
}
