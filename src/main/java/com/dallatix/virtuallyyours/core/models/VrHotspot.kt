/*
 * Stores a hotspot point (x, y) that belongs to a VR entry, in the VR_HOTSPOT table, linked
 * through the _idVr column. It follows the same pattern as Vr under its own TYPE: upsert by UUID
 * on insert, ToLanguage lookup on load, and a paired delete. Vr's cursor constructor calls
 * getVrHotspotsFromVr to attach the hotspots of each loaded VR.
 */
package com.dallatix.virtuallyyours.core.models

import android.content.ContentValues
import android.database.Cursor
import android.util.Log

import com.dallatix.virtuallyyours.core.support.VirtuallyYours.Companion.database

import java.util.Objects

class VrHotspot : ToLanguage {
    var id: Long = -1
    @JvmField
    var uuid: String
    @JvmField
    var idVr: Long = -1
    @JvmField
    var x: Long = -1
    @JvmField
    var y: Long = -1

    override fun insert(): Long {
        val values = ContentValues()
        values.put("UUID", uuid)
        values.put("_idVr", idVr)
        values.put("X", x)
        values.put("Y", y)

        // On a UUID match the update also rewrites _idVr, so reusing a UUID with a different idVr
        // moves the existing hotspot to that VR instead of adding a new one.
        return if (database.update("VR_HOTSPOT", values, "UUID = ?", arrayOf(uuid)) == 0) {
            Log.d("Db_Query", "Inserting: ${toString()}")
            database.insert("VR_HOTSPOT", null, values)
        } else {
            Log.d("Db_Query", "Updated: ${toString()}")
            val cursor =
                database.rawQuery("SELECT _id FROM VR_HOTSPOT WHERE UUID = ?", arrayOf(uuid))
            cursor.moveToFirst()
            val n = cursor.getLong(0)
            cursor.close()
            n
        }
    }

    fun delete() {
        Log.d("Db_Query", "Deleting: ${toString()}")
        database.delete("VR_HOTSPOT", "_id = ?", arrayOf(id.toString()))
        // Clears the ToLanguage data stored under this hotspot's id and TYPE, the same key used
        // when it is loaded.
        ToLanguage.QueryManager.delete(id, TYPE)
    }

    constructor() {
        uuid = ""
    }

    private constructor(cursor: Cursor) {
        id = cursor.getLong(cursor.getColumnIndex("_id"))
        uuid = Objects.toString(cursor.getString(cursor.getColumnIndex("UUID")), "")
        idVr = cursor.getLong(cursor.getColumnIndex("_idVr"))
        x = cursor.getLong(cursor.getColumnIndex("X"))
        y = cursor.getLong(cursor.getColumnIndex("Y"))

        // id is already set above, so the lookup uses this row's own _id.
        toLanguage(ToLanguage.QueryManager.getToLanguage(id, TYPE))
    }


    object QueryManager {
        fun exeQuery(query: String, params: Array<String>?): ArrayList<VrHotspot> {
            val list = ArrayList<VrHotspot>()
            val cursor = database.rawQuery(query, params)
            cursor.moveToFirst()
            while (!cursor.isAfterLast) {
                list.add(VrHotspot(cursor))
                cursor.moveToNext()
            }
            cursor.close()
            return list
        }

        /**
         * Matches VR_HOTSPOT._id, not the owning VR's id.
         */
        fun getVrHotspot(id: Long): VrHotspot? {
            return exeQuery("SELECT * FROM VR_HOTSPOT WHERE _id = ?", arrayOf(id.toString())).getOrNull(0)
        }

        fun getVrHotspot(uuid: String): VrHotspot? {
            return exeQuery("SELECT * FROM VR_HOTSPOT WHERE UUID = ?", arrayOf(uuid)).getOrNull(0)
        }

        /**
         * Returns an empty list when the VR has no hotspots. The query has no ORDER BY, so rows
         * come back in whatever order SQLite produces.
         */
        fun getVrHotspotsFromVr(idVr: Long): ArrayList<VrHotspot> {
            return exeQuery("SELECT * FROM VR_HOTSPOT Where _idVr = ?", arrayOf(idVr.toString()))
        }
    }

    companion object {
        const val TYPE = "VR_HOTSPOT"
    }
}
