// Stand-in for Cloud Firestore's DocumentSnapshot (obfuscated name c.c.d.y.m): a copy of one
// document's fields as read; no data when the document does not exist.
package c.c.d.y;

import java.util.Map;

public class m {
    final String id;
    final Map<String, Object> data;

    public m(String id, Map<String, Object> data) {
        this.id = id;
        this.data = data;
    }

    /** get(field) */
    public Object a(String field) {
        return data == null ? null : data.get(field);
    }

    /** getData(): null for a missing document. */
    public Map<String, Object> b() {
        return data;
    }

    /** getId() */
    public String c() {
        return id;
    }
}
