/*
 * Parcels a plus item's type and sheet item id for passing between Android components, writing
 * fields in the order CREATOR reads them.
 */
package com.dallatix.vdtbase.dataprovider

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class PlusOutputItemViewModel(
    var plusType: ItemType,
    var sheetItemId: Long
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The enum travels by its name, so createFromParcel rebuilds it with valueOf, which throws
        // if the name matches no ItemType constant.
        parcel.writeString(plusType.name)
        parcel.writeLong(sheetItemId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PlusOutputItemViewModel> = object : Parcelable.Creator<PlusOutputItemViewModel> {
            override fun createFromParcel(parcel: Parcel): PlusOutputItemViewModel {
                return PlusOutputItemViewModel(
                    parcel.readString()!!.let { ItemType.valueOf(it) },
                    parcel.readLong()
                )
            }

            override fun newArray(size: Int): Array<PlusOutputItemViewModel?> {
                return arrayOfNulls(size)
            }
        }
    }

}
