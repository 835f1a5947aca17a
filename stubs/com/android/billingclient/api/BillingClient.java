// Plain stand-in for Google Play Billing (a store service, not served here). It connects at once
// and answers as a store that sells nothing: no product can be described or bought, so nothing is
// ever owned unless a test calls setOwnedSkus. Owned purchases can be acknowledged, listed in the
// history and consumed. Callbacks come on the main thread.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Connection succeeds on the next main-loop turn and never drops, so this client never calls
 * onBillingServiceDisconnected. Owned purchases live in one static list shared by every client in
 * the process.
 */
public class BillingClient {
    private static final String TAG = "BillingClient";
    private static final List<Purchase> sOwnedPurchases = new ArrayList<>();

    private final PurchasesUpdatedListener mPurchasesUpdatedListener;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private boolean mReady;

    private BillingClient(PurchasesUpdatedListener purchasesUpdatedListener) {
        mPurchasesUpdatedListener = purchasesUpdatedListener;
    }

    /**
     * The context is ignored, unlike the library, whose client needs it to reach the Play Store.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /**
     * For tests only: makes these in-app products the owned ones, in place of any owned before.
     */
    public static void setOwnedSkus(String... skus) {
        synchronized (sOwnedPurchases) {
            sOwnedPurchases.clear();
            for (String sku : skus) {
                sOwnedPurchases.add(new Purchase(sku, "token." + sku));
            }
        }
    }

    public void startConnection(BillingClientStateListener listener) {
        mMainHandler.post(() -> {
            mReady = true;
            listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
        });
    }

    public boolean isReady() {
        return mReady;
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        List<Purchase> purchases = new ArrayList<>();
        if (SkuType.INAPP.equals(skuType)) {
            synchronized (sOwnedPurchases) {
                purchases.addAll(sOwnedPurchases);
            }
        }
        return new Purchase.PurchasesResult(purchases);
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        Log.i(TAG, "No details for " + params.mSkuType + " products " + params.mSkusList);
        mMainHandler.post(() -> listener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.ITEM_UNAVAILABLE), null));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        Log.i(TAG, "Cannot sell " + params.mSkuDetails.getSku());
        BillingResult result = new BillingResult(BillingResponseCode.ITEM_UNAVAILABLE);
        mMainHandler.post(() -> mPurchasesUpdatedListener.onPurchasesUpdated(result, null));
        return result;
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        BillingResult result = new BillingResult(ownedPurchase(params.mPurchaseToken) != null
                ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED);
        mMainHandler.post(() -> listener.onAcknowledgePurchaseResponse(result));
    }

    public void queryPurchaseHistoryAsync(String skuType, PurchaseHistoryResponseListener listener) {
        List<PurchaseHistoryRecord> history = new ArrayList<>();
        for (Purchase purchase : queryPurchases(skuType).getPurchasesList()) {
            history.add(new PurchaseHistoryRecord(purchase.getPurchaseToken()));
        }
        mMainHandler.post(() -> listener.onPurchaseHistoryResponse(new BillingResult(BillingResponseCode.OK), history));
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        Purchase purchase = ownedPurchase(params.mPurchaseToken);
        synchronized (sOwnedPurchases) {
            sOwnedPurchases.remove(purchase);
        }
        BillingResult result = new BillingResult(purchase != null ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED);
        mMainHandler.post(() -> listener.onConsumeResponse(result, params.mPurchaseToken));
    }

    private static Purchase ownedPurchase(String purchaseToken) {
        synchronized (sOwnedPurchases) {
            for (Purchase purchase : sOwnedPurchases) {
                if (purchase.getPurchaseToken().equals(purchaseToken)) {
                    return purchase;
                }
            }
        }
        return null;
    }

    public static class Builder {
        private PurchasesUpdatedListener mListener;

        private Builder() {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            mListener = listener;
            return this;
        }

        /**
         * The stand-in has no pending purchases, so this changes nothing.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        /**
         * The library's build throws IllegalArgumentException when no listener is set or
         * enablePendingPurchases was not called. This build accepts both, so a missing listener
         * fails only when launchBillingFlow posts its callback.
         */
        public BillingClient build() {
            return new BillingClient(mListener);
        }
    }

    public static final class SkuType {
        public static final String INAPP = "inapp";

        private SkuType() {
        }
    }

    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;

        private BillingResponseCode() {
        }
    }
}
