/*
 * Keeps purchase, offer, tutorial and ad-timing flags in memory and mirrors them to the default
 * shared preferences of App.appContext. load() fills every field and must run before the getters
 * reflect stored state. Setters change memory only. save(), saveTimeToAd() and tutorialFinished()
 * each write a different subset, so a change persists only when the matching writer is called.
 * registerMoreThenHoursAgo treats the installed package file's modification time as the install
 * time.
 */
package com.lanredex.battery.full.alarm.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

import com.lanredex.battery.full.alarm.application.App;

import java.io.File;

public class User {



    public boolean startBuy;
    public boolean basicBuy;
    public boolean superBuy;
    public boolean offerBuy;
    public boolean superTrialBuy;
    /**
     * Timestamp read by load. It is persisted only through saveTimeToAd, never through save.
     */
    public long timeToAd;
    /**
     * Persisted only through tutorialFinished, never through save.
     */
    public boolean tutorialFinish;

    public boolean offerShow;
    public boolean offerShowForFirstTime;
    public int offerShowCount;

    public boolean eventSend;

    /**
     * Assigned only inside load. The three writers fetch the default preferences themselves, so
     * they do not depend on this field.
     */
    public SharedPreferences preferences;

    /**
     * Reads the last-modified time of the installed package file. Returns 0 when the package
     * lookup throws NameNotFoundException.
     */
    public long getInstallTime(Context context) {
        long installTime = 0;
        try {
            String appFile = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0).sourceDir;
            installTime = new File(appFile).lastModified();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return installTime;
    }

    public int getOfferShowCount() {
        return offerShowCount;
    }

    public long getTimeToAd() {
        return timeToAd;
    }

    public boolean isBasicBuy() {
        return basicBuy;
    }

    public boolean isEventSend() {
        return eventSend;
    }

    public boolean isOfferBuy() {
        return offerBuy;
    }

    public boolean isOfferShow() {
        return offerShow;
    }

    public boolean isOfferShowForFirstTime() {
        return offerShowForFirstTime;
    }

    public boolean isStartBuy() {
        return startBuy;
    }

    public boolean isSuperBuy() {
        return superBuy;
    }

    public boolean isSuperTrialBuy() {
        return superTrialBuy;
    }

    public boolean isTutorialFinish() {
        return tutorialFinish;
    }

    /**
     * Every key falls back to false or 0 when absent, so a fresh install reads as nothing bought,
     * no offer shown and the tutorial unfinished.
     */
    public void load(){
        preferences = PreferenceManager.getDefaultSharedPreferences(App.appContext);
        timeToAd = preferences.getLong("time_to_ad", 0);
        startBuy = preferences.getBoolean("START_BUY", false);
        basicBuy = preferences.getBoolean("BASIC_BUY", false);
        superBuy = preferences.getBoolean("SUPER_BUY", false);
        offerBuy = preferences.getBoolean("OFFER_BUY", false);
        superTrialBuy = preferences.getBoolean("SUPER_TRIAL_BUY", false);
        offerShow = preferences.getBoolean("IS_OFFER_SHOW", false);
        tutorialFinish = preferences.getBoolean("IS_TUTORIAL_FINISH", false);
        offerShowForFirstTime = preferences.getBoolean("IS_OFFER_SHOW_FOR_FIRST_TIME", false);
        offerShowCount = preferences.getInt("OFFER_SHOW_COUNT", 0);
        eventSend = preferences.getBoolean("IS_EVENT_SEND", false);

    }

    public boolean registerMoreThenHoursAgo(int hours, Context context){
        // The product is computed in int before widening to long, e.g. 24 hours gives 86,400,000
        // ms. Values of 597 hours or more exceed the int range and wrap.
        long hoursLong = 3600 * 1000 * hours;
        // A lookup failure returns 0, so the result is then true.
        long installTime = getInstallTime(context);
        long currentTime = System.currentTimeMillis();
        // True when the install time falls before now minus the span, e.g. installed 30 hours ago
        // with hours 24 gives true, and installed 10 hours ago gives false.
        return installTime < currentTime - hoursLong;
    }

    /**
     * Writes every purchase and offer field but not timeToAd or tutorialFinish. apply() saves in
     * the background without returning a result.
     */
    public void save(){
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(App.appContext).edit();
        editor.putBoolean("START_BUY", startBuy);
        editor.putBoolean("BASIC_BUY", basicBuy);
        editor.putBoolean("SUPER_BUY", superBuy);
        editor.putBoolean("OFFER_BUY", offerBuy);
        editor.putBoolean("IS_OFFER_SHOW", offerShow);
        editor.putBoolean("IS_OFFER_SHOW_FOR_FIRST_TIME", offerShowForFirstTime);
        editor.putBoolean("SUPER_TRIAL_BUY", superTrialBuy);
        editor.putInt("OFFER_SHOW_COUNT", offerShowCount);
        editor.putBoolean("IS_EVENT_SEND", eventSend);
        editor.apply();
    }

    public void setBasicBuy(boolean basicBuy) {
        this.basicBuy = basicBuy;
    }

    public void setEventSend(boolean eventSend) {
        this.eventSend = eventSend;
    }

    public void setOfferBuy(boolean offerBuy) {
        this.offerBuy = offerBuy;
    }

    public void setOfferShow(boolean offerShow) {
        this.offerShow = offerShow;
    }

    public void setOfferShowCount(int offerShowCount) {
        this.offerShowCount = offerShowCount;
    }

    public void setOfferShowForFirstTime(boolean offerShowForFirstTime) {
        this.offerShowForFirstTime = offerShowForFirstTime;
    }

    public void setStartBuy(boolean startBuy) {
        this.startBuy = startBuy;
    }

    public void setSuperBuy(boolean superBuy) {
        this.superBuy = superBuy;
    }

    public void setSuperTrialBuy(boolean superTrialBuy) {
        this.superTrialBuy = superTrialBuy;
    }

    public void setTimeToAd(long timeToAd) {
        this.timeToAd = timeToAd;
    }

    public void setTutorialFinish(boolean tutorialFinish) {
        this.tutorialFinish = tutorialFinish;
    }

    /**
     * Stores only timeToAd, so setTimeToAd must be called first for a new value to persist.
     */
    public void saveTimeToAd(){
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(App.appContext).edit();
        editor.putLong("time_to_ad", timeToAd);
        editor.apply();
    }

    /**
     * Writes the current in-memory tutorialFinish value, so setTutorialFinish(true) must come
     * first to record completion.
     */
    public void tutorialFinished(){
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(App.appContext).edit();
        editor.putBoolean("IS_TUTORIAL_FINISH", tutorialFinish);
        editor.apply();
    }
}
