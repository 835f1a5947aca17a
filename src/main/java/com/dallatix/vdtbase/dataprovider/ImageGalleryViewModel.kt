/*
 * A gallery entry with a title, subtitle, description and image names, sent as a Parcelable.
 * writeToParcel writes the three strings, the name count, then each name; createFromParcel reads
 * them in that same order.
 */
package com.dallatix.vdtbase.dataprovider

import android.os.Parcel
import android.os.Parcelable

data class ImageGalleryViewModel(
    val title:String,
    val subtitle:String,
    val description:String,
    val imageNames: ArrayList<String>
): Parcelable{
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(subtitle)
        parcel.writeString(description)
        // The count tells the reader how many names follow; for two names the Parcel holds 2,
        // name1, name2.
        parcel.writeInt(imageNames.size)
        imageNames.forEach {
            parcel.writeString(it)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR: Parcelable.Creator<ImageGalleryViewModel> {
        override fun createFromParcel(parcel: Parcel): ImageGalleryViewModel {
            val title = parcel.readString()!!
            val subtitle = parcel.readString()!!
            val description = parcel.readString()!!
            // Counts down from the stored size, adding one name per step, so a stored 0 yields an
            // empty list.
            var size = parcel.readInt()
            var imageNames: ArrayList<String> = ArrayList(size)
            while (size != 0) {
                imageNames.add(parcel.readString()!!)
                size--
            }
            return ImageGalleryViewModel(title, subtitle, description, imageNames)
        }

        override fun newArray(size: Int): Array<ImageGalleryViewModel?> {
            return arrayOfNulls(size)
        }
    }
}
