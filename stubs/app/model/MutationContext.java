// Stand-in for Firestore's model.DocumentKey (the path of a document).
package app.model;

public final class MutationContext {
    public final String path;

    /**
     * Any path is accepted unchecked, whereas Firestore's DocumentKey requires an even number of
     * segments.
     */
    public MutationContext(String path) {
        this.path = path;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof MutationContext && path.equals(((MutationContext) other).path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }

    @Override
    public String toString() {
        return path;
    }
}
