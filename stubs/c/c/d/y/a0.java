// Stand-in for Cloud Firestore's QuerySnapshot (obfuscated name c.c.d.y.a0): the documents a
// query found, in order.
package c.c.d.y;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class a0 implements Iterable<z> {
    final List<z> docs;

    public a0(List<z> docs) {
        this.docs = docs;
    }

    public int size() {
        return docs.size();
    }

    /** getDocuments() */
    public List<m> d() {
        return new ArrayList<>(docs);
    }

    @Override
    public Iterator<z> iterator() {
        return docs.iterator();
    }
}
