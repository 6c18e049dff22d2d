// Stand-in for Firestore's model.mutation.MutationResult (the server's commit version and transform results).
package app.mutation;

import app.model.SnapshotVersion;
import java.util.List;

public final class Change {
    public final SnapshotVersion version;
    public final List<Object> transformResults;

    public Change(SnapshotVersion version, List<Object> transformResults) {
        this.version = version;
        this.transformResults = transformResults;
    }
}
