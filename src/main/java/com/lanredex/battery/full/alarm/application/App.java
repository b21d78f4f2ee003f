/*
 * Holds process-wide statics: a lazily created PrefsStore that loads its settings on first access,
 * plus the application context and a Handler. Both statics are set in onCreate, which also
 * configures Flurry analytics with logging enabled.
 */
package com.lanredex.battery.full.alarm.application;

import android.app.Application;
import android.content.Context;
import android.os.Handler;

import com.flurry.android.FlurryAgent;

import data.PrefsStore;

public class App extends Application {
    public static PrefsStore sharedInstance;

    public static Context appContext;
    public static Handler mainHandler;

    /**
     * There is no locking here, so the first caller creates the store and loads its settings
     * before it is returned.
     */
    public static PrefsStore getInstance(){
        if(sharedInstance == null){
            sharedInstance = new PrefsStore();
            sharedInstance.loadSettings();
        }
        return sharedInstance;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        mainHandler = new Handler();
        appContext = getApplicationContext();

        FlurryAgent.Builder config = new FlurryAgent.Builder();
        config.withLogEnabled(true);

        config.build(this,"YOUR_API_KEY");
    }


}
