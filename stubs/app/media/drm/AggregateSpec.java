// Stand-in for Firestore's AggregateField (app.media.drm.AggregateSpec): an aggregation and the alias of its result.
package app.media.drm;

public abstract class AggregateSpec {
    public final String alias;
    private final String fieldPath;

    protected AggregateSpec(String fieldPath, String operator) {
        this.fieldPath = fieldPath;
        this.alias = operator + (fieldPath == null ? "" : "_" + fieldPath);
    }

    public String fieldPath() {
        return fieldPath == null ? "" : fieldPath;
    }
}
