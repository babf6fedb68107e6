// Stand-in for Cloud Firestore's QueryDocumentSnapshot: a document
// a query found, so its data is never null.
package com.google.firebase.firestore;

import java.util.Map;

public class QueryDocumentSnapshot extends DocumentSnapshot {
    public QueryDocumentSnapshot(String id, Map<String, Object> data) {
        super(id, data);
    }
}
