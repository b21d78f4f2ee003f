/*
 * Binds SelectSoundFragment's eleven view fields from the inflated layout. Each lookup uses
 * Utils.findRequiredViewAsType, which throws when the id is missing or the view has a different
 * type, and the quoted field name appears in that error message. No listeners are registered here.
 */
package com.lanredex.battery.full.alarm.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanredex.battery.full.alarm.R;

public class SelectSoundFragment_ViewBinding implements Unbinder {
    /**
     * The target's fields are written directly, so they must stay non-private for this assignment
     * to compile.
     */
    public SelectSoundFragment_ViewBinding(SelectSoundFragment target, View source) {
        target.volumeSeekBar = Utils.findRequiredViewAsType(source, R.id.volume_seekbar, "field 'volumeSeekBar'", SeekBar.class);
        target.soundRecyclerView = Utils.findRequiredViewAsType(source, R.id.ring_stone_manager, "field 'soundRecyclerView'", RecyclerView.class);
        target.selectGalleryCardView = Utils.findRequiredViewAsType(source, R.id.choose_from_galery, "field 'selectGalleryCardView'", CardView.class);
        target.selectSoundTxtView = Utils.findRequiredViewAsType(source, R.id.select_sound_txtView, "field 'selectSoundTxtView'", TextView.class);
        target.volumeTxtView = Utils.findRequiredViewAsType(source, R.id.volume_txt, "field 'volumeTxtView'", TextView.class);
        target.selectSoundImgView = Utils.findRequiredViewAsType(source, R.id.arrow_img, "field 'selectSoundImgView'", ImageView.class);
        target.selectMusicLayout = Utils.findRequiredViewAsType(source, R.id.select_music_layout, "field 'selectMusicLayout'", RelativeLayout.class);
        target.selectedMusicLayout = Utils.findRequiredViewAsType(source, R.id.selected_music_layout, "field 'selectedMusicLayout'", LinearLayout.class);
        target.soundNameFromGalleryTxtView = Utils.findRequiredViewAsType(source, R.id.ringtoneGalleyTxt, "field 'soundNameFromGalleryTxtView'", TextView.class);
        target.gallerySoundCardView = Utils.findRequiredViewAsType(source, R.id.sound_card_view, "field 'gallerySoundCardView'", CardView.class);
        target.volumeLayout = Utils.findRequiredViewAsType(source, R.id.volume_setting, "field 'volumeLayout'", RelativeLayout.class);
    }

    /**
     * Nothing is released or cleared, so the target's fields still refer to the old views after
     * unbinding.
     */
    @Override
    public void unbind() {
    }
}
