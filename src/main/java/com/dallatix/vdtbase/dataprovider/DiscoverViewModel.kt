/*
 * Carries a list of image paths, a title and a description between Android components as a
 * Parcelable. writeToParcel writes the list size, then each path, then title and description.
 * Creator reads them back in exactly that order, so the two methods must change together.
 */
package com.dallatix.vdtbase.dataprovider

import android.os.Parcel
import android.os.Parcelable

data class DiscoverViewModel(
    val imagePaths: ArrayList<String>,
    val title: String?,
    val description: String?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The count goes first so the reader knows how many path strings follow.
        parcel.writeInt(imagePaths.size)
        imagePaths.forEach(parcel::writeString)
        parcel.writeString(title)
        parcel.writeString(description)
    }

    override fun describeContents() = 0

    class Creator : Parcelable.Creator<DiscoverViewModel> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): DiscoverViewModel {
            var sizeList = parcel.readInt()
            val paths = ArrayList<String?>(sizeList)
            // Reads exactly the written count of strings; a count of zero reads none and moves
            // straight to the title.
            while (sizeList != 0) {
                sizeList -= 1
                paths.add(parcel.readString())
            }

            val title = parcel.readString()
            val description = parcel.readString()

            // Paths are read as nullable strings, so the list is cast without checking each
            // element.
            return DiscoverViewModel(paths as ArrayList<String>, title, description)
        }

        override fun newArray(size: Int): Array<DiscoverViewModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android's Parcelable lookup expects.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<DiscoverViewModel> = Creator()
    }
}
