/*
 * Carries a point's display data as a Parcelable, plus a private string-keyed behavior map reached
 * only through the accessors below, and reads or writes its favourite state in Preferences under
 * favTag.
 */
package com.dallatix.vdtbase.dataprovider

import android.os.Parcelable
import com.dallatix.vdtbase.support.Preferences
import com.dallatix.vdtbase.support.getOrDefaultCompat
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

@Parcelize
data class PoiViewModel(
    var idPath: Long,
    var idPoi: Long,
    var title: String,
    var subtitle: String,
    var description: String,
    var audioName: String?,
    var images: MutableList<String>,
    var plusOutputList: MutableList<PlusOutputItemViewModel>,
    var favTag: String,
    var isBig: Boolean = false,
    private var behavior: HashMap<String, @RawValue Any> = hashMapOf()
) :Parcelable {

    fun getBehaviorOrDefault(key: String, defaultValue:Any): Any {
        return behavior.getOrDefaultCompat(key, defaultValue)
    }

    fun getBehavior(key: String): Any {
        // Throws NullPointerException when the key is absent; use getBehaviorOrDefault for
        // optional keys.
        return behavior[key]!!
    }

    /**
     * Overwrites any existing value for the same key, then returns Unit.
     */
    fun addBehavior(key: String, value:Any): Any {
        behavior[key] = value
        return Unit
    }

    /**
     * Returns the removed value, or null if the key was absent.
     */
    fun removeBehavior(key: String):Any? {
        return behavior.remove(key)
    }

    /**
     * Entries from the argument replace existing values with equal keys.
     */
    fun addBehaviors(behaviors: HashMap<String, Any>): Any {
        behavior.putAll(behaviors)
        return Unit
    }

    fun isFavourite() = Preferences.isFavorite(favTag)

    fun setFavourite(value: Boolean) {
        if (value) {
            Preferences.addFavorite(favTag)
        } else {
            Preferences.removeFavorite(favTag)
        }
    }
}
