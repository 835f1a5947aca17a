/*
 * Wraps a Play Billing client for one-time (INAPP) products. It connects on construction,
 * reconnects when the service drops, looks up product details, launches purchase flows and checks
 * ownership from the client's cached purchases. Results of a purchase flow arrive in
 * onPurchasesUpdated. That method acknowledges each completed purchase and tells the
 * IAPEngineListener only after the acknowledgement succeeds; error results go to the listener
 * directly. isPurchased returns false until the client is ready, and clearHistory consumes each
 * record in the purchase history.
 */
package com.dallatix.vdtbase.support

import android.content.Context
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryRecord
import com.android.billingclient.api.PurchaseHistoryResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResponseListener

class IAPEngine(val context:Context, val listener:IAPEngineListener):
    PurchasesUpdatedListener, BillingClientStateListener {

    /**
     * enablePendingPurchases lets purchases arrive in the PENDING state, which onPurchasesUpdated
     * then skips; flow results come back to this object as the PurchasesUpdatedListener.
     */
    private val mBillingClient: BillingClient = BillingClient.newBuilder(context)
        .setListener(this)
        .enablePendingPurchases()
        .build()

    init {
        // The connection starts as soon as the engine exists, but the setup result is ignored, so
        // callers learn readiness only through isReady checks.
        mBillingClient.startConnection(this)
    }

    override fun onBillingSetupFinished(p0: BillingResult) {
    }

    override fun onBillingServiceDisconnected() {
        // Reconnects at once, with no delay or retry limit, so later calls can find the client
        // ready again.
        mBillingClient.startConnection(this)
    }

    fun getPurchases() {
        if (mBillingClient.isReady) {
            mBillingClient.queryPurchases(BillingClient.SkuType.INAPP)
        }
    }

    /**
     * Reads the client's cached INAPP purchases synchronously. It is true only for a purchase of
     * this sku in the PURCHASED state, so a pending purchase, a null list or a client that is not
     * ready all give false.
     */
    fun isPurchased(skuCode:String):Boolean {
        if (mBillingClient.isReady) {
            val purchases = mBillingClient.queryPurchases(BillingClient.SkuType.INAPP)
            purchases.purchasesList?.let {
                for (purchase in purchases.purchasesList) {
                    if (purchase.sku == skuCode) {
                        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                            return true
                        }
                    }
                }
            }

        }
        return false
    }

    /**
     * Asks only for one-time product details; the result and the possibly null list go to the
     * callback unchanged.
     */
    fun getSkuDetailAsync(skuIds:List<String>, listener:(billingResult:BillingResult, list:List<SkuDetails>?)->Unit) {
        val skuDetailsParams = SkuDetailsParams.newBuilder()
            .setSkusList(skuIds)
            .setType(BillingClient.SkuType.INAPP)
            .build()
        mBillingClient.querySkuDetailsAsync(skuDetailsParams, object:SkuDetailsResponseListener {
            override fun onSkuDetailsResponse(
                billingResult: BillingResult,
                list: List<SkuDetails>?
            ) {
                listener(billingResult, list)
            }
        })
    }

    /**
     * The outcome of the flow does not come back here; it arrives later in onPurchasesUpdated.
     */
    fun launchBillingFlow(activity:AppCompatActivity, billingFlowParams:BillingFlowParams) {
        mBillingClient.launchBillingFlow(activity, billingFlowParams)
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchaseList: List<Purchase>?) {

        // On OK the listener hears nothing until an acknowledgement succeeds; cancellations and
        // errors go straight to the listener.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            for(purchase in purchaseList!!) {
                // Pending or unspecified purchases are skipped and not acknowledged.
                if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) {
                    continue
                }
                var token = purchase.purchaseToken
                acknowledgePurchase(token)
            }
        } else {
            listener.onPurchaseResult(billingResult)
        }
    }

    /**
     * Each successful acknowledgement reports its own OK result, so a list with two purchases
     * gives the listener two calls; a failed acknowledgement is never reported.
     */
    private fun acknowledgePurchase(purchaseToken: String) {
        val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
            .setPurchaseToken(purchaseToken)
            .build()
        mBillingClient.acknowledgePurchase(acknowledgePurchaseParams,
            object: AcknowledgePurchaseResponseListener {
                override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                        listener.onPurchaseResult(billingResult)
                    }
                }
            })
    }

    fun clearHistory() {
        // Consumes every token in the INAPP purchase history, one asynchronous call per record, so
        // those one-time items can be bought again; a null list does nothing.
        mBillingClient.queryPurchaseHistoryAsync(BillingClient.SkuType.INAPP,
            object:PurchaseHistoryResponseListener {
                override fun onPurchaseHistoryResponse(
                    billingResult: BillingResult,
                    list: MutableList<PurchaseHistoryRecord>?
                ) {
                    list?.let {
                        for(item in list) {

                            val consumeParams  = ConsumeParams.newBuilder()
                                .setPurchaseToken(item.purchaseToken)
                                .build()
                            mBillingClient.consumeAsync(consumeParams, object:ConsumeResponseListener {
                                override fun onConsumeResponse(
                                    billingResult: BillingResult,
                                    purchaseToken: String
                                ) {
                                    // Only successes are logged; failed consumes pass silently.
                                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                                        Log.i("IAPEngine", "HistoryCleared")
                                    }
                                }
                            })
                        }
                    }
                }
            })
    }
}
