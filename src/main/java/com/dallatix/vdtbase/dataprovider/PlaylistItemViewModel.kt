/*
 * Carries one playlist entry for a point of interest and writes it to a Parcel by hand so it can
 * pass between Android components. writeToParcel and CREATOR must handle the same fields in the
 * same order.
 */
package com.dallatix.vdtbase.dataprovider

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@SuppressLint("ParcelCreator")
@Keep
data class PlaylistItemViewModel(
    var idPoi: Long,
    var title: String,
    var subtitle: String,
    var description: String,
    var audioName: String?,
    val image: String,
    var isSelected: Boolean = false
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeLong(idPoi)
            writeString(title)
            writeString(subtitle)
            writeString(description)
            writeString(audioName)
            writeString(image)
            // The boolean goes out as 1 or 0, and CREATOR reads any non-zero int back as true.
            writeInt(if (isSelected) 1 else 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PlaylistItemViewModel> = object :
            Parcelable.Creator<PlaylistItemViewModel> {
            override fun createFromParcel(source: Parcel): PlaylistItemViewModel {
                // Only audioName may be null here; the other strings are asserted with !!, so a
                // parcel holding null in their place throws on read.
                return PlaylistItemViewModel(
                    source.readLong(),
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readString(),
                    source.readString()!!,
                    source.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<PlaylistItemViewModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
