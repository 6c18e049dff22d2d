// Stand-in for Firebase Firestore's FirestoreRegistrar (plain: the Firestore component is a bare object).
package com.google.firebase.firestore;

import components.ComponentLookup;

public class FirestoreRegistrar {
    /** The component factory lambda: makes the Firestore multi-db component from the container. */
    public static Object a(ComponentLookup container) {
        return new Object();
    }
}
