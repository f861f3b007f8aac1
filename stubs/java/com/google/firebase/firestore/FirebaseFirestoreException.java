// Stand-in for Cloud Firestore's error type (see FirebaseFirestore).
package com.google.firebase.firestore;

public class FirebaseFirestoreException extends Exception {
  public FirebaseFirestoreException(String message, Throwable cause) {
    super(message, cause);
  }
}
