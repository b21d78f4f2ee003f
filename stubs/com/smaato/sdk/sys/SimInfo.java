package com.smaato.sdk.sys;

/**
 * Stand-in for the Smaato SDK's SIM information interface, which no registry here serves.
 */
public interface SimInfo {
    String getNetworkCountryIso();

    String getSimCountryIso();
}
