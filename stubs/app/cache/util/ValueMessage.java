// Stand-in for Firestore's v1 StructuredQuery.FieldReference protobuf-lite message (app.cache.util.ValueMessage).
package app.cache.util;

/**
 * setField keeps null, where protobuf-lite throws NullPointerException.
 */
public final class ValueMessage {
    public final String field;

    private ValueMessage(String field) {
        this.field = field;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private String field = "";

        public Builder setField(String field) {
            this.field = field;
            return this;
        }

        public ValueMessage build() {
            return new ValueMessage(field);
        }
    }
}
