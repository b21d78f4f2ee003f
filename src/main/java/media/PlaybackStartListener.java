/*
 * Prepared callback that starts a player once prepared, or stops it if it is already playing; the
 * constructor argument is ignored.
 */
package media;

import android.media.MediaPlayer;

public class PlaybackStartListener implements MediaPlayer.OnPreparedListener {

    public PlaybackStartListener(SoundPlayer soundPlayer) {

    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (mp.isPlaying()) {
            mp.stop();
        } else {
            mp.start();
        }
    }
}
