// Stand-in for the Firebase Realtime Database client, which no registry here serves: a small
// working replacement that answers reads from a JSON tree in a local file (see DatabaseReference).
package com.google.firebase.database;

public class FirebaseDatabase {

    public static FirebaseDatabase getInstance() {
        return new FirebaseDatabase();
    }

    public DatabaseReference getReference() {
        return new DatabaseReference("");
    }
}
