/*
 * Runs the app's main screen: a toolbar and side drawer tied to a navigation controller, whose
 * drawer items open fragments, other activities, or share and link intents. On creation it reads
 * saved settings from one preferences file and applies a light or dark theme before inflating the
 * layout. It also registers a battery receiver, starts a subscription query whose result returns
 * through the purchase callbacks, and connects to the install referrer service. Premium status
 * decides whether the subscription menu items show and whether the trial and offer screens open.
 * Notification choices that the fragment reports are kept in fields, and onResume reads them to
 * decide whether to start the notification service.
 */
package com.lanredex.battery.full.alarm.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.analytics.events.EventLogger;
import com.android.billingclient.api.SkuDetails;
import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.google.android.material.navigation.NavigationView;
import ad.purchase.ErrorConsumer;
import ad.purchase.ListConsumer;
import ad.purchase.PurchaseRequestHolder;
import intents.LinkIntents;
import com.lanredex.battery.full.alarm.R;
import com.lanredex.battery.full.alarm.application.App;
import com.lanredex.battery.full.alarm.pro.OfferActivity;
import com.lanredex.battery.full.alarm.pro.SubscriptionActivity;
import com.lanredex.battery.full.alarm.pro.TrialActivity;
import com.lanredex.battery.full.alarm.service.NotifyingDailyService;
import com.lanredex.battery.full.alarm.ui.fragment.MainFragment;
import com.shared.billing.utils.BillingUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * One instance serves as the purchase callback target, the drawer item listener and the battery
 * alarm fragment's callbacks, so all three collaborators call back into this activity.
 */
