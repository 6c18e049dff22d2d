// Stand-in for Firestore's model.ObjectValue (a document's fields; dotted paths name nested fields).
package app.model;

import java.util.HashMap;
import java.util.Map;

public final class DocumentData {
    private final Map<String, Object> fields;

    public DocumentData(Map<String, Object> fields) {
        this.fields = copy(fields);
    }

    /** A deep copy of the fields, as a new document's value. */
    public Map<String, Object> buildValue() {
        return copy(fields);
    }

    public Object get(String path) {
        Object current = fields;
        // Every dot splits the path here, so a field whose own name contains a dot cannot be
        // reached, unlike Firestore's FieldPath, whose segments may hold dots.
        for (String segment : path.split("\\.")) {
            if (!(current instanceof Map)) {
                return null;
            }
            current = ((Map<?, ?>) current).get(segment);
        }
        return current;
    }

    public void set(String path, Object value) {
        String[] segments = path.split("\\.");
        Map<String, Object> parent = fields;
        for (int i = 0; i < segments.length - 1; i++) {
            Object child = parent.get(segments[i]);
            if (!(child instanceof Map)) {
                child = new HashMap<String, Object>();
                parent.put(segments[i], child);
            }
            @SuppressWarnings("unchecked")
            Map<String, Object> next = (Map<String, Object>) child;
            parent = next;
        }
        parent.put(segments[segments.length - 1], value);
    }

    /** Sets every field path of the map to its value. */
    public void setAll(Map<String, Object> values) {
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            set(entry.getKey(), entry.getValue());
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> copy(Map<String, Object> source) {
        HashMap<String, Object> result = new HashMap<>();
        for (Map.Entry<String, Object> entry : source.entrySet()) {
            Object value = entry.getValue();
            result.put(entry.getKey(), value instanceof Map ? copy((Map<String, Object>) value) : value);
        }
        return result;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof DocumentData && fields.equals(((DocumentData) other).fields);
    }

    @Override
    public int hashCode() {
        return fields.hashCode();
    }

    @Override
    public String toString() {
        return fields.toString();
    }
}
