// Stand-in for Cloud Firestore's DocumentReference (obfuscated name c.c.d.y.l): get, set, update
// (fails on a missing document), delete, sub-collections.
package c.c.d.y;

import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.HashMap;
import java.util.Map;

public class l {
    final FirebaseFirestore db;
    final String path;

    public l(FirebaseFirestore db, String path) {
        this.db = db;
        this.path = path;
    }

    /** collection(name) */
    public CollectionReference a(String name) {
        return new CollectionReference(db, path + "/" + name);
    }

    /** getId() */
    public String c() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /** get(): a missing document gives a snapshot with no data. */
    public Task<m> b() {
        return FirebaseFirestore.done(new m(c(), (Map<String, Object>) FirebaseFirestore.copy(db.docs.get(path))), null);
    }

    /** set(map) */
    public Task<Void> a(Object data) {
        return write((Map<String, Object>) data, new HashMap<>());
    }

    /** update(field, value, moreFieldsAndValues...) */
    public Task<Void> a(String field, Object value, Object... more) {
        Map<String, Object> doc = db.docs.get(path);
        if (doc == null) return FirebaseFirestore.done(null, new c.c.d.i("NOT_FOUND: No document to update: " + path));
        Map<String, Object> fields = new HashMap<>();
        fields.put(field, value);
        for (int n = 0; n < more.length; n += 2) fields.put((String) more[n], more[n + 1]);
        return write(fields, doc);
    }

    /** delete() */
    public Task<Void> a() {
        db.docs.remove(path);
        return FirebaseFirestore.done(null, null);
    }

    Task<Void> write(Map<String, Object> fields, Map<String, Object> doc) {
        for (Map.Entry<String, Object> e : fields.entrySet()) {
            Object value = e.getValue();
            doc.put(e.getKey(), value instanceof q ? ((q) value).apply(doc.get(e.getKey())) : FirebaseFirestore.copy(value));
        }
        db.docs.put(path, doc);
        return FirebaseFirestore.done(null, null);
    }
}