public class MainActivity extends AppCompatActivity
        implements PurchaseRequestHolder.PurchaseCallbacks, NavigationView.OnNavigationItemSelectedListener, MainFragment.BatteryAlarmCallbacks {

    public InstallReferrerClient referrerClient;
    public Toolbar toolbar;
    public DrawerLayout drawerLayout;
    public NavigationView navigationView;
    public NavController navController;
    public SharedPreferences sharedPreferences;
    /**
     * Saved theme choice: 0 gives the light theme and any other value the dark theme, but the
     * drawer restyling runs only for exactly 1, so a stored 2 gets the dark theme with light
     * drawer styling.
     */
    public int darkMode;
    /**
     * Last charge percentage from the receiver, truncated to a whole number; it holds 0 until the
     * first battery-changed broadcast arrives.
     */
    public int batteryLevel;
    public IntentFilter intentfilter;
    public boolean notificationEnabled;
    public boolean notificationWhenLowBattery;
    public TextView darkModeText;
    public TextView lightModeText;
    public TextView headerTitle;
    public TextView headerSubtitle;
    /**
     * Holds 0 until the trial screen has been opened once; premium users get 1 in memory without
     * it being saved.
     */
    public int trialShown;
    public PurchaseRequestHolder billingHelper;
    /**
     * Flips on each resume, and it starts false, so the first resume after creation takes the
     * service start branch.
     */
    public boolean serviceStarted = false;

    public BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Power connected carries no level, so only battery changed updates it.
            if (!Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) return;
            int level = intent.getIntExtra("level", 0);
            int scale = intent.getIntExtra("scale", 0);
            // The float cast avoids integer division, which would give 0 for any level below
            // scale; for example, level 50 on scale 200 gives 0.25, and 0.25 times 100 gives 25.
            float batteryPct = level / (float) scale;
            batteryLevel = (int) (batteryPct * 100);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every setting read below comes from this one private file, and the trial flag is written
        // back to it later in this method.
        sharedPreferences = getSharedPreferences("Shared_Preferences_Settings", MODE_PRIVATE);

        darkMode = sharedPreferences.getInt("is_dark_mode", 0);
        trialShown = sharedPreferences.getInt("is_trial_showed", 0);
        notificationEnabled = sharedPreferences.getBoolean("notification", false);
        notificationWhenLowBattery = sharedPreferences.getBoolean("notification_when_low_battery", false);
        sharedPreferences.getInt("alarm_when_battery_reaches", 100);
        sharedPreferences.getInt("alarm_when_battery_low", 50);
        intentfilter = new IntentFilter();
        intentfilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        intentfilter.addAction(Intent.ACTION_POWER_CONNECTED);
        // Registered here and unregistered in onDestroy, so the receiver lives as long as the
        // activity does.
        registerReceiver(batteryReceiver, intentfilter);

        if (darkMode == 0)
            setTheme(R.style.MainActivityTheme);
        else {
            setTheme(R.style.ThemeForDarkMode);
        }
        // The theme is set before the layout is inflated, so the views take it.
        setContentView(R.layout.activity_main);

        toolbar = findViewById(R.id.toolbar);
        drawerLayout = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nav_view);
        // Needs the layout set above, because the navigation host is looked up inside the inflated
        // view.
        navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        darkModeText = findViewById(R.id.dark_mode_text_view);
        lightModeText = findViewById(R.id.light_mode_text_view);
        View headerView = navigationView.getHeaderView(0);
        headerTitle = headerView.findViewById(R.id.name_display);
        headerSubtitle = headerView.findViewById(R.id.app_name);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        navigationView.setItemIconTintList(null);
        navigationView.setItemTextColor(ColorStateList.valueOf(Color.WHITE));

        // Building from the whole graph makes its start destination top-level, so there the
        // toolbar shows the drawer toggle instead of an up arrow.
        AppBarConfiguration appBarConfiguration =
                new AppBarConfiguration.Builder(
                        navController.getGraph()).setOpenableLayout(drawerLayout)
                        .build();
        NavigationUI.setupActionBarWithNavController(this, navController, appBarConfiguration);
        // Binds drawer items to graph destinations, but the listener set later in this method
        // replaces the item click handling, so clicks go to onNavigationItemSelected.
        NavigationUI.setupWithNavController(navigationView, navController);

        billingHelper = new PurchaseRequestHolder(this,
                new d.g.a.a.f_2(new d.g.a.b.b_2(getApplicationContext(), new d.g.a.b.e_2<>())),
                new d.g.a.d.c_2(getApplicationContext(), new d.g.a.b.d_2(this, new d.g.a.b.e_2<>())));
        EventLogger.logEvent("users_from_com_theantivirus_cleanerandbooster");
        // The container is created here and disposed in onDestroy; the subscription below is added
        // to it, so it must exist first.
        billingHelper.disposables = new CompositeDisposable();
        // Query the subscription data and hand the result to the callbacks on the main thread.
        d.g.a.a.f_2 rxBilling = (d.g.a.a.f_2) billingHelper.billingClient;
        // Only the first emission is used. If the stream ends without one, or fails,
        // ErrorConsumer receives the error. The subscription is held in the disposable created
        // just above, so that must exist first.
        billingHelper.disposables.add(rxBilling.c
                .flatMapSingle(new d.g.a.a.c_2<>(rxBilling, "subs"))
                .firstOrError()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ListConsumer(this), new ErrorConsumer(this)));
        // Premium users never see the trial screen; invalidateOptionsMenu makes
        // onPrepareOptionsMenu run again and hide the two toolbar items.
        if (BillingUtils.isPremium()) {
            trialShown = 1;
            hideSubscriptionMenuItem();
            invalidateOptionsMenu();
        } else {
            //The flag just checks if trial activity was shown before or not.
            // Don't care if it is shown now or not
            if (trialShown == 0) {
                Intent intent = new Intent(MainActivity.this, TrialActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
            //Now no doubts, trial activity was shown. So just plant the flag.
            sharedPreferences.edit().putInt("is_trial_showed", 1).apply();

            showOfferIfDue();
            showSubscriptionMenuItem();
        }
        navigationView.setNavigationItemSelectedListener(this);
        Menu navMenu = navigationView.getMenu();
        // Dark mode turns the drawer, toolbar and header white and grey and swaps each listed
        // drawer icon. Each findItem result is used without a check, so every one of these IDs
        // must exist in the drawer menu.
        if (darkMode == 1) {
            drawerLayout.setBackground(getResources().getDrawable(R.drawable.side_nav_bar_drawer));
            navigationView.setBackgroundColor(Color.WHITE);
            navigationView.setItemTextColor(ColorStateList.valueOf(getResources().getColor(R.color.text_color_grey)));
            toolbar.setBackgroundColor(Color.WHITE);
            darkModeText.setVisibility(View.VISIBLE);
            headerTitle.setTextColor(getResources().getColor(R.color.text_color_grey));
            headerSubtitle.setTextColor(getResources().getColor(R.color.text_color_grey));
            MenuItem item = navMenu.findItem(R.id.mainFragment);
            item.setIcon(R.drawable.nav_battery_icon);
            item = navMenu.findItem(R.id.nav_power_notify);
            item.setIcon(R.drawable.nav_power_notify_icon);
            item = navMenu.findItem(R.id.nav_share);
            item.setIcon(R.drawable.nav_share_icon);
            item = navMenu.findItem(R.id.nav_feedback);
            item.setIcon(R.drawable.nav_feedback_icon);
            item = navMenu.findItem(R.id.nav_rate);
            item.setIcon(R.drawable.nav_rate_icon);
            item = navMenu.findItem(R.id.nav_more_apps);
            item.setIcon(R.drawable.nav_more_app_icon);
            item = navMenu.findItem(R.id.nav_privacy);
            item.setIcon(R.drawable.nav_info_icon);
            item = navMenu.findItem(R.id.nav_tutorial);
            item.setIcon(R.drawable.nav_tutorial_icon);

        } else {

            // In light mode only the label's visibility changes; the item text stays white, as set
            // earlier.
            lightModeText.setVisibility(View.VISIBLE);
        }
        // Kept in a field because the listener reads it once setup finishes, and again when it
        // reconnects after a disconnect.
        referrerClient = InstallReferrerClient.newBuilder(this).build();
        referrerClient.startConnection(referrerListener);

    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Returning true for every item, including unknown IDs that fall to default, tells the
        // drawer that each click was handled.
        item.setCheckable(true);
        drawerLayout.closeDrawers();
        switch (item.getItemId()) {
            case R.id.mainFragment: {
                // Navigates home only from another destination, so repeated taps on home don't
                // stack copies of the main fragment on the back stack.
                if (navController.getCurrentDestination().getId() != R.id.mainFragment)
                    navController.navigate(R.id.mainFragment);
                else {
                    if (drawerLayout.getDrawerLockMode(GravityCompat.START) != DrawerLayout.LOCK_MODE_LOCKED_OPEN) {
                        drawerLayout.closeDrawer(GravityCompat.START);
                    }
                }
                break;
            }
            case R.id.nav_set_subscription: {
                Intent intent = new Intent (MainActivity.this,SubscriptionActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.nav_power_notify: {
                // Actions are resolved from the current destination or the graph, so if this
                // action can't be reached from the current screen, the navigation controller
                // throws.
                navController.navigate(R.id.action_mainFragment_to_powerNotifyFragment);
                break;
            }
            case R.id.nav_share: {
                Intent share = new Intent();
                share.setAction(Intent.ACTION_SEND);
                // The shared link is built from this app's own package name, so it follows any
                // change of application ID.
                share.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + this.getPackageName());
                share.setType("text/plain");
                // A null title gives the system's default chooser title, and the user picks a
                // target each time.
                Intent shareIntent = Intent.createChooser(share, null);
                startActivity(shareIntent);
                break;
            }
            case R.id.nav_feedback: {

                navController.navigate(R.id.feedbackFragment);
                break;
            }
            case R.id.nav_privacy: {
                startActivity(LinkIntents.getPrivacyPolicyIntent());
                break;
            }
            case R.id.nav_tutorial: {

                startActivity(LinkIntents.getWebsiteIntent());
                break;
            }
            case R.id.nav_rate: {

                Intent rate = new Intent(Intent.ACTION_VIEW);
                rate.setData(Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Studio&hl=en"));
                // Pinning the package lets the intent resolve only to that store app; if it is
                // absent, startActivity throws ActivityNotFoundException.
                rate.setPackage("com.android.vending");
                startActivity(rate);
                break;
            }
            case R.id.nav_more_apps: {

                startActivity(LinkIntents.getDeveloperIntent());
                break;
            }


            default: {
                break;
            }
        }
        return true;
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Looks up the same host again; with the drawer passed in, navigateUp opens the drawer at
        // a top-level destination instead of going up.
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        return NavigationUI.navigateUp(navController, drawerLayout);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);

        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (BillingUtils.isPremium()) {
            // Indexes 0 and 1 require the inflated main menu to have at least two items in that
            // order; this runs again each time the menu is invalidated, so the items hide or
            // reappear as premium status changes.
            menu.getItem(0).setVisible(false);
            menu.getItem(1).setVisible(false);
        } else {
            menu.getItem(0).setVisible(true);
            menu.getItem(1).setVisible(true);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_settings) {
            startActivity(new Intent(MainActivity.this, ActivityHui.class));
        } else if (id == R.id.action_set_subscription){
            startActivity(new Intent(MainActivity.this, SubscriptionActivity.class));
        }

        // After either item starts its activity, the item still goes to NavigationUI, which
        // navigates only if the item's ID matches a graph destination; otherwise the super call
        // decides the return value.
        return NavigationUI.onNavDestinationSelected(item, navController)
                || super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        // Both steps require that onCreate ran to completion, since the receiver registration and
        // billingHelper's disposables are set there.
        unregisterReceiver(batteryReceiver);
        billingHelper.disposables.dispose();
        super.onDestroy();
    }



    public InstallReferrerStateListener referrerListener = new InstallReferrerStateListener() {
        @Override
        public void onInstallReferrerSetupFinished(int responseCode) {
            // Only OK reads the referrer; the two other listed codes, and any unlisted code, leave
            // the callback without reading it or ending the connection.
            switch (responseCode) {
                case InstallReferrerClient.InstallReferrerResponse.OK:
                    try {
                        ReferrerDetails referrerDetails = referrerClient.getInstallReferrer();
                        if(referrerDetails!=null) {
                            String referrer = referrerDetails.getInstallReferrer();
                            // eventSent is set and saveSettings is called right after the event,
                            // so later connections skip the event while the flag stays true.
                            if(referrer!=null)
                                if (referrer.equalsIgnoreCase("abfa"))
                                    if (!App.getInstance().eventSent) {
                                        EventLogger.logEvent("users_from_com_theantivirus_cleanerandbooster");
                                        App.getInstance().eventSent = true;
                                        App.getInstance().saveSettings();
                                    }
                        }
                        // Ended only after a successful read; a RemoteException skips this call
                        // and is only printed.
                        referrerClient.endConnection();
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                    break;
                case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                    //API not available on the current Play Store app
                    break;
                case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
                    //Connection couldn't be established
                    break;
            }
        }

        @Override
        public void onInstallReferrerServiceDisconnected() {
            // Reconnects with the same listener on each disconnect, so the referrer read is tried
            // again after the service drops.
            referrerClient.startConnection(referrerListener);
        }
    };


    public final void hideSubscriptionMenuItem(){
        // Reloads the field from the layout; findItem must find the subscription item, because its
        // result is used without a check.
        navigationView = findViewById(R.id.nav_view);
        MenuItem subscriptionMenuItem = navigationView.getMenu().findItem(R.id.nav_set_subscription);
        subscriptionMenuItem.setVisible(false);
    }
    public final void showSubscriptionMenuItem(){
        navigationView = findViewById(R.id.nav_view);
        MenuItem subscriptionMenuItem = navigationView.getMenu().findItem(R.id.nav_set_subscription);
        subscriptionMenuItem.setVisible(true);
    }

    // Shows the offer screen at most three times: after 24, 48 and 168 hours.
    public final void showOfferIfDue(){
        // Worked example: with offerShowCount 1, only the middle clause can match, so the offer
        // opens once isInstallOlderThan(48, ...) is true and the count becomes 2. A count of 3 or
        // more matches no clause.
        if((App.getInstance().offerShowCount==0&&App.getInstance().isInstallOlderThan(24, getApplicationContext()))||
                (App.getInstance().offerShowCount==1&&App.getInstance().isInstallOlderThan(48, getApplicationContext()))||
                (App.getInstance().offerShowCount==2&&App.getInstance().isInstallOlderThan(168, getApplicationContext()))){
            Intent intent = new Intent(MainActivity.this, OfferActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            // The count is raised and saved right after the screen starts, so the offer counts as
            // shown even if the user leaves it at once.
            App.getInstance().offerShowCount = App.getInstance().offerShowCount+1;
            App.getInstance().saveSettings();
        }
    }

    /**
     * Looks up each of five product IDs in the query's list, stores each price in its App field,
     * then calls saveSettings once after all five are set.
     */
    public void loadSubscriptionPrices(List<SkuDetails> prices) {
        App.getInstance().priceOneWeek = BillingUtils.findPrice("subscribe_week",prices);
        App.getInstance().priceOneMonth = BillingUtils.findPrice("subscribe_month",prices);
        App.getInstance().priceOneYear = BillingUtils.findPrice("subscribe_year",prices);
        App.getInstance().priceSpecial = BillingUtils.findPrice("subscribe_offer",prices);
        App.getInstance().priceOneYearTrial = BillingUtils.findPrice("subscribe_year_trial",prices);
        if (BillingUtils.isPremium())  {
            try {
                throw null;
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        App.getInstance().saveSettings();
    }
    /**
     * The fragment's level callbacks are accepted but not kept here; only the two notification
     * switches below are stored.
     */
    @Override
    public void setFullBatteryLevel(int fullBatteryLevel) {
    }

    @Override
    public void setLowBatteryLevel(int lowBatteryLevel) {
    }

    @Override
    public void setAlarmLevel(int alarmLevel) {
    }

    @Override
    public void setNotificationEnabled(boolean notificationOn) {
        // onResume reads this when it decides whether to start the notification service; it is not
        // written back to preferences here.
        this.notificationEnabled = notificationOn;
    }

    @Override
    public void setLowBatteryNotification(boolean notificationWhenLowBatteryOn) {
        this.notificationWhenLowBattery = notificationWhenLowBatteryOn;

    }

    @Override
    public void onBackPressed() {
        // isDrawerVisible is also true while the drawer is sliding, so back closes an open or
        // opening drawer first, and only a later press leaves the screen.
        if (drawerLayout.isDrawerVisible(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    // Starts the notification service on every other resume when a notification option is on.
    @Override
    public void onResume() {
        super.onResume();
        // Checked again on each resume, so a change in premium status made while away shows up
        // when the user returns.
        if(BillingUtils.isPremium()) {
            invalidateOptionsMenu();
            hideSubscriptionMenuItem();
        }
        else {
            showOfferIfDue();
            showSubscriptionMenuItem();
        }
        // Example: the first resume starts the service if either option is on and sets the flag;
        // the second only clears it; the third starts it again. Both branches start the same
        // service, so either option alone is enough.
        if (!serviceStarted) {
            serviceStarted = true;
            if (notificationEnabled) {
                startService(new Intent(MainActivity.this, NotifyingDailyService.class));
            } else if (notificationWhenLowBattery) {
                startService(new Intent(MainActivity.this, NotifyingDailyService.class));
            }
        } else
            serviceStarted = false;
    }



}
