package com.shared.billing.utils;

import com.android.billingclient.api.SkuDetails;
import com.lanredex.battery.full.alarm.application.App;

import data.PrefsStore;

import java.util.List;

public final class BillingUtils {

    /**
     * True once any plan has been recorded in App state.
     */
    public static boolean isPremium() {
        PrefsStore state = App.getInstance();
        return state.startBuy || state.basicBuy || state.superBuy || state.superTrialBuy || state.offerBuy;
    }

    /**
     * The store's formatted price of the given product, or null when the list lacks it.
     */
    public static String findPrice(String sku, List<SkuDetails> details) {
        for (SkuDetails detail : details) {
            if (detail.getSku().equals(sku)) {
                return detail.getPrice();
            }
        }
        return null;
    }
}
