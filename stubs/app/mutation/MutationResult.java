// Stand-in for Firestore's model.mutation.FieldMask (the field paths a mutation touched; null means all).
package app.mutation;

import java.util.Set;

public final class MutationResult {
    public final Set<String> mask;

    public MutationResult(Set<String> mask) {
        this.mask = mask;
    }
}
