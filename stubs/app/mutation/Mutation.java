// Stand-in for Firestore's model.mutation.Mutation (the base of set, patch, delete and verify mutations).
package app.mutation;

import app.model.MutableDocument;
import app.model.MutationContext;
import app.time.Timestamp;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public abstract class Mutation {
    public final MutationContext key;
    public final Precondition precondition;
    /** Field transforms; this stand-in has no transform operations, so a mutation with any cannot be applied. */
    public final List<Object> fieldTransforms;

    protected Mutation(MutationContext key, Precondition precondition) {
        this(key, precondition, Collections.emptyList());
    }

    @SuppressWarnings("unchecked")
    protected Mutation(MutationContext key, Precondition precondition, List fieldTransforms) {
        this.key = key;
        this.precondition = precondition;
        this.fieldTransforms = fieldTransforms;
    }

    public abstract MutationResult apply(MutableDocument document, MutationResult previous, Timestamp localWriteTime);

    public abstract void applyTo(MutableDocument document, Change change);

    public abstract MutationResult reverse();

    protected void verifyKeyMatches(MutableDocument document) {
        if (!document.key.equals(key)) {
            throw new AssertionError("INTERNAL ASSERTION FAILED: Can only apply a mutation to a document with the same key");
        }
    }

    protected HashMap<String, Object> localTransformResults(Timestamp localWriteTime, MutableDocument document) {
        requireNoTransforms();
        return new HashMap<>();
    }

    protected HashMap<String, Object> serverTransformResults(MutableDocument document, List<Object> transformResults) {
        requireNoTransforms();
        return new HashMap<>();
    }

    /**
     * Any field transform makes the result methods throw in this stub, whereas Firestore's
     * Mutation computes each transform's result, such as server timestamps, increments and array
     * unions or removals.
     */
    private void requireNoTransforms() {
        if (!fieldTransforms.isEmpty()) {
            throw new UnsupportedOperationException("field transforms are not part of this stand-in");
        }
    }

    protected boolean hasSameKeyAndPrecondition(Mutation other) {
        return key.equals(other.key) && precondition.equals(other.precondition);
    }

    protected int keyAndPreconditionHashCode() {
        return key.hashCode() * 31 + precondition.hashCode();
    }

    protected String keyAndPreconditionToString() {
        return "key=" + key + ", precondition=" + precondition;
    }
}
