// Stand-in for Cloud Firestore (not served by any registry here), the app's remote config server.
// Documents are read from a JSON file on this machine, {"collection": {"document": {fields}}},
// named by the system property "firestore.file" (default stubs/firestore.json).
package com.google.firebase.firestore;

public class FirebaseFirestore {
  public static final String FILE_PROPERTY = "firestore.file";
  private static FirebaseFirestore instance;

  private FirebaseFirestore() {}

  public static synchronized FirebaseFirestore getInstance() {
    // Works without FirebaseApp.initializeApp, unlike Firestore, which then throws.
    if (instance == null) {
      instance = new FirebaseFirestore();
    }
    return instance;
  }

  public CollectionReference collection(String collectionPath) {
    return new CollectionReference(collectionPath);
  }

  static String file() {
    return System.getProperty(FILE_PROPERTY, "stubs/firestore.json");
  }
}
