// Plain stand-in for Google Play Billing (a store service, not served here): a past purchase.
package com.android.billingclient.api;

public class PurchaseHistoryRecord {
    private final String mPurchaseToken;

    PurchaseHistoryRecord(String purchaseToken) {
        mPurchaseToken = purchaseToken;
    }

    public String getPurchaseToken() {
        return mPurchaseToken;
    }
}
