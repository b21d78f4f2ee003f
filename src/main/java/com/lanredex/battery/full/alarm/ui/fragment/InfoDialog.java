/*
 * Builds an info dialog from the dialog_info layout, whose three text views and one button all
 * send clicks to a single onClick switch. The email text opens a chooser for a plain-text message
 * to a fixed address, the feedback text starts the intent from LinkIntents.getDeveloperIntent, and
 * the website text opens a URL held in a string resource. The button dismisses the dialog.
 * onCreateDialog finds the views and reads the dark-mode flag, and onResume later uses both to
 * recolour them, so it relies on onCreateDialog having run first.
 */
package com.lanredex.battery.full.alarm.ui.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.lanredex.battery.full.alarm.R;
import intents.LinkIntents;

public class InfoDialog extends DialogFragment implements View.OnClickListener {
    public Button dismissBtn;
    public TextView emailTxtView;
    public TextView feedbackTxtView;
    public TextView websiteTxtView;
    public SharedPreferences prefs;
    public int darkMode;

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        @SuppressLint("InflateParams") final View customView = getActivity().getLayoutInflater().inflate(R.layout.dialog_info, null);
        dismissBtn = customView.findViewById(R.id.dismissBtn);
        websiteTxtView = customView.findViewById(R.id.websiteTxtView);
        emailTxtView = customView.findViewById(R.id.emailTxtView);
        feedbackTxtView = customView.findViewById(R.id.feedbackTxtView);
        // The same "Shared_Preferences_Settings" file is read by the other dialogs and fragments
        // here. A missing "is_dark_mode" key yields 0, and only the value 1 changes colours in
        // onResume.
        prefs = requireActivity().getSharedPreferences("Shared_Preferences_Settings", Context.MODE_PRIVATE);
        darkMode = prefs.getInt("is_dark_mode", 0);
        feedbackTxtView.setOnClickListener(this);
        websiteTxtView.setOnClickListener(this);
        emailTxtView.setOnClickListener(this);
        dismissBtn.setOnClickListener(this);
        // This is the same address that onClick puts in EXTRA_EMAIL, so the shown text and the
        // recipient stay in step only if both are edited.
        emailTxtView.setText("contact@mail.example");
        // The builder gets only the custom view and no built-in buttons, so closing from inside
        // the dialog goes through dismissBtn.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(customView);
        return builder.create();
    }

    @Override
    public void onClick(View clickedView) {
        // Clicks on any view id not listed here fall through the switch and do nothing.
        switch (clickedView.getId()) {
            case R.id.emailTxtView:
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]
                        {"contact@mail.example"});
                intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.feedback_and_contact_title));
                intent.putExtra(Intent.EXTRA_TEXT, "");
                // The chooser gets an empty title, and the message body is an empty string, so
                // only the recipient and subject are prefilled.
                startActivity(Intent.createChooser(intent, ""));
                break;
            case R.id.dismissBtn:
                dismiss();
                break;
            case R.id.feedbackTxtView:
                startActivity(LinkIntents.getDeveloperIntent());
                break;
            case R.id.websiteTxtView:
                final Intent webSiteIntent = new Intent(Intent.ACTION_VIEW);
                // The URL comes from the dialog_bugsbounty string resource and is opened by
                // whichever app handles its scheme.
                webSiteIntent.setData(Uri.parse(getString(R.string.dialog_bugsbounty)));
                startActivity(webSiteIntent);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume but only ever applies the dark colours. Nothing here sets the
        // light colours back.
        if (darkMode == 1) {
            feedbackTxtView.setTextColor(Color.WHITE);
            emailTxtView.setTextColor(Color.WHITE);
            websiteTxtView.setTextColor(Color.WHITE);
            dismissBtn.setBackground(getResources().getDrawable(R.drawable.button_dark));
            dismissBtn.setTextColor(Color.WHITE);
        }
    }
}
