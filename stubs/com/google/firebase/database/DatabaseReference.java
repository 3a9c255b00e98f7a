// Stand-in for the Firebase Realtime Database client: a path into the JSON tree held in the file
// that the system property firebase.database.file names (default stubs/database.json). The file
// is read anew at each read.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class DatabaseReference {

    private final String path;

    DatabaseReference(String path) {
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(path.isEmpty() ? pathString : path + "/" + pathString);
    }

    /**
     * Calls the listener once, on the main looper after this call returns, as the real client does.
     */
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            DataSnapshot snapshot;
            try {
                String file = System.getProperty("firebase.database.file", "stubs/database.json");
                snapshot = new DataSnapshot(JsonParser.parseString(
                        new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8)));
            } catch (IOException | RuntimeException e) {
                listener.onCancelled(new DatabaseError(e.toString()));
                return;
            }
            for (String key : path.split("/")) {
                if (!key.isEmpty()) {
                    snapshot = snapshot.child(key);
                }
            }
            listener.onDataChange(snapshot);
        });
    }
}
