/*
 * Completion callback that stops the finished player; the SoundPlayer argument is not kept.
 */
package media;

import android.media.MediaPlayer;

public class PlaybackEndListener implements MediaPlayer.OnCompletionListener {

    public PlaybackEndListener(SoundPlayer soundPlayer) {

    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        mp.stop();
    }
}
