/*
 * Adapts a TelephonyManager to the SimInfo interface, passing both country queries straight to the
 * wrapped manager.
 */
package telephony;

import android.telephony.TelephonyManager;

import com.smaato.sdk.sys.SimInfo;

public final class TelephonySimInfo implements SimInfo {

    public final TelephonyManager telephonyManager;

    public TelephonySimInfo(TelephonyManager telephonyManager) {
        this.telephonyManager = telephonyManager;
    }

    @Override
    public final String getNetworkCountryIso() {
        // This is the country of the registered network, which can differ from the SIM's country
        // while roaming.
        return this.telephonyManager.getNetworkCountryIso();
    }

    @Override
    public final String getSimCountryIso() {
        return this.telephonyManager.getSimCountryIso();
    }

}
