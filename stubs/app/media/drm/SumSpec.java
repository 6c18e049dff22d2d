// Stand-in for Firestore's AggregateField.SumAggregateField.
package app.media.drm;

public final class SumSpec extends AggregateSpec {
    public SumSpec(String fieldPath) {
        super(fieldPath, "sum");
    }
}
