// Stand-in for Firestore's model.mutation.Precondition (an update time or an existence the document must meet).
package app.mutation;

import app.model.MutableDocument;
import app.model.SnapshotVersion;

public final class Precondition {
    public static final Precondition NONE = new Precondition(null, null);

    public final SnapshotVersion updateTime;
    public final Boolean exists;

    /**
     * Both values may be given here, and isValidFor then ignores exists, whereas Firestore's
     * Precondition asserts that at most one of them is set.
     */
    public Precondition(SnapshotVersion updateTime, Boolean exists) {
        this.updateTime = updateTime;
        this.exists = exists;
    }

    public boolean isValidFor(MutableDocument document) {
        if (updateTime != null) {
            return document.isFoundDocument() && document.version.equals(updateTime);
        } else if (exists != null) {
            return exists == document.isFoundDocument();
        }
        return true;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof Precondition)) {
            return false;
        }
        Precondition that = (Precondition) other;
        return java.util.Objects.equals(updateTime, that.updateTime) && java.util.Objects.equals(exists, that.exists);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(updateTime, exists);
    }

    @Override
    public String toString() {
        return updateTime != null ? "Precondition{updateTime=" + updateTime + "}" : exists != null ? "Precondition{exists=" + exists + "}" : "Precondition{<none>}";
    }
}
