// Stand-in for Cloud Firestore's Query (obfuscated name c.c.d.y.y): whereIn, startAfter and limit
// over one collection, in document-id order.
package c.c.d.y;

import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class y {
    protected final FirebaseFirestore db;
    protected final String path;
    String field;
    List<?> in;
    m after;
    long limit = Long.MAX_VALUE;

    public y(FirebaseFirestore db, String path) {
        this.db = db;
        this.path = path;
    }

    y copy() {
        y q = new y(db, path);
        q.field = field;
        q.in = in;
        q.after = after;
        q.limit = limit;
        return q;
    }

    /** whereIn(field, values) */
    public y a(String field, List<?> values) {
        y q = copy();
        q.field = field;
        q.in = values;
        return q;
    }

    /** startAfter(snapshot) */
    public y a(m doc) {
        y q = copy();
        q.after = doc;
        return q;
    }

    /** limit(n) */
    public y a(long n) {
        y q = copy();
        q.limit = n;
        return q;
    }

    /** get() */
    public Task<a0> a() {
        List<z> found = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> e : db.docs.subMap(path + "/", path + "0").entrySet()) {
            String id = e.getKey().substring(path.length() + 1);
            if (id.contains("/") || (field != null && !in.contains(e.getValue().get(field)))
                    || (after != null && id.compareTo(after.c()) <= 0)) continue;
            if (found.size() >= limit) break;
            found.add(new z(id, (Map<String, Object>) FirebaseFirestore.copy(e.getValue())));
        }
        return FirebaseFirestore.done(new a0(found), null);
    }
}
