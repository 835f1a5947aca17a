// Plain stand-in for Google Play Billing (a store service, not served here): which purchase to
// acknowledge.
package com.android.billingclient.api;

public class AcknowledgePurchaseParams {
    final String mPurchaseToken;

    private AcknowledgePurchaseParams(String purchaseToken) {
        mPurchaseToken = purchaseToken;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private String mPurchaseToken;

        public Builder setPurchaseToken(String purchaseToken) {
            mPurchaseToken = purchaseToken;
            return this;
        }

        public AcknowledgePurchaseParams build() {
            // The real build throws when no token was set.
            return new AcknowledgePurchaseParams(mPurchaseToken);
        }
    }
}
