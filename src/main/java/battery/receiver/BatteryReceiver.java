/*
 * Turns each battery-status broadcast into updates on the main screen. It converts the level to a
 * percentage and the temperature to degrees, writes the temperature text, stores the level in the
 * fragment's pendingLevel and reports it to the activity's alarm callback. It then redraws both
 * wave views and a remaining-time estimate from pendingLevel. The Host passed in is cast to
 * MainFragment everywhere, so it must be one, attached to an activity that implements
 * MainFragment.BatteryAlarmCallbacks.
 */
package battery.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.lanredex.battery.full.alarm.R;
import com.lanredex.battery.full.alarm.ui.fragment.MainFragment;

import ui.callback.Host;

public class BatteryReceiver extends BroadcastReceiver {
    /**
     * Last temperature in degrees Celsius; 0 when the broadcast carries no temperature extra.
     */
    public float batteryTemp;
    /**
     * Last computed percentage, kept even when it is 0, unlike the fragment's pendingLevel.
     */
    public int batteryLevel;
    public Host host;


    /**
     * Keeps the host for the whole life of the receiver; no view is touched until a broadcast
     * arrives.
     */
    public BatteryReceiver(Host host) {
        this.host = host;
    }

    /**
     * For a receiver registered at runtime, this runs on the main thread by default, which is what
     * lets it write the fragment's views directly.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // Missing extras default to 0. With a scale of 0, the float division below gives NaN or
        // infinity, and the int cast turns NaN into 0.
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0);

        int temp = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
        // Example: level 45 with scale 100 gives 0.45 × 100 = 45; level 3 with scale 4 gives 75.
        batteryLevel = (int) (((float) level / scale) * 100.0f);

        // the temperature extra is given in tenths of a degree
        batteryTemp = temp / 10f;
        // A reading of exactly 0 is taken as missing and leaves the previous temperature text in
        // place; 305 tenths shows as the label followed by 30.5C.
        if (batteryTemp != 0.0f) {
            String battStr = ((MainFragment) host).getString(R.string.batt_info_str) + batteryTemp + "C";
            ((MainFragment) host).batteryTempTxtView.setText(battStr);
        }
        // A level of 0 does not overwrite pendingLevel, so the views below keep the last nonzero
        // reading, while setAlarmLevel still receives the 0. The range chain that follows maps
        // pendingLevel to a fixed estimate. Its bounds overlap, so 30 hits the first match and
        // shows 4 hours, 55 shows 10 hours, and a value above 100 leaves the text unchanged.
        if (batteryLevel != 0) {
            ((MainFragment) host).pendingLevel = batteryLevel;
        }
        ((MainFragment.BatteryAlarmCallbacks) ((MainFragment) host).requireActivity()).setAlarmLevel(batteryLevel);

        ((MainFragment) host).waveLoadingView.setCenterTitle(((MainFragment) host).pendingLevel + "%");
        ((MainFragment) host).waveLoadingView.setProgressValue(((MainFragment) host).pendingLevel);
        ((MainFragment) host).waveLoadingViewDark.setCenterTitle(((MainFragment) host).pendingLevel + "%");
        ((MainFragment) host).waveLoadingViewDark.setProgressValue(((MainFragment) host).pendingLevel);

        //battery time
        if (((MainFragment) host).pendingLevel < 20) {
            ((MainFragment) host).batterTimeTxtView.setText(new StringBuilder().append(((MainFragment) host).getString(R.string.bat_time)).append("2 hours").toString());
        } else if (((MainFragment) host).pendingLevel >= 20 && ((MainFragment) host).pendingLevel <= 30) {
            ((MainFragment) host).batterTimeTxtView.setText(new StringBuilder().append(((MainFragment) host).getString(R.string.bat_time)).append("4 hours").toString());
        } else if (((MainFragment) host).pendingLevel >= 30 && ((MainFragment) host).pendingLevel <= 40) {
            ((MainFragment) host).batterTimeTxtView.setText(new StringBuilder().append(((MainFragment) host).getString(R.string.bat_time)).append("6 hours").toString());
        } else if (((MainFragment) host).pendingLevel >= 40 && ((MainFragment) host).pendingLevel <= 50) {
            ((MainFragment) host).batterTimeTxtView.setText(new StringBuilder().append(((MainFragment) host).getString(R.string.bat_time)).append("8 hours").toString());
        } else if (((MainFragment) host).pendingLevel >= 50 && ((MainFragment) host).pendingLevel <= 60) {
            ((MainFragment) host).batterTimeTxtView.setText(new StringBuilder().append(((MainFragment) host).getString(R.string.bat_time)).append("10 hours").toString());
        } else if (((MainFragment) host).pendingLevel >= 60 && ((MainFragment) host).pendingLevel <= 70) {
            ((MainFragment) host).batterTimeTxtView.setText(new StringBuilder().append(((MainFragment) host).getString(R.string.bat_time)).append("12 hours").toString());
        } else if (((MainFragment) host).pendingLevel >= 70 && ((MainFragment) host).pendingLevel <= 80) {
            ((MainFragment) host).batterTimeTxtView.setText(new StringBuilder().append(((MainFragment) host).getString(R.string.bat_time)).append("14 hours").toString());
        } else if (((MainFragment) host).pendingLevel >= 80 && ((MainFragment) host).pendingLevel <= 90) {
            ((MainFragment) host).batterTimeTxtView.setText(new StringBuilder().append(((MainFragment) host).getString(R.string.bat_time)).append("16 hours").toString());
        } else if (((MainFragment) host).pendingLevel >= 90 && ((MainFragment) host).pendingLevel <= 100) {
            ((MainFragment) host).batterTimeTxtView.setText(new StringBuilder().append(((MainFragment) host).getString(R.string.bat_time)).append("18 hours").toString());
        }
    }
}
