// Stand-in for Firebase Storage's OnProgressListener: called with a task's snapshot as bytes move.
package com.google.firebase.storage;

public interface OnProgressListener<ProgressT> {
    void onProgress(ProgressT snapshot);
}
