// Stand-in for Cloud Firestore's CollectionReference (unnamed in the callers): a query over the
// collection's documents that also names documents and adds new ones.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

import java.security.SecureRandom;


public class CollectionReference extends Query {
    static final SecureRandom random = new SecureRandom();

    public CollectionReference(FirebaseFirestore db, String path) {
        super(db, path);
    }

    public DocumentReference document(String id) {
        if (id == null) throw new NullPointerException("Provided document path must not be null.");
        return new DocumentReference(db, path + "/" + id);
    }

    /** A new document under a fresh 20-character id. */
    public Task<DocumentReference> add(Object data) {
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder id = new StringBuilder();
        for (int n = 0; n < 20; n++) id.append(chars.charAt(random.nextInt(chars.length())));
        DocumentReference doc = document(id.toString());
        doc.set(data);
        return FirebaseFirestore.done(doc, null);
    }
}
