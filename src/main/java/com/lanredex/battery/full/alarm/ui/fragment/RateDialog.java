/*
 * Shows a rating dialog from the dialog_rate layout and reads the shared dark-mode flag to
 * recolour its background and title. When the OK layout is tapped, a rating of at least 4 opens
 * the app's store page and anything lower opens an email chooser; either way the dialog then
 * closes. The other two controls only dismiss. onCreateView clears the window background so that
 * only the layout's own background shows.
 */
package com.lanredex.battery.full.alarm.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.lanredex.battery.full.alarm.R;
import com.lanredex.battery.full.alarm.application.App;

import java.util.Objects;

public class RateDialog extends DialogFragment {
    public LinearLayout feedbackLayout;
    public LinearLayout rateLayout;
    public RatingBar ratingBar;
    public TextView titleTxtView;
    public ImageView closeIcon;
    public int darkMode;
    public SharedPreferences prefs;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The fragment instance, and so its fields, is retained across configuration changes
        // instead of being recreated.
        setRetainInstance(true);
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        @SuppressLint("InflateParams") final View customView = getActivity().getLayoutInflater().inflate(R.layout.dialog_rate, null);
        builder.setView(customView);
        prefs = requireActivity().getSharedPreferences("Shared_Preferences_Settings", Context.MODE_PRIVATE);
        darkMode = prefs.getInt("is_dark_mode", 0);
        titleTxtView = customView.findViewById(R.id.titleTxtView);
        ratingBar = customView.findViewById(R.id.ratingBar);
        closeIcon = customView.findViewById(R.id.closeIcon);
        // The okBtn id is bound to rateLayout and the feedbackBtn id to feedbackLayout. Clicks on
        // feedbackLayout go to onNotNowClick.
        rateLayout = customView.findViewById(R.id.okBtn);
        feedbackLayout = customView.findViewById(R.id.feedbackBtn);
        // Dark colours apply only when the stored value is exactly 1. The default 0 keeps the
        // layout's own colours.
        if (darkMode == 1) {
            customView.setBackgroundColor(getResources().getColor(R.color.dark_color));
            titleTxtView.setTextColor(Color.WHITE);
        }
        rateLayout.setOnClickListener(this::onRateClick);
        feedbackLayout.setOnClickListener(this::onNotNowClick);
        closeIcon.setOnClickListener(this::onCloseClick);
        return builder.create();
    }

    public void onRateClick(View view) {
        // The threshold is inclusive: a rating of 4.0 or 4.5 opens the store, while 3.5, or an
        // untouched bar at 0, falls to the email branch.
        if (ratingBar.getRating() >= 4) {
            // The store link is built from the running package name taken from App.appContext, so
            // it follows whatever application id the app is installed under.
            String appPackageName = App.appContext.getPackageName();
            String link = new StringBuilder().
                    append("https://play.google.com/store/apps/details?id=").
                    append(appPackageName).toString();

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(link));
            requireActivity().startActivity(intent);
        } else {
            // ACTION_SENDTO with a mailto: Uri limits the chooser to email apps. EXTRA_EMAIL adds
            // the report_email resource as a recipient alongside the mailto address.
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:contact@mail.example"));
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{getResources().getString(R.string.report_email)});
            intent.putExtra(Intent.EXTRA_TEXT, "report");
            startActivity(Intent.createChooser(intent, "Send Email via"));
        }
        // dismiss runs after either branch, so the dialog closes once the store or email activity
        // has been started.
        dismiss();
    }

    /**
     * This behaves the same as onCloseClick: both only dismiss, with no other effect.
     */
    public void onNotNowClick(View view) {
        dismiss();
    }

    public void onCloseClick(View view) {
        dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // A transparent ColorDrawable, so only the layout's own background shows.
        // getDialog is set here because onCreateDialog runs before onCreateView.
        Objects.requireNonNull(getDialog()).getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // With the no-argument constructor, super returns null here, so the dialog keeps the view
        // set on the builder in onCreateDialog.
        return super.onCreateView(layoutInflater, viewGroup, bundle);
    }
}
