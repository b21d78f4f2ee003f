/*
 * Plays one sound at a time through a single MediaPlayer. play stops any current sound, loads the
 * new Uri and prepares it synchronously without looping.
 */
package media;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import java.io.IOException;

public class SoundPlayer {

    public MediaPlayer player;

    public SoundPlayer() {
        player = new MediaPlayer();
    }

    public void play(Context context, Uri path) {
        if (player == null) {
            return;
        }
        if (player.isPlaying()) {
            player.stop();
        }
        // reset returns the player to idle, which setDataSource requires; after an IOException the
        // player has no prepared source.
        player.reset();
        try {
            player.setDataSource(context, path);
            player.setLooping(false);
            player.prepare();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
