// Stand-in for Cloud Firestore's Query: whereIn, startAfter and limit
// over one collection, in document-id order.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Query {
    protected final FirebaseFirestore db;
    protected final String path;
    String field;
    List<?> in;
    DocumentSnapshot after;
    long limit = Long.MAX_VALUE;

    public Query(FirebaseFirestore db, String path) {
        this.db = db;
        this.path = path;
    }

    Query copy() {
        Query q = new Query(db, path);
        q.field = field;
        q.in = in;
        q.after = after;
        q.limit = limit;
        return q;
    }

    public Query whereIn(String field, List<?> values) {
        Query q = copy();
        q.field = field;
        q.in = values;
        return q;
    }

    public Query startAfter(DocumentSnapshot doc) {
        Query q = copy();
        q.after = doc;
        return q;
    }

    public Query limit(long n) {
        Query q = copy();
        q.limit = n;
        return q;
    }

    public Task<QuerySnapshot> get() {
        List<QueryDocumentSnapshot> found = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> e : db.docs.subMap(path + "/", path + "0").entrySet()) {
            String id = e.getKey().substring(path.length() + 1);
            // The whereIn list is matched with equals and never converted, so an Integer never
            // matches a stored Long, unlike Firestore, which compares numbers by value.
            if (id.contains("/") || (field != null && !in.contains(e.getValue().get(field)))
                    || (after != null && id.compareTo(after.getId()) <= 0)) continue;
            if (found.size() >= limit) break;
            found.add(new QueryDocumentSnapshot(id, (Map<String, Object>) FirebaseFirestore.copy(e.getValue())));
        }
        return FirebaseFirestore.done(new QuerySnapshot(found), null);
    }
}
