// Stand-in for Cloud Firestore's document reference (see FirebaseFirestore): get() answers with a
// play-services Task, and a snapshot listener gets the document on the main thread, then again
// each time the content of the file named by the setting changes (a daemon thread polls it; a file
// that cannot be read or parsed is passed over until it can).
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
  private static final long POLL_MILLIS = 500;
  private final String collection;
  private final String id;

  DocumentReference(String collection, String id) {
    this.collection = collection;
    this.id = id;
  }

  public Task<DocumentSnapshot> get() {
    TaskCompletionSource<DocumentSnapshot> source = new TaskCompletionSource<>();
    try {
      // The task is already complete when it is returned, unlike Firestore, whose get() completes
      // later.
      source.setResult(read());
    } catch (FirebaseFirestoreException e) {
      source.setException(e);
    }
    return source.getTask();
  }

  /**
   * Returns no ListenerRegistration, unlike Firestore, so the listener and its polling thread can
   * never be removed.
   */
  public void addSnapshotListener(EventListener<DocumentSnapshot> listener) {
    Handler main = new Handler(Looper.getMainLooper());
    main.post(() -> {
      try {
        listener.onEvent(read(), null);
      } catch (FirebaseFirestoreException e) {
        listener.onEvent(null, e);
      }
    });
    String first = content();
    Thread watcher = new Thread(() -> {
      String seen = first;
      while (true) {
        try {
          Thread.sleep(POLL_MILLIS);
        } catch (InterruptedException e) {
          return;
        }
        String now = content();
        if (now != null && !now.equals(seen)) {
          seen = now;
          try {
            DocumentSnapshot snapshot = parse(now);
            main.post(() -> listener.onEvent(snapshot, null));
          } catch (Exception e) {
            // not a whole document yet: delivered once the file changes again
          }
        }
      }
    }, "firestore-snapshot-listener");
    watcher.setDaemon(true);
    watcher.start();
  }

  private static String content() {
    try {
      return new String(Files.readAllBytes(Paths.get(FirebaseFirestore.file())), StandardCharsets.UTF_8);
    } catch (Exception e) {
      return null;
    }
  }

  private DocumentSnapshot parse(String text) throws Exception {
    JSONObject documents = new JSONObject(text).optJSONObject(collection);
    return new DocumentSnapshot(id, documents == null ? null : documents.optJSONObject(id));
  }

  private DocumentSnapshot read() throws FirebaseFirestoreException {
    String file = FirebaseFirestore.file();
    try {
      return parse(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
    } catch (Exception e) {
      throw new FirebaseFirestoreException("Cannot read " + file, e);
    }
  }
}
