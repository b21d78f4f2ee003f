/*
 * Shows ItemInfo entries as radio-button rows in a RecyclerView and tracks which row is selected.
 * onBindViewHolder sets each row's name and checked state from selectedPosition and installs a tap
 * handler. A tap stores the tapped index in selectedPosition, rebinds every row so only that row
 * stays checked, and then reports the index to listener.
 */
package com.lanredex.battery.full.alarm.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanredex.battery.full.alarm.R;

import data.ItemInfo;
import ui.callback.ItemClickCallback;

import java.util.List;

/**
 * One row a sound, the selected one marked. A tap marks the row and calls
 * listener.onItemClick(position).
 */
public class SoundAdapter extends RecyclerView.Adapter<SoundAdapter.Holder> {
    public final List<ItemInfo> items;
    public ItemClickCallback listener;
    /**
     * Only the value 1 changes a row's colours, to a white background with black text. Any other
     * value leaves the layout's colours as they are.
     */
    public int darkMode;
    /**
     * Index of the checked row. A value outside 0..size-1, such as -1, leaves every row unchecked
     * because no position equals it.
     */
    public int selectedPosition;

    public SoundAdapter(List<ItemInfo> items, int selectedPosition) {
        this.items = items;
        this.selectedPosition = selectedPosition;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sound, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        holder.name.setText(items.get(position).name);
        holder.name.setChecked(position == selectedPosition);
        if (darkMode == 1) {
            holder.itemView.setBackgroundColor(Color.WHITE);
            holder.name.setTextColor(Color.BLACK);
        }
        holder.itemView.setOnClickListener(view -> {
            // The position is read when the tap happens, not when the row was bound, because rows
            // can move in between. If the row has left the adapter, this is
            // RecyclerView.NO_POSITION (-1), which clears the check and is passed on unchanged.
            int tapped = holder.getAdapterPosition();
            selectedPosition = tapped;
            // Rebinds all rows because the previously checked row also has to be redrawn as
            // unchecked.
            notifyDataSetChanged();
            // There is no null check on listener, so it must be set before the first tap.
            listener.onItemClick(tapped);
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final RadioButton name;

        public Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.soundName);
        }
    }
}
