// Stand-in for Firebase Storage's StorageTask: copies an object in 256 KiB chunks on the main
// thread, reports real byte counts to progress listeners, then completes a gms Task.
package com.google.firebase.storage;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Only success, failure and progress listeners exist here; Firebase Storage's StorageTask also has
 * pause, resume, cancel, getSnapshot and completion listeners.
 */
public abstract class StorageTask<ResultT> {
    static final int CHUNK = 256 * 1024;
    final TaskCompletionSource<ResultT> source = new TaskCompletionSource<>();
    final List<OnProgressListener<? super ResultT>> progress = new ArrayList<>();

    abstract ResultT snapshot(long transferred, long total);

    void copy(Callable<InputStream> from, File to) {
        new Handler(Looper.getMainLooper()).post(() -> {
            // The whole source is read into memory before any progress is reported, and errors
            // pass through as raised rather than as StorageException.
            try (InputStream in = from.call()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[CHUNK];
                for (int n; (n = in.read(buffer)) > 0; ) bytes.write(buffer, 0, n);
                byte[] all = bytes.toByteArray();
                to.getAbsoluteFile().getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(to)) {
                    for (int done = 0; done < all.length; ) {
                        int n = Math.min(CHUNK, all.length - done);
                        out.write(all, done, n);
                        done += n;
                        for (OnProgressListener<? super ResultT> listener : progress) listener.onProgress(snapshot(done, all.length));
                    }
                }
                source.setResult(snapshot(all.length, all.length));
            } catch (Exception e) {
                source.setException(e);
            }
        });
    }

    public StorageTask<ResultT> addOnSuccessListener(OnSuccessListener<? super ResultT> listener) {
        source.getTask().addOnSuccessListener(listener);
        return this;
    }

    public StorageTask<ResultT> addOnFailureListener(OnFailureListener listener) {
        source.getTask().addOnFailureListener(listener);
        return this;
    }

    public StorageTask<ResultT> addOnProgressListener(OnProgressListener<? super ResultT> listener) {
        progress.add(listener);
        return this;
    }

    /** What a task's snapshot tells: bytes moved so far and the object's size. */
    public static class SnapshotBase {
        final long transferred, total;

        SnapshotBase(long transferred, long total) {
            this.transferred = transferred;
            this.total = total;
        }

        public long getBytesTransferred() {
            return transferred;
        }

        public long getTotalByteCount() {
            return total;
        }
    }
}
