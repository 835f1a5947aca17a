/*
 * Callback through which IAPEngine reports purchase outcomes.
 */
package com.dallatix.vdtbase.support

import com.android.billingclient.api.BillingResult

interface IAPEngineListener {
    fun onPurchaseResult(billingResult: BillingResult)
}
