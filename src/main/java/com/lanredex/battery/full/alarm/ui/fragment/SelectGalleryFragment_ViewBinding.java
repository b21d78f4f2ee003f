/*
 * Assigns the SelectGalleryFragment's galleryRecyclerView field from the view with that id in
 * source, throwing if the view is absent or not a RecyclerView. The empty unbind leaves the field
 * set.
 */
package com.lanredex.battery.full.alarm.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.lanredex.battery.full.alarm.R;

public class SelectGalleryFragment_ViewBinding implements Unbinder {
  public SelectGalleryFragment_ViewBinding(SelectGalleryFragment target, View source) {
    target.galleryRecyclerView = Utils.findRequiredViewAsType(source, R.id.galleryRecyclerView, "field 'galleryRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
  }
}
