// Stand-in for Cloud Firestore's QueryDocumentSnapshot (obfuscated name c.c.d.y.z): a document
// a query found, so its data is never null.
package c.c.d.y;

import java.util.Map;

public class z extends m {
    public z(String id, Map<String, Object> data) {
        super(id, data);
    }
}
