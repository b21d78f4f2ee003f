/*
 * Empty marker interface; BatteryReceiver accepts a Host but casts it to MainFragment.
 */
package ui.callback;

public interface Host {
}
