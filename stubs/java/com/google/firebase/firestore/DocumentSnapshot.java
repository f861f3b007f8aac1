// Stand-in for Cloud Firestore's document snapshot (see FirebaseFirestore): the fields of one
// document of the JSON file, or none when the document is not there.
package com.google.firebase.firestore;

import org.json.JSONObject;

public class DocumentSnapshot {
  private final String id;
  private final JSONObject data;

  DocumentSnapshot(String id, JSONObject data) {
    this.id = id;
    this.data = data;
  }

  public String getId() {
    return id;
  }

  public boolean exists() {
    return data != null;
  }

  public String getString(String field) {
    // Any value is turned into text here; Firestore throws for non-strings.
    return data == null || data.isNull(field) ? null : data.optString(field);
  }

  public Boolean getBoolean(String field) {
    return data == null || data.isNull(field) ? null : data.optBoolean(field);
  }
}
