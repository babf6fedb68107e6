// Stand-in for Cloud Firestore's DocumentSnapshot: a copy of one
// document's fields as read; no data when the document does not exist.
package com.google.firebase.firestore;

import java.util.Map;

public class DocumentSnapshot {
    final String id;
    final Map<String, Object> data;

    public DocumentSnapshot(String id, Map<String, Object> data) {
        this.id = id;
        this.data = data;
    }

    public Object get(String field) {
        return data == null ? null : data.get(field);
    }

    /** Null for a missing document. */
    public Map<String, Object> getData() {
        return data;
    }

    public String getId() {
        return id;
    }
}
