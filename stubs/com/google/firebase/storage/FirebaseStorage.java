// Stand-in for Firebase Storage (com.google.firebase.storage.FirebaseStorage): objects are files
// under the folder named by the system property "storage.stub.dir" (default
// <java.io.tmpdir>/storage-stub); an object's download URL is its file: URI.
package com.google.firebase.storage;

import android.net.Uri;

import java.io.File;

public class FirebaseStorage {
    static final FirebaseStorage instance = new FirebaseStorage();

    public static FirebaseStorage getInstance() {
        return instance;
    }

    static File root() {
        return new File(System.getProperty("storage.stub.dir", new File(System.getProperty("java.io.tmpdir"), "storage-stub").getPath()));
    }

    public StorageReference getReference() {
        return new StorageReference("");
    }

    /** Takes a download URL handed out here (file:) or a gs://bucket/path link. */
    public StorageReference getReferenceFromUrl(String url) {
        Uri uri = Uri.parse(url);
        String path = uri.getPath(), root = root().getAbsolutePath();
        if ("file".equals(uri.getScheme())) {
            if (path == null || !path.startsWith(root + "/")) throw new IllegalArgumentException("Not a storage object: " + url);
            path = path.substring(root.length());
        } else if (!"gs".equals(uri.getScheme())) {
            throw new IllegalArgumentException("Not a storage object: " + url);
        }
        return getReference().child(path);
    }
}
