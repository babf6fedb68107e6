// Stand-in for Cloud Firestore's DocumentReference: get, set, update
// (fails on a missing document), delete, sub-collections.
package com.google.firebase.firestore;

import com.google.firebase.FirebaseException;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.HashMap;
import java.util.Map;

/**
 * Writes change the store at once and every returned Task is already complete, unlike Firestore,
 * where writes finish asynchronously.
 */
public class DocumentReference {
    final FirebaseFirestore db;
    final String path;

    public DocumentReference(FirebaseFirestore db, String path) {
        this.db = db;
        this.path = path;
    }

    public CollectionReference collection(String name) {
        return new CollectionReference(db, path + "/" + name);
    }

    public String getId() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /** A missing document gives a snapshot with no data. */
    public Task<DocumentSnapshot> get() {
        return FirebaseFirestore.done(new DocumentSnapshot(getId(), (Map<String, Object>) FirebaseFirestore.copy(db.docs.get(path))), null);
    }

    public Task<Void> set(Object data) {
        return write((Map<String, Object>) data, new HashMap<>());
    }

    public Task<Void> update(String field, Object value, Object... more) {
        Map<String, Object> doc = db.docs.get(path);
        if (doc == null) return FirebaseFirestore.done(null, new FirebaseException("NOT_FOUND: No document to update: " + path));
        Map<String, Object> fields = new HashMap<>();
        fields.put(field, value);
        // Dotted names become flat keys here; Firestore reads them as nested field paths.
        for (int n = 0; n < more.length; n += 2) fields.put((String) more[n], more[n + 1]);
        return write(fields, doc);
    }

    public Task<Void> delete() {
        db.docs.remove(path);
        return FirebaseFirestore.done(null, null);
    }

    Task<Void> write(Map<String, Object> fields, Map<String, Object> doc) {
        for (Map.Entry<String, Object> e : fields.entrySet()) {
            Object value = e.getValue();
            doc.put(e.getKey(), value instanceof FieldValue ? ((FieldValue) value).apply(doc.get(e.getKey())) : FirebaseFirestore.copy(value));
        }
        db.docs.put(path, doc);
        return FirebaseFirestore.done(null, null);
    }
}
