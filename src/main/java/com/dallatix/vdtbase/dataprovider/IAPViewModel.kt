/*
 * Holds an in-app purchase item (title, description, price, SKU id and purchased flag) as a
 * Parcelable; the Boolean is sent as an int because Parcel has no writeBoolean call used here.
 */
package com.dallatix.vdtbase.dataprovider

import android.os.Parcel
import android.os.Parcelable

data class IAPViewModel(
    val title: String,
    val description: String,
    val price: String,
    val skuId: String,
    val isPurchased: Boolean
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<IAPViewModel> {
        override fun createFromParcel(parcel: Parcel): IAPViewModel {
            // Fields are read in write order; any nonzero int means purchased, so a stored 1 gives
            // true and 0 gives false.
            return IAPViewModel(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<IAPViewModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(description)
        parcel.writeString(price)
        parcel.writeString(skuId)
        parcel.writeInt(if (isPurchased) 1 else 0)
    }
}
