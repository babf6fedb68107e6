/*
 * One shared completion listener that resets and then releases whichever MediaPlayer finishes, so
 * that player cannot be used again afterwards.
 */
package app.adapters;

import android.media.MediaPlayer;

public final class MediaPlayerCleaner implements MediaPlayer.OnCompletionListener {
    public static final MediaPlayerCleaner instance = new MediaPlayerCleaner();

    private MediaPlayerCleaner() {} // prevent external instantiation

    @Override public final void onCompletion(MediaPlayer m) {
        m.reset();
        m.release();
    }
}
