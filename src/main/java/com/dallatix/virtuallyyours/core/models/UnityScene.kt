/*
 * Persists Unity scene records (name, extra, code, UUID) in the UNITY_SCENE table with an
 * update-then-insert upsert matched on UUID. Rows are read back only through QueryManager, since
 * the cursor constructor is private. Lookups return null when no row matches. delete removes the
 * row whose _id equals the id field.
 */
package com.dallatix.virtuallyyours.core.models

import android.content.ContentValues
import android.database.Cursor
import android.util.Log

import com.dallatix.virtuallyyours.core.support.VirtuallyYours.Companion.database

import java.util.Objects

class UnityScene {
    /**
     * -1 until loaded from a row. insert does not set it, so delete only targets a stored row once
     * id has been filled, for example by reading the scene back through QueryManager.
     */
    var id: Long = -1
    @JvmField
    var name: String
    @JvmField
    var extra: String = ""
    @JvmField
    var code: String
    @JvmField
    var uuid: String

    fun insert(): Long {
        val values = ContentValues()
        values.put("Name", name)
        values.put("Extra", extra)
        values.put("Code", code)
        values.put("UUID", uuid)

        // UUID is the match key here. A zero update count leads to insert, which returns the new
        // _id; otherwise the existing _id is read back by UUID.
        return if (database.update("UNITY_SCENE", values, "UUID = ?", arrayOf(uuid)) == 0) {
            Log.d("Db_Query", "Inserting: ${toString()}")
            database.insert("UNITY_SCENE", null, values)
        } else {
            Log.d("Db_Query", "Updated: ${toString()}")
            val cursor = database.rawQuery(
                "SELECT _id FROM UNITY_SCENE WHERE UUID = ?",
                arrayOf(uuid)
            )
            cursor.moveToFirst()
            val n = cursor.getLong(0)
            cursor.close()
            n
        }
    }

    fun delete() {
        Log.d("Db_Query", "Deleting: ${toString()}")
        database.delete("UNITY_SCENE", "_id = ?", arrayOf(id.toString()))
    }

    constructor() {
        name = ""
        extra = ""
        code = ""
        uuid = ""
    }

    /**
     * NULL text columns become "", so every String field is non-null even for incomplete rows.
     */
    private constructor(cursor: Cursor) {
        id = cursor.getLong(cursor.getColumnIndex("_id"))
        name = Objects.toString(cursor.getString(cursor.getColumnIndex("Name")), "")
        extra = Objects.toString(cursor.getString(cursor.getColumnIndex("Extra")), "")
        code = Objects.toString(cursor.getString(cursor.getColumnIndex("Code")), "")
        uuid = Objects.toString(cursor.getString(cursor.getColumnIndex("UUID")), "")
    }

    object QueryManager {
        fun exeQuery(query: String, params: Array<String>?): ArrayList<UnityScene> {
            val list = ArrayList<UnityScene>()
            val cursor = database.rawQuery(query, params)
            cursor.moveToFirst()
            while (!cursor.isAfterLast) {
                list.add(UnityScene(cursor))
                cursor.moveToNext()
            }
            cursor.close()
            return list
        }

        /**
         * getOrNull(0) yields null for an empty result; if several rows match, only the first is
         * returned.
         */
        fun getUnityScene(id: Long): UnityScene? {
            return exeQuery(
                "SELECT * FROM UNITY_SCENE WHERE _id = ?",
                arrayOf(id.toString())
            ).getOrNull(0)
        }

        fun getUnityScene(uuid: String): UnityScene? {
            return exeQuery("SELECT * FROM UNITY_SCENE WHERE UUID = ?", arrayOf(uuid)).getOrNull(0)
        }

    }

    companion object {
        const val TYPE = "US_AC"
    }
}
