/*
 * Tests the system-sound picker and the gallery-sound picker reached from MainFragment. setUp
 * registers HostMedia under MediaStore's authority, so the screens' media queries return fixed
 * rows, and installs a ShadowMediaPlayer info provider that records in played each data source a
 * player is given. Choosing a sound writes four settings: RINGSTONE, POSITIONRINGSTONE,
 * NAMESONGALARM and WHERERINGSTONE. The tests read these back and also feed them in before a
 * screen opens.
 */
package com.lanredex.battery.full.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lanredex.battery.full.alarm.adapter.SoundAdapter;
import com.lanredex.battery.full.alarm.ui.activity.MainActivity;
import com.lanredex.battery.full.alarm.ui.fragment.MainFragment;
import com.lanredex.battery.full.alarm.ui.fragment.SelectGalleryFragment;
import com.lanredex.battery.full.alarm.ui.fragment.SelectSoundFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SoundTest {
    /**
     * Holds the sources in the order players were given them, so played.get(0) is the first
     * preview and the last entry is the most recent one.
     */
    private final List<DataSource> played = new ArrayList<>();
    private MainActivity activity;

    /** The host's media store: two ringtones, and three audio files of which two are mp3. */
    public static class HostMedia extends ContentProvider {
        /**
         * A URI under the internal audio tree returns two ringtones with ids 11 and 12 and no file
         * path. Any other URI returns three files, unless the selection mentions is_ringtone, in
         * which case it returns no rows. Selection arguments and sort order are ignored, so rows
         * always come back in the order they are added.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            // The match is on the prefix, so the base internal URI and any URI below it are both
            // treated as internal.
            boolean internal = uri.toString().startsWith(MediaStore.Audio.Media.INTERNAL_CONTENT_URI.toString());
            if (internal) {
                cursor.addRow(row(projection, 11, "Alpha", null));
                cursor.addRow(row(projection, 12, "Beta", null));
            } else if (selection == null || !selection.contains("is_ringtone")) {
                cursor.addRow(row(projection, 1, "first.mp3", "/sdcard/Music/first.mp3"));
                cursor.addRow(row(projection, 2, "voice.ogg", "/sdcard/Music/voice.ogg"));
                cursor.addRow(row(projection, 3, "second.mp3", "/sdcard/Music/second.mp3"));
            }
            return cursor;
        }

        /**
         * Fills each projected column by name: _id gets the id, _data gets the path, and any other
         * column gets the name. A projection entry that starts with a quote comes back as its text
         * with the quotes removed. Example: for ("_id", "title") and Beta the row is (12, "Beta").
         */
        private static Object[] row(String[] projection, long id, String name, String path) {
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                String column = projection[i];
                row[i] = column.startsWith("\"") ? column.replace("\"", "")
                        : column.equals("_id") ? id : column.equals("_data") ? path : name;
            }
            return row;
        }

        /**
         * Writes are not stored: insert returns null and delete and update report zero rows.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        TestSupport.settings().edit().putInt("is_trial_showed", 1).apply();
        TestSupport.installedHoursAgo(1);
        // This is registered before any activity starts, so the first media query already reaches
        // these rows.
        Robolectric.setupContentProvider(HostMedia.class, MediaStore.AUTHORITY);
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            // Each source reports a duration of 1000 ms and no preparation delay.
            return new ShadowMediaPlayer.MediaInfo(1000, 0);
        });
    }

    /**
     * The nav host's primary navigation fragment is the destination currently on screen.
     */
    private Fragment shown() {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /**
     * Starts a new MainActivity on every call and replaces the activity field, so settings written
     * between calls are read by the new screen.
     */
    private SelectSoundFragment openSounds() {
        activity = TestSupport.startMain();
        ((MainFragment) shown()).soundCardView.performClick();
        TestSupport.idle();
        return (SelectSoundFragment) shown();
    }

    private static RadioButton row(RecyclerView list, int position) {
        return ((SoundAdapter.Holder) list.findViewHolderForAdapterPosition(position)).name;
    }

    @Test
    public void soundListSavesAndPreviewsTheTappedSound() {
        SelectSoundFragment fragment = openSounds();
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        RecyclerView list = fragment.soundRecyclerView;
        // Three entries: the silent row at position 0, then Alpha and Beta.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(activity.getString(R.string.silent), row(list, 0).getText().toString());
        assertTrue(row(list, 0).isChecked());

        // Position 2 is Beta. Its id 12 is appended to the internal URI, and the same URI is
        // handed to the preview player.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        TestSupport.idle();
        assertEquals("content://media/internal/audio/media/12", TestSupport.settings().getString("RINGSTONE", null));
        assertEquals(2, TestSupport.settings().getInt("POSITIONRINGSTONE", 0));
        assertEquals("Beta", TestSupport.settings().getString("NAMESONGALARM", null));
        assertEquals("SYSTEM", TestSupport.settings().getString("WHERERINGSTONE", null));
        assertEquals(DataSource.toDataSource(activity, Uri.parse("content://media/internal/audio/media/12")), played.get(0));
        assertTrue(row(list, 2).isChecked());
        assertFalse(row(list, 0).isChecked());

        // The seek bar's progress becomes the music stream volume one to one: progress 3 gives
        // volume 3.
        fragment.volumeSeekBar.setProgress(3);
        assertEquals(3, ((AudioManager) activity.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC));

        fragment.selectGalleryCardView.performClick();
        TestSupport.idle();
        assertTrue(shown() instanceof SelectGalleryFragment);
    }

    @Test
    public void savedPositionCountsTheTopEntryAndGallerySourceClearsIt() {
        // A stored position of 1 checks Alpha, which shows that saved positions count the silent
        // row at the top.
        TestSupport.settings().edit().putInt("POSITIONRINGSTONE", 1).apply();
        RecyclerView list = openSounds().soundRecyclerView;
        assertTrue(row(list, 1).isChecked());
        assertEquals("Alpha", row(list, 1).getText().toString());

        // When the source is GALLERY, no list row is checked, and the gallery card shows the
        // stored name instead.
        TestSupport.settings().edit().putString("WHERERINGSTONE", "GALLERY").putString("NAMESONGALARM", "first.mp3").apply();
        SelectSoundFragment fragment = openSounds();
        for (int i = 0; i < 3; i++) {
            assertFalse(row(fragment.soundRecyclerView, i).isChecked());
        }
        assertEquals(View.VISIBLE, fragment.gallerySoundCardView.getVisibility());
        assertEquals("first.mp3", fragment.soundNameFromGalleryTxtView.getText().toString());
    }

    @Test
    public void galleryListsMp3FilesNewestFirstAndPreviewsTheTappedOne() {
        openSounds().selectGalleryCardView.performClick();
        TestSupport.idle();
        SelectGalleryFragment gallery = (SelectGalleryFragment) shown();
        RecyclerView list = gallery.galleryRecyclerView;
        // The .ogg file is left out. second.mp3 (id 3) comes before first.mp3 (id 1) even though
        // the provider returns them in id order.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("second.mp3", row(list, 0).getText().toString());
        assertEquals("first.mp3", row(list, 1).getText().toString());

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The gallery preview plays the file's _data path, parsed as a URI.
        assertEquals(DataSource.toDataSource(activity, Uri.parse("/sdcard/Music/first.mp3")), played.get(played.size() - 1));

        // a second tap and leaving the screen each end the preview before
        TestSupport.idle();
        // Keeps a reference to the first player before the next tap, because soundPlayer.player is
        // replaced by then.
        MediaPlayer first = gallery.soundPlayer.player;
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // END is the state a released MediaPlayer is in, so the second tap released the first
        // preview.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        MediaPlayer second = gallery.soundPlayer.player;
        // Leaving the screen with back releases the preview player that is still active.
        activity.onBackPressed();
        TestSupport.idle();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(second).getState());
    }
}
