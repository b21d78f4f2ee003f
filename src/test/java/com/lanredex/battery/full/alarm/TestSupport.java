package com.lanredex.battery.full.alarm;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.BatteryManager;
import android.os.Looper;

import com.android.billingclient.api.SkuDetails;
import com.lanredex.battery.full.alarm.application.App;
import com.lanredex.battery.full.alarm.ui.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Field;
import java.io.IOException;

import butterknife.internal.DebouncingOnClickListener;
import d.g.a.Store;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/** What the tests share: fresh static state, the host's battery and store, the app's start. */
final class TestSupport {

    /** Static state outlives a test in Robolectric's class loader; the store's io work runs inline. */
    static void reset() throws ReflectiveOperationException {
        App.sharedInstance = null;
        // ButterKnife drops clicks until a post re-enables them; a test can end before that post runs
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
        Store.products.clear();
        Store.takePaidAnswer();
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    static SharedPreferences settings() {
        return context().getSharedPreferences("Shared_Preferences_Settings", Context.MODE_PRIVATE);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The last started main screen's lifecycle. */
    static ActivityController<MainActivity> main;

    static MainActivity startMain() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return main.get();
    }

    /** The sticky battery broadcast, as the system keeps it. */
    static Intent battery(int level, int plugged) {
        Intent intent = new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 315)
                .putExtra(BatteryManager.EXTRA_PLUGGED, plugged);
        context().sendStickyBroadcast(intent);
        return intent;
    }

    static SkuDetails product(String sku, long priceMicros) throws Exception {
        return new SkuDetails("{\"productId\":\"" + sku + "\",\"type\":\"subs\",\"price\":\"$" + priceMicros / 1e6
                + "\",\"price_amount_micros\":" + priceMicros + ",\"price_currency_code\":\"usd\"}");
    }

    /** Makes the installed APK file as old as given, which is where the app reads its install time. */
    static void installedHoursAgo(int hours) throws IOException {
        File apk = File.createTempFile("app", ".apk");
        apk.setLastModified(System.currentTimeMillis() - hours * 3600_000L);
        shadowOf(context().getPackageManager()).getInternalMutablePackageInfo(context().getPackageName())
                .applicationInfo.sourceDir = apk.getPath();
    }
}
