/*
 * Queries the device's external audio store once, when the view is created, and keeps the rows
 * whose file path ends in the letters "mp3". The rows are placed in reverse cursor order in a list
 * shared with a GalleryAdapter. The adapter also gets the saved ringtone position and the
 * dark-mode flag. Taps reach onItemClick, which keeps at most one SoundPlayer alive at a time, and
 * onDestroyView releases it.
 */
package com.lanredex.battery.full.alarm.ui.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanredex.battery.full.alarm.R;
import com.lanredex.battery.full.alarm.adapter.GalleryAdapter;

import data.ItemInfo;

import media.PlaybackEndListener;
import media.PlaybackStartListener;
import media.SoundPlayer;

import ui.callback.ItemClickCallback;
import ui.callback.UiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists mp3 files from device audio. A tap calls onItemClick to preview the chosen file.
 */
public class SelectGalleryFragment extends Fragment implements ItemClickCallback {
    @BindView(R.id.galleryRecyclerView)
    public RecyclerView galleryRecyclerView;
    /**
     * Rows are inserted at index 0, so cursor rows A, B, C end up as C, B, A. The positions passed
     * to onItemClick index into this order.
     */
    public List<ItemInfo> songs = new ArrayList<>();
    public GalleryAdapter adapter;
    public ItemClickCallback listener;
    public String ringtoneSource;
    public int ringtonePosition;
    public int darkMode;
    public SoundPlayer soundPlayer;
    public SharedPreferences prefs;

    @Override
    public void onItemClick(int position) {
        // position must be a valid index into songs, or get throws IndexOutOfBoundsException.
        final ItemInfo itemInfo = songs.get(position);
        // Each call releases the previous player, which stops its preview, and replaces the field.
        if (soundPlayer != null) soundPlayer.player.release();
        soundPlayer = new SoundPlayer();
        soundPlayer.play(requireContext(), Uri.parse(itemInfo.url));
        // The listeners go onto whatever player play left in soundPlayer.player, which is read
        // only after play has returned.
        soundPlayer.player.setOnPreparedListener(new PlaybackStartListener(soundPlayer));
        soundPlayer.player.setOnCompletionListener(new PlaybackEndListener(soundPlayer));
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_select_gallery, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        ButterKnife.bind(this, view);
        String[] projection = {"_id", "_data", "_display_name"};
        Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        // The query has no selection and no sort order, so it covers every row of the audio store
        // in the order the provider returns.
        final Cursor cursor = requireActivity().getContentResolver().query(uri, projection, null, null, null);
        try {
            // On an empty cursor, moveToFirst returns false but the do-while still reads a row.
            // The resulting exception is caught, so songs stays empty. A null cursor ends the same
            // way through the catch, and close is then skipped.
            cursor.moveToFirst();
            do {
                String name = cursor.getString(cursor.getColumnIndex("_display_name"));
                String path = cursor.getString(cursor.getColumnIndex("_data"));
                // A null path throws here, and the catch ends the loop while keeping the rows
                // already added.
                if (path.endsWith("mp3")) {
                    songs.add(0, new ItemInfo(name, path, "GALLERY"));
                }
            } while (cursor.moveToNext());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }

        listener = this;
        prefs = requireActivity().getSharedPreferences("Shared_Preferences_Settings", Context.MODE_PRIVATE);
        // The defaults are "SYSTEM" and -1 when nothing has been saved yet.
        ringtoneSource = prefs.getString("WHERERINGSTONE", "SYSTEM");
        ringtonePosition = prefs.getInt("POSITIONRINGSTONE", -1);
        darkMode = prefs.getInt("is_dark_mode", 0);

        // For example, a saved source of "SYSTEM" with position 3 still passes -1 to the adapter,
        // because the stored index is used only when the source is something else.
        if (ringtoneSource.equals("SYSTEM")) ringtonePosition = -1;
        adapter = new GalleryAdapter(songs, ringtonePosition);
        // The adapter reports taps back through this fragment's onItemClick.
        adapter.listener = listener;
        // The flag is set before setAdapter, so the adapter has it before the list is first shown.
        adapter.darkMode = this.darkMode;
        galleryRecyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        galleryRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        // Setting the field to null after release keeps a later onItemClick from releasing the
        // same player a second time.
        if (soundPlayer != null) {
            soundPlayer.player.release();
            soundPlayer = null;
        }
        super.onDestroyView();
    }

    /**
     * refresh hands this fragment to UiUtils.setListener each time it is called.
     */
    @Override
    public void refresh() {
        UiUtils.setListener(this);
    }
}
