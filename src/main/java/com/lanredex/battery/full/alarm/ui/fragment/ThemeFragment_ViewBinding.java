/*
 * Binds ThemeFragment's views from the inflated layout, and for the two radio buttons also
 * registers click listeners that forward to onRadioButtonClicked. Each lookup throws when its id
 * is missing or has the wrong type. The two radio button views are kept in fields, but unbind does
 * nothing with them.
 */
package com.lanredex.battery.full.alarm.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanredex.battery.full.alarm.R;

public class ThemeFragment_ViewBinding implements Unbinder {

    /**
     * Hold the clicked radio button views; nothing in this class reads them after construction.
     */
    public View proThemeButtonView;
    public View standardThemeButtonView;

    public ThemeFragment_ViewBinding(final ThemeFragment target, View source) {
        target.flNativeLayout = Utils.findRequiredViewAsType(source, R.id.ad_view_layout, "field 'flNativeLayout'", FrameLayout.class);
        target.getProVersionBtn = Utils.findRequiredViewAsType(source, R.id.get_version_pro, "field 'getProVersionBtn'", Button.class);
        target.getProLayout = Utils.findRequiredView(source, R.id.get_pro_layout, "field 'getProLayout'");

        // findRequiredView is used first so that the listener can be set on the plain View.
        // castView then checks that it is an AppCompatRadioButton before it is stored in the
        // target.
        View proThemeButton = Utils.findRequiredView(source, R.id.pro_theme_btn, "field 'proThemeBtn' and method 'onRadioButtonClicked'");
        target.proThemeBtn = Utils.castView(proThemeButton, R.id.pro_theme_btn, "field 'proThemeBtn'", AppCompatRadioButton.class);
        proThemeButtonView = proThemeButton;
        // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
        // thread, so a quick double tap calls onRadioButtonClicked only once.
        proThemeButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRadioButtonClicked(v);
            }
        });

        View standardThemeButton = Utils.findRequiredView(source, R.id.standard_theme_btn, "field 'standardThemeBtn' and method 'onRadioButtonClicked'");
        target.standardThemeBtn = Utils.castView(standardThemeButton, R.id.standard_theme_btn, "field 'standardThemeBtn'", AppCompatRadioButton.class);
        standardThemeButtonView = standardThemeButton;
        // Both buttons forward to the same method, which tells them apart by view id.
        standardThemeButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRadioButtonClicked(v);
            }
        });

        target.defaultThemeTxtView = Utils.findRequiredViewAsType(source, R.id.default_theme_txtView, "field 'defaultThemeTxtView'", TextView.class);
        target.proThemeTxtView = Utils.findRequiredViewAsType(source, R.id.pro_theme_txtView, "field 'proThemeTxtView'", TextView.class);
        target.availableText = Utils.findRequiredViewAsType(source, R.id.available_text, "field 'availableText'", TextView.class);
        target.proThemeLayout = Utils.findRequiredViewAsType(source, R.id.pro_theme_layout, "field 'proThemeLayout'", RelativeLayout.class);
        target.defaultThemeLayout = Utils.findRequiredViewAsType(source, R.id.default_theme_layout, "field 'defaultThemeLayout'", RelativeLayout.class);
        target.nativeview = Utils.findRequiredViewAsType(source, R.id.native_view_container, "field 'nativeview'", ConstraintLayout.class);
    }

    /**
     * The listeners and field references stay in place after unbind.
     */
    @Override
    public void unbind() {
    }
}
