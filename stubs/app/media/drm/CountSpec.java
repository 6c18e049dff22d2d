// Stand-in for Firestore's AggregateField.CountAggregateField.
package app.media.drm;

public final class CountSpec extends AggregateSpec {
    public CountSpec() {
        super(null, "count");
    }
}
