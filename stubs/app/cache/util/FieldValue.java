// Stand-in for Firestore's v1 Value protobuf-lite message (a field's value); only named as a type here.
package app.cache.util;

public final class FieldValue {
}
