/*
 * Lists the ringtones from RingtoneManager's cursor below a silent entry, hands the list and the
 * saved position to SoundAdapter, and gets row taps back through onItemClick. onItemClick writes
 * the chosen entry to preferences and previews it through SoundPlayer. onViewCreated must run
 * first, since it creates the preferences, the player and the adapter that the other methods use.
 * onResume ties the seek bar to the music stream volume and shows the gallery card only when the
 * saved source is "GALLERY". onDestroyView stops and releases any player left over from a preview.
 */
package com.lanredex.battery.full.alarm.ui.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanredex.battery.full.alarm.R;
import com.lanredex.battery.full.alarm.adapter.SoundAdapter;
import ui.callback.ItemClickCallback;
import data.ItemInfo;
import media.PlaybackEndListener;
import media.PlaybackStartListener;
import media.SoundPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the device ringtones under a silent entry and saves the chosen one to the
 * "Shared_Preferences_Settings" preferences. It also acts as the adapter's ItemClickCallback, so a
 * row tap arrives in onItemClick.
 */
public class SelectSoundFragment extends Fragment implements ItemClickCallback {

    @BindView(R.id.ring_stone_manager)
    public RecyclerView soundRecyclerView;

    @BindView(R.id.sound_card_view)
    public CardView gallerySoundCardView;

    @BindView(R.id.select_sound_txtView)
    public TextView selectSoundTxtView;

    @BindView(R.id.choose_from_galery)
    public CardView selectGalleryCardView;

    @BindView(R.id.arrow_img)
    public ImageView selectSoundImgView;

    @BindView(R.id.volume_setting)
    public RelativeLayout volumeLayout;

    @BindView(R.id.volume_seekbar)
    public SeekBar volumeSeekBar;

    @BindView(R.id.volume_txt)
    public TextView volumeTxtView;

    @BindView(R.id.ringtoneGalleyTxt)
    public TextView soundNameFromGalleryTxtView;

    @BindView(R.id.select_music_layout)
    public RelativeLayout selectMusicLayout;

    @BindView(R.id.selected_music_layout)
    public LinearLayout selectedMusicLayout;

    public NavController navController;

    public SoundAdapter soundAdapter;
    /**
     * Index into soundItems: 0 is the silent entry, 1 onward are ringtones in cursor order, and -1
     * means the sound came from the gallery, so no row is selected.
     */
    public int selectedPosition;

    public SharedPreferences preferences;
    public AudioManager audioManager;
    public String soundName;
    public String ringtoneSource;
    public int darkMode;
    public ItemClickCallback soundListener;
    public SoundPlayer soundPlayer;
    /**
     * The same list object is given to the adapter, so an adapter position is also an index here;
     * it is cleared and rebuilt each time the view is created.
     */
    public List<ItemInfo> soundItems = new ArrayList<>();

    /**
     * Part of ItemClickCallback; it only hides the gallery sound name.
     */
    @Override
    public void refresh() {
        soundNameFromGalleryTxtView.setVisibility(View.GONE);
    }

