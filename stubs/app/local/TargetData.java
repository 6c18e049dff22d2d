// Stand-in for Firestore's local.TargetData: a target with its id, sequence number and purpose.
package app.local;

import app.dispatch2.QueryTarget;

public final class TargetData {
    public final QueryTarget target;
    public final int targetId;
    public final long sequenceNumber;
    public final QueryPurpose purpose;

    public TargetData(QueryTarget target, int targetId, long sequenceNumber, QueryPurpose purpose) {
        this.target = target;
        this.targetId = targetId;
        this.sequenceNumber = sequenceNumber;
        this.purpose = purpose;
    }
}
