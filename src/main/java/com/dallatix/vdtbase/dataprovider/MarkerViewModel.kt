/*
 * Carries one map marker's position, label, marker names, selection flag and tag, plus a
 * string-keyed behavior map, and makes it Parcelable. writeToParcel writes the fields in a fixed
 * order, and Creator.createFromParcel reads them back in that same order, so any field added,
 * removed or reordered must change in both places. The behavior map travels as an entry count
 * followed by key/value pairs.
 */
package com.dallatix.vdtbase.dataprovider

import android.os.Parcel
import android.os.Parcelable
import com.dallatix.vdtbase.support.getOrDefaultCompat

data class MarkerViewModel (
    var id: Long,
    var latitude: Double,
    var longitude: Double,
    var x: Double,
    var y: Double,
    var text: String,
        var selectedMarkerName:String,
        var unselectedMarkerName:String,
        var isSelected : Boolean= false,
        var tag: String,
        private var behavior: java.util.HashMap<String,Any> = java.util.HashMap()
    ) :Parcelable{
    fun getBehaviorOrDefault(key:String, defaultValue:Any):Any{
        return behavior.getOrDefaultCompat(key, defaultValue)
    }
    /**
     * Puts or replaces the entry for key, and always returns Unit rather than the previous entry.
     */
    fun setBehavior(key:String, value:Any):Any{
        behavior[key] = value
        return Unit
    }

        class Creator : Parcelable.Creator<MarkerViewModel> {
            override fun createFromParcel(parcel: Parcel): MarkerViewModel {
                val id = parcel.readLong()
                val latitude = parcel.readDouble()
                val longitude = parcel.readDouble()
                val x = parcel.readDouble()
                val y = parcel.readDouble()
                val text = parcel.readString()
                val selectedMarkerName = parcel.readString()
                val unselectedMarkerName = parcel.readString()
                // A boolean travels as an int: any non-zero value reads as true, matching the 1/0
                // written in writeToParcel.
                val isSelected = parcel.readInt() != 0
                val tag = parcel.readString()
                // This count is written before the entries and fixes how many key/value pairs the
                // loop below reads, so a count of 2 reads two keys and two values.
                val behaviorSize = parcel.readInt()
                // Entries are stored exactly as read, null keys and values included
                val behavior = HashMap<String?, Any?>(behaviorSize)
                repeat(behaviorSize) {
                    val key = parcel.readString()
                    val value = parcel.readValue(Any::class.java.classLoader)
                    behavior[key] = value
                }
                // The !! calls throw NullPointerException if any of these strings came back null.
                @Suppress("UNCHECKED_CAST")
                return MarkerViewModel(
                    id = id,
                    latitude = latitude,
                    longitude = longitude,
                    x = x,
                    y = y,
                    text = text!!,
                    selectedMarkerName = selectedMarkerName!!,
                    unselectedMarkerName = unselectedMarkerName!!,
                    isSelected = isSelected,
                    tag = tag!!,
                    behavior = behavior as HashMap<String, Any>
                )
            }

            override fun newArray(size: Int): Array<MarkerViewModel?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<MarkerViewModel> = Creator()
        }

        /**
         * Zero means the parcelled content holds no file descriptors.
         */
        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(id)
            parcel.writeDouble(latitude)
            parcel.writeDouble(longitude)
            parcel.writeDouble(x)
            parcel.writeDouble(y)
            parcel.writeString(text)
            parcel.writeString(selectedMarkerName)
            parcel.writeString(unselectedMarkerName)
            parcel.writeInt(if (isSelected) 1 else 0)
            parcel.writeString(tag)
            parcel.writeInt(behavior.size)
            behavior.forEach { (key, value) ->
                parcel.writeString(key)
                parcel.writeValue(value)
            }
        }

}
