/*
 * Callback interface that hands one Post to whoever implements onResult.
 */
package app.callback;

import app.model.Post;

public interface ResultCallback {
    void onResult(Post post);
}
