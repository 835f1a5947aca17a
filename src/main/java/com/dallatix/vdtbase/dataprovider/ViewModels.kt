/*
 * Converts billing SkuDetails to an IAPViewModel, flagging whether it is purchased.
 */
package com.dallatix.vdtbase.dataprovider

import com.android.billingclient.api.SkuDetails

fun SkuDetails.toIAPViewModel(isPurchased: Boolean): IAPViewModel {
    return IAPViewModel(this.title, this.description,this.price, this.sku, isPurchased);
}
