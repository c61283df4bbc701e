/*
 * Forwards media player completion to the playback fragment, so reaching the end of a recording
 * runs its stopPlayback.
 */
package app.piano.guide;

import android.media.MediaPlayer;

public final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    public final RecordPlaybackFragment fragment;

    public PlaybackCompletionListener(RecordPlaybackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        this.fragment.stopPlayback();
    }
}
