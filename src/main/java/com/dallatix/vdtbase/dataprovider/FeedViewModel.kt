/*
 * Carries one feed entry's image URL, publication date, title, description and content as a
 * Parcelable, so it can be passed between Android components; writeToParcel and createFromParcel
 * must keep the same field order.
 */
package com.dallatix.vdtbase.dataprovider

import android.os.Parcel
import android.os.Parcelable

data class FeedViewModel(
    var imageUrl: String,
    var pubDate: String,
    var title: String,
    var description: String,
    var content: String
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<FeedViewModel> {
        override fun createFromParcel(parcel: Parcel): FeedViewModel {
            // Reads the five strings back in the order writeToParcel wrote them; the !! throws if
            // any string comes back null.
            return FeedViewModel(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<FeedViewModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(imageUrl)
        parcel.writeString(pubDate)
        parcel.writeString(title)
        parcel.writeString(description)
        parcel.writeString(content)
    }
}