    @Override
    public void onItemClick(int position) {
        // Every entry built in this class has the label "SYSTEM", so a tap here also resets
        // WHERERINGSTONE and the gallery card is hidden on the next onResume.
        ItemInfo item = soundItems.get(position);
        preferences.edit().putString("RINGSTONE", item.url).apply();
        preferences.edit().putInt("POSITIONRINGSTONE", position).apply();
        preferences.edit().putString("NAMESONGALARM", item.name).apply();
        preferences.edit().putString("WHERERINGSTONE", item.label).apply();
        // The listeners are set after play() returns, so play() must leave player non-null or
        // the next line throws.
        soundPlayer.play(requireContext(), Uri.parse(item.url));
        soundPlayer.player.setOnPreparedListener(new PlaybackStartListener(soundPlayer));
        soundPlayer.player.setOnCompletionListener(new PlaybackEndListener(soundPlayer));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_select_sound, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        soundPlayer = new SoundPlayer();
        soundListener = this;
        navController = Navigation.findNavController(view);

        soundRecyclerView = view.findViewById(R.id.ring_stone_manager);

        preferences = requireActivity().getSharedPreferences("Shared_Preferences_Settings", Context.MODE_PRIVATE);
        // With no saved values, position 0 (silent) and source "SYSTEM" are used, and dark mode is
        // off (0).
        selectedPosition = preferences.getInt("POSITIONRINGSTONE", 0);
        ringtoneSource = preferences.getString("WHERERINGSTONE", "SYSTEM");
        darkMode = preferences.getInt("is_dark_mode", 0);

        // Only the value 1 switches these layouts to white; any other stored value leaves the
        // layout colours unchanged.
        if (darkMode == 1) {
            selectedMusicLayout.setBackgroundColor(Color.WHITE);
            selectMusicLayout.setBackgroundColor(Color.WHITE);
            volumeLayout.setBackgroundColor(Color.WHITE);
        }

        // A sound picked from the gallery has no position in the system list
        if (ringtoneSource.equals("GALLERY")) {
            selectedPosition = -1;
        }

        soundItems.clear();
        RingtoneManager ringtoneManager = new RingtoneManager(requireActivity());
        ringtoneManager.setType(RingtoneManager.TYPE_RINGTONE);
        Cursor cursor = ringtoneManager.getCursor();
        List<ItemInfo> itemInfoList = new ArrayList<>();
        // RingtoneManager's cursor columns are 0 for the row id, 1 for the title and 2 for the
        // base URI.
        while (cursor.moveToNext()) {
            String name = cursor.getString(1);
            // The playable URI is the base URI, then "/", then the row id, which is the form
            // Uri.parse receives in onItemClick.
            String uri = cursor.getString(2) + "/" + cursor.getString(0);
            ItemInfo itemPlayAlarm = new ItemInfo(name, uri, "SYSTEM");
            itemInfoList.add(itemPlayAlarm);
        }
        // Inserting the silent entry at index 0 after this shifts every ringtone by one, so the
        // first ringtone is at position 1. A saved POSITIONRINGSTONE therefore matches only while
        // the ringtone set stays the same.
        soundItems.addAll(itemInfoList);
        // Default entry at the top of the list
        soundItems.add(0, new ItemInfo((getResources().getString(R.string.silent)), (getResources().getString(R.string.silent)), "SYSTEM"));

        // The saved position goes both to the constructor and to the field below, so both hold the
        // same value.
        soundAdapter = new SoundAdapter(soundItems, selectedPosition);
        // The listener is set before the adapter is attached, so the first tap already reaches
        // onItemClick.
        soundAdapter.listener = soundListener;
        soundAdapter.darkMode = darkMode;
        soundAdapter.selectedPosition = selectedPosition;

        soundRecyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        soundRecyclerView.setAdapter(soundAdapter);

        selectGalleryCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the gallery picker. On return, onResume reads WHERERINGSTONE and
                // NAMESONGALARM again.
                navController.navigate(R.id.gallerySoundFragment, null, null);
            }
        });
    }

    @Override
    public void onDestroyView() {
        // The player may be null here. Setting it to null after release keeps a later call from
        // stopping or releasing it a second time.
        if (soundPlayer.player != null) {
            soundPlayer.player.stop();
            soundPlayer.player.release();
            soundPlayer.player = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();

        audioManager = (AudioManager) requireActivity().getSystemService(Context.AUDIO_SERVICE);

        // The bar's range is 0 to the music stream's maximum. For example, with a maximum of 15
        // and a current level of 7, the thumb sits at 7 of 15.
        volumeSeekBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        volumeSeekBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));

        // The listener is attached after setProgress, so the initial sync does not write the
        // volume back to the stream.
        volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Flag 0 changes the level without showing the system volume UI. Every change from
                // the bar is applied at once, not only when the drag ends.
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // Any source other than "GALLERY", including the default "SYSTEM", hides the card.
        if (ringtoneSource.equals("GALLERY")) {
            gallerySoundCardView.setVisibility(View.VISIBLE);
        } else {
            gallerySoundCardView.setVisibility(View.GONE);
        }

        // When no name has been saved, the alarm_sound string resource is shown instead.
        this.soundName = preferences.getString("NAMESONGALARM", getString(R.string.alarm_sound));
        soundNameFromGalleryTxtView.setText(soundName);
    }
}
