// Stand-in for Firebase Firestore's FirebaseFirestore (plain): the context, database id and persistence key.
package com.google.firebase.firestore;

public class FirebaseFirestore {
    public Object b;
    public Object c;
    public Object d;
}
