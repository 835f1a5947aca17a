/*
 * Persists a VR media entry in the VR table and assembles its related data when loading. The
 * cursor constructor also fetches the ToLanguage data stored under this row's id and TYPE, plus
 * the VrHotspot rows whose _idVr equals this id. insert upserts only the VR columns, matched on
 * UUID, and writes neither hotspots nor language data. delete removes the VR row and the
 * ToLanguage entries under the same id and TYPE.
 */
package com.dallatix.virtuallyyours.core.models

import android.content.ContentValues
import android.database.Cursor
import android.util.Log

import com.dallatix.virtuallyyours.core.support.VirtuallyYours.Companion.database

import java.util.Objects

class Vr : ToLanguage {
    /**
     * Filled only by the cursor constructor; insert ignores it.
     */
    var vrHotspots: ArrayList<VrHotspot> = ArrayList()
    var id: Long = -1
    @JvmField
    var uuid: String
    @JvmField
    var idTypeMedia: Long = -1
    @JvmField
    var mode: String
    @JvmField
    var rotation = -1f
    @JvmField
    var mappingLayout: String
    @JvmField
    var frameType: String
    @JvmField
    var layout3d: String

    override fun insert(): Long {
        val values = ContentValues()
        values.put("UUID", uuid)
        values.put("_idTypeMedia", idTypeMedia)
        values.put("Mode", mode)
        values.put("Rotation", rotation)
        values.put("MappingLayout", mappingLayout)
        values.put("FrameType", frameType)
        values.put("Layout3D", layout3d)

        // Same upsert as the other models: a zero update count by UUID means insert and returns
        // the new _id; otherwise the existing _id is re-read by UUID.
        return if (database.update("VR", values, "UUID = ?", arrayOf(uuid)) == 0) {
            Log.d("Db_Query", "Inserting: ${toString()}")
            database.insert("VR", null, values)
        } else {
            Log.d("Db_Query", "Updated: ${toString()}")
            val cursor = database.rawQuery("SELECT _id FROM VR WHERE UUID = ?", arrayOf(uuid))
            cursor.moveToFirst()
            val n = cursor.getLong(0)
            cursor.close()
            n
        }
    }

    fun delete() {
        Log.d("Db_Query", "Deleting: ${toString()}")
        database.delete("VR", "_id = ?", arrayOf(id.toString()))
        // Uses the same id and TYPE key that the cursor constructor reads with, so load and delete
        // address the same ToLanguage data.
        ToLanguage.QueryManager.delete(id, TYPE)
    }

    constructor() {
        uuid = ""
        mode = ""
        mappingLayout = ""
        frameType = ""
        layout3d = ""
    }

    private constructor(cursor: Cursor) {
        id = cursor.getLong(cursor.getColumnIndex("_id"))
        uuid = Objects.toString(cursor.getString(cursor.getColumnIndex("UUID")), "")
        idTypeMedia = cursor.getLong(cursor.getColumnIndex("_idTypeMedia"))
        mode = Objects.toString(cursor.getString(cursor.getColumnIndex("Mode")), "")
        rotation = cursor.getFloat(cursor.getColumnIndex("Rotation"))
        mappingLayout = Objects.toString(cursor.getString(cursor.getColumnIndex("MappingLayout")), "")
        frameType = Objects.toString(cursor.getString(cursor.getColumnIndex("FrameType")), "")
        layout3d = Objects.toString(cursor.getString(cursor.getColumnIndex("Layout3D")), "")

        // Must run after id is assigned above, because id is the lookup key.
        toLanguage(ToLanguage.QueryManager.getToLanguage(id, TYPE))

        // Runs one more query per VR row while exeQuery's cursor is still open, on top of the
        // language lookup above.
        vrHotspots = VrHotspot.QueryManager.getVrHotspotsFromVr(id)
    }


    object QueryManager {
        fun exeQuery(query: String, params: Array<String>?): ArrayList<Vr> {
            val list = ArrayList<Vr>()
            val cursor = database.rawQuery(query, params)
            cursor.moveToFirst()
            while (!cursor.isAfterLast) {
                list.add(Vr(cursor))
                cursor.moveToNext()
            }
            cursor.close()
            return list
        }

        fun getVr(idVr: Long): Vr? {
            return exeQuery("SELECT * FROM VR WHERE _id = ?", arrayOf(idVr.toString())).getOrNull(0)
        }

        fun getVr(uuid: String): Vr? {
            return exeQuery("SELECT * FROM VR WHERE UUID = ?", arrayOf(uuid)).getOrNull(0)
        }

    }

    companion object {
        /**
         * Paired with id in every ToLanguage.QueryManager call, so a VR and a VrHotspot with the
         * same numeric id are kept apart.
         */
        const val TYPE = "VR"
    }
}
