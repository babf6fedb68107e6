// Stand-in for Firebase Storage's FileDownloadTask (getFile): copies the object's file to the
// given file; a missing object fails.
package com.google.firebase.storage;

public class FileDownloadTask extends StorageTask<FileDownloadTask.TaskSnapshot> {
    public static class TaskSnapshot extends StorageTask.SnapshotBase {
        TaskSnapshot(long transferred, long total) {
            super(transferred, total);
        }
    }

    @Override
    TaskSnapshot snapshot(long transferred, long total) {
        return new TaskSnapshot(transferred, total);
    }
}
