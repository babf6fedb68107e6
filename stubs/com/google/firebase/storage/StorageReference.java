// Stand-in for Firebase Storage's StorageReference: a path under FirebaseStorage's folder.
package com.google.firebase.storage;

import android.content.Context;
import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

public class StorageReference {
    final String path;

    StorageReference(String path) {
        this.path = path;
    }

    File file() {
        return new File(FirebaseStorage.root(), path);
    }

    public StorageReference child(String name) {
        return new StorageReference((path + "/" + name).replaceAll("/+", "/").replaceAll("^/|/$", ""));
    }

    public UploadTask putFile(Uri uri) {
        UploadTask task = new UploadTask();
        task.copy(() -> ((Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null))
                .getContentResolver().openInputStream(uri), file());
        return task;
    }

    public FileDownloadTask getFile(File destination) {
        FileDownloadTask task = new FileDownloadTask();
        task.copy(() -> new FileInputStream(file()), destination);
        return task;
    }

    /**
     * Here and in delete a missing object fails with FileNotFoundException, unlike Firebase
     * Storage, which gives a StorageException with an object-not-found code.
     */
    public Task<Uri> getDownloadUrl() {
        TaskCompletionSource<Uri> source = new TaskCompletionSource<>();
        if (file().isFile()) source.setResult(Uri.fromFile(file()));
        else source.setException(new FileNotFoundException("Object does not exist at location: " + path));
        return source.getTask();
    }

    public Task<Void> delete() {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        if (file().isFile() && file().delete()) source.setResult(null);
        else source.setException(new FileNotFoundException("Object does not exist at location: " + path));
        return source.getTask();
    }
}
