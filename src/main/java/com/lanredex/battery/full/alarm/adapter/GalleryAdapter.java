package com.lanredex.battery.full.alarm.adapter;

import data.ItemInfo;

import java.util.List;

/**
 * The device's audio files, shown and tapped as the sound list is.
 */
public class GalleryAdapter extends SoundAdapter {

    public GalleryAdapter(List<ItemInfo> items, int selectedPosition) {
        super(items, selectedPosition);
    }
}
