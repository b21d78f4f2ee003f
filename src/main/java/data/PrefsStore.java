/*
 * Mirrors purchase and offer flags between default shared preferences and public fields.
 * loadSettings fills the fields and the prefs handle, callers change the fields, and saveSettings
 * writes them back.
 */
package data;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

import com.lanredex.battery.full.alarm.application.App;

import java.io.File;

public class PrefsStore {

    public boolean startBuy;
    public boolean basicBuy;
    public boolean offerBuy;
    public boolean offerShown;
    public boolean offerShownFirstTime;
    public boolean superBuy, superTrialBuy, eventSent, personalAd;

    public int offerShowCount;

    // Subscription prices as the store formats them; kept in memory only.
    public String priceOneWeek, priceOneMonth, priceOneYear, priceSpecial, priceOneYearTrial;

    /**
     * Stays null until loadSettings runs.
     */
    public SharedPreferences prefs;

    public PrefsStore() {
    }

    /**
     * Treats the APK file's last-modified time as the install time.
     */
    public boolean isInstallOlderThan(int hours, Context context) {
        long dateFirstInstalled;
        try {
            String sourceDir = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0).sourceDir;
            dateFirstInstalled = new File(sourceDir).lastModified();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // With the package lookup failing, the time becomes 0, so the method returns true for
            // any non-negative hours.
            dateFirstInstalled = 0L;
        }
        // With hours 24, the cutoff is 86,400,000 ms before now, so a file modified 25 hours ago
        // gives true.
        return dateFirstInstalled < System.currentTimeMillis() - hours * 3600000;
    }

    public void loadSettings() {
        prefs = PreferenceManager.getDefaultSharedPreferences(App.appContext);
        prefs.getLong("time_to_ad", 0);
        startBuy = prefs.getBoolean("START_BUY", false);
        basicBuy = prefs.getBoolean("BASIC_BUY", false);
        superBuy = prefs.getBoolean("SUPER_BUY", false);
        offerBuy = prefs.getBoolean("OFFER_BUY", false);
        superTrialBuy = prefs.getBoolean("SUPER_TRIAL_BUY", false);
        offerShown = prefs.getBoolean("IS_OFFER_SHOW", false);
        prefs.getBoolean("IS_TUTORIAL_FINISH", false);
        this.offerShownFirstTime = prefs.getBoolean("IS_OFFER_SHOW_FOR_FIRST_TIME", false);
        offerShowCount = prefs.getInt("OFFER_SHOW_COUNT", 0);
        eventSent = prefs.getBoolean("IS_EVENT_SEND", false);
        // Unlike the other flags, this one defaults to true when the key is absent.
        personalAd = prefs.getBoolean("PERSONAL_AD", true);
        prefs.getLong("FREE_PRO_FOR_REWARD", 0);
    }


    public void saveSettings() {
        // Opens the default preferences afresh rather than using the prefs field, so this works
        // even if loadSettings never ran.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(App.appContext).edit();

        editor.putBoolean("START_BUY", startBuy);
        editor.putBoolean("BASIC_BUY", basicBuy);
        editor.putBoolean("SUPER_BUY", superBuy);
        editor.putBoolean("OFFER_BUY", offerBuy);
        editor.putBoolean("IS_OFFER_SHOW", offerShown);
        editor.putBoolean("IS_OFFER_SHOW_FOR_FIRST_TIME", offerShownFirstTime);
        editor.putBoolean("SUPER_TRIAL_BUY", superTrialBuy);
        editor.putInt("OFFER_SHOW_COUNT", offerShowCount);
        editor.putBoolean("IS_EVENT_SEND", eventSent);
        // apply writes to disk in the background and does not report failure.
        editor.apply();
    }

}
