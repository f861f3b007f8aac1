// Stand-in for Cloud Firestore's document reference (see FirebaseFirestore): get() answers with a
// play-services Task, and a snapshot listener gets the document on the main thread.
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONObject;

public class DocumentReference {
  private final String collection;
  private final String id;

  DocumentReference(String collection, String id) {
    this.collection = collection;
    this.id = id;
  }

  public Task<DocumentSnapshot> get() {
    TaskCompletionSource<DocumentSnapshot> source = new TaskCompletionSource<>();
    try {
      source.setResult(read());
    } catch (FirebaseFirestoreException e) {
      source.setException(e);
    }
    return source.getTask();
  }

  public void addSnapshotListener(EventListener<DocumentSnapshot> listener) {
    new Handler(Looper.getMainLooper()).post(() -> {
      try {
        listener.onEvent(read(), null);
      } catch (FirebaseFirestoreException e) {
        listener.onEvent(null, e);
      }
    });
  }

  private DocumentSnapshot read() throws FirebaseFirestoreException {
    String file = FirebaseFirestore.file();
    try {
      JSONObject root = new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
      JSONObject documents = root.optJSONObject(collection);
      return new DocumentSnapshot(id, documents == null ? null : documents.optJSONObject(id));
    } catch (Exception e) {
      throw new FirebaseFirestoreException("Cannot read " + file, e);
    }
  }
}
