// Plain stand-in for Google Play Billing (a store service, not served here): the outcome of a
// billing call, as a BillingClient.BillingResponseCode.
package com.android.billingclient.api;

public final class BillingResult {
    private final int mResponseCode;

    BillingResult(int responseCode) {
        mResponseCode = responseCode;
    }

    public int getResponseCode() {
        return mResponseCode;
    }
}
