/*
 * A single stateless listener that resets and then releases each MediaPlayer when its playback
 * completes.
 */
package app.adapters;

import android.media.MediaPlayer;

public final class ReleaseOnCompletion implements MediaPlayer.OnCompletionListener {

    public static final ReleaseOnCompletion INSTANCE = new ReleaseOnCompletion();

    private ReleaseOnCompletion() {
    }

    @Override
    public final void onCompletion(MediaPlayer it) {
        it.reset();
        it.release();
    }
}
