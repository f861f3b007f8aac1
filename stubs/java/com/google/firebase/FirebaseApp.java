// Stand-in for Firebase (not served by any registry here): the app handle that Application
// initializes before it opens Firestore.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
  private static FirebaseApp instance;

  private FirebaseApp() {}

  public static synchronized FirebaseApp initializeApp(Context context) {
    // Never null, unlike Firebase without resource options.
    if (instance == null) {
      instance = new FirebaseApp();
    }
    return instance;
  }
}
