/*
 * Key-value settings store backed by the APP_STATUS table in the shared VirtuallyYours.database.
 * Each method runs its own query, so no state is kept between calls. get reads one value, set
 * updates a row or inserts one when none matches, delete removes a key, and getAllKvP loads every
 * row into a map.
 */
package com.dallatix.virtuallyyours.core

import android.content.ContentValues
import android.database.Cursor
import android.util.Log

import com.dallatix.virtuallyyours.core.support.VirtuallyYours

class AppStatus {
    companion object {
        const val VERSION = "version"
        const val CURRENT_LANGUAGE = "current_language"
        const val FALLBACK_LANGUAGE = "fallback_language"

    }

    fun get(key: String): String? {
        // Square brackets quote the column name key for SQLite. Only the first matching row is
        // read.
        val c: Cursor = VirtuallyYours.database.rawQuery("SELECT * FROM APP_STATUS WHERE [key] = ?", arrayOf(key))
        if (c.moveToFirst()) {
            val value = c.getString(c.getColumnIndex("value"))
            c.close()
            return value
        }

        c.close()
        return null
    }

    fun set(key: String, value: String) {
        val cv = ContentValues()
        cv.put("key", key)
        cv.put("value", value)
        // update returns the number of rows it changed, so 0 means the key is absent and a new row
        // is inserted instead.
        if (VirtuallyYours.database.update("APP_STATUS", cv, "[key] = ?", arrayOf(key)) == 0) {
            Log.d("Db_Query", "Inserting: " + toString())
            VirtuallyYours.database.insert("APP_STATUS", null, cv)
        } else {
            Log.d("Db_Query", "Updated: " + toString())
        }
    }

    fun delete(key: String) {
        Log.d("Db_Query", "Deleting: " + toString())
        VirtuallyYours.database.delete("APP_STATUS", "[key] = ?", arrayOf(key))
    }

    fun getAllKvP(): Map<String, String> {
        val map = mutableMapOf<String, String>()
        val c = VirtuallyYours.database.rawQuery("SELECT * FROM APP_STATUS", arrayOf())
        // On an empty table, moveToFirst fails and isAfterLast is already true, so the loop is
        // skipped and an empty map is returned.
        c.moveToFirst()
        while (!c.isAfterLast) {
            val key = c.getString(c.getColumnIndex("key"))
            val value = c.getString(c.getColumnIndex("value"))
            map[key] = value
            c.moveToNext()
        }
        c.close()
        // If a key appears twice, the later row overwrites the earlier one. toMap returns a
        // read-only copy.
        return map.toMap()
    }
}
