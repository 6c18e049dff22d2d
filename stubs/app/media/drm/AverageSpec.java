// Stand-in for Firestore's AggregateField.AverageAggregateField.
package app.media.drm;

public final class AverageSpec extends AggregateSpec {
    public AverageSpec(String fieldPath) {
        super(fieldPath, "average");
    }
}
