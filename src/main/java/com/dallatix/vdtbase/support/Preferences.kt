/*
 * Keeps app settings and user state in the default SharedPreferences, read and written again on
 * every access through the application context. These include intro-skip flags, a username, a set
 * of favorite tags, a set of found sheets and an integer count. Each write goes through apply(),
 * which commits in the background. Favorites are stored as an unordered string set, so their order
 * is never kept.
 */
package com.dallatix.vdtbase.support

import androidx.preference.PreferenceManager

object Preferences {
    /**
     * False until the user opts out, because the key defaults to false when absent.
     */
    var skipIntroActivity: Boolean
        get() {
            val preferences = PreferenceManager.getDefaultSharedPreferences(AppApplication.applicationContext())
            return preferences.getBoolean("DONT_SHOW_AGAIN", false)
        }
        set(skipIntroActivity) {
            PreferenceManager.getDefaultSharedPreferences(AppApplication.applicationContext()).edit()
                .putBoolean("DONT_SHOW_AGAIN", skipIntroActivity).apply()
        }

    var skipGameIntroActivity: Boolean
        get() {
            val preferences = PreferenceManager.getDefaultSharedPreferences(AppApplication.applicationContext())
            return preferences.getBoolean("DONT_SHOW_AGAIN_GAME_INTRO", false)
        }
        set(skipGameIntroActivity) {
            PreferenceManager.getDefaultSharedPreferences(AppApplication.applicationContext()).edit()
                .putBoolean("DONT_SHOW_AGAIN_GAME_INTRO", skipGameIntroActivity).apply()
        }

    var username: String
        get() {
            val preferences = PreferenceManager.getDefaultSharedPreferences(AppApplication.applicationContext())
            // Gives an empty string both when the key is missing and when the stored value is
            // null.
            return preferences.getString("USERNAME", "") ?: ""
        }
        set(username) {
            PreferenceManager.getDefaultSharedPreferences(AppApplication.applicationContext()).edit()
                .putString("USERNAME", username).apply()
        }

    fun isFavorite(poiTag: String): Boolean {
        val preferences = PreferenceManager.getDefaultSharedPreferences(AppApplication.applicationContext())
        // A missing FAVORITES set counts as "not a favorite".
        return preferences.getStringSet("FAVORITES", setOf())?.contains(poiTag) ?: false
    }

    fun addFavorite(poiTag: String) {
        // Works on a copy, because the set returned by SharedPreferences must not be changed in
        // place.
        val favListTemp = ArrayList(getFavorites())

        // Skips the write entirely when the tag is already stored, so repeated calls add no
        // duplicate.
        if (!favListTemp.contains(poiTag)) {
            favListTemp.add(poiTag)

            PreferenceManager.getDefaultSharedPreferences(AppApplication.applicationContext()).edit()
                .putStringSet("FAVORITES", favListTemp.toSet()).apply()
        }
    }

    fun removeFavorite(poiTag: String) {
        val favListTemp = ArrayList(getFavorites())

        // Writes only when the tag was present, so removing an unknown tag leaves the preferences
        // untouched.
        if (favListTemp.contains(poiTag)) {
            favListTemp.remove(poiTag)

            PreferenceManager.getDefaultSharedPreferences(AppApplication.applicationContext()).edit()
                .putStringSet("FAVORITES", favListTemp.toSet()).apply()
        }
    }

    fun getFavorites(): List<String> {
        val preferences = PreferenceManager.getDefaultSharedPreferences(AppApplication.applicationContext())
        // Order follows the stored set's iteration and is not stable between calls.
        return preferences.getStringSet("FAVORITES", setOf())!!.toList()
    }

    /**
     * Replaces the whole stored set, so callers must pass every found sheet, not just the new
     * ones.
     */
    fun setFoundSheets(foundSheets: Set<String>) {
        PreferenceManager.getDefaultSharedPreferences(AppApplication.applicationContext()).edit()
            .putStringSet("FOUND_SHEETS", foundSheets).apply()
    }

    fun getFoundSheets(): Set<String> {
        val preferences = PreferenceManager.getDefaultSharedPreferences(AppApplication.applicationContext())
        return preferences.getStringSet("FOUND_SHEETS", setOf()) ?: setOf()
    }

    fun setLastSendSheetsCount(pois: Int) {
        PreferenceManager.getDefaultSharedPreferences(AppApplication.applicationContext()).edit()
            .putInt("FOUND_POIS_COUNT", pois).apply()
    }

    /**
     * Returns 0 before any count has been stored.
     */
    fun getLastSendSheetsCount(): Int {
        val preferences = PreferenceManager.getDefaultSharedPreferences(AppApplication.applicationContext())
        return preferences.getInt("FOUND_POIS_COUNT", 0)
    }
}
