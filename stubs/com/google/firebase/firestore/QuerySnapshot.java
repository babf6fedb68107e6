// Stand-in for Cloud Firestore's QuerySnapshot: the documents a
// query found, in order.
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Wraps the given list of found documents; lacks Firestore's isEmpty, getMetadata and
 * getDocumentChanges.
 */
public class QuerySnapshot implements Iterable<QueryDocumentSnapshot> {
    final List<QueryDocumentSnapshot> docs;

    public QuerySnapshot(List<QueryDocumentSnapshot> docs) {
        this.docs = docs;
    }

    public int size() {
        return docs.size();
    }

    public List<DocumentSnapshot> getDocuments() {
        return new ArrayList<>(docs);
    }

    @Override
    public Iterator<QueryDocumentSnapshot> iterator() {
        return docs.iterator();
    }
}
