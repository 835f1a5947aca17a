/*
 * Keeps pin codes in the PINCODE SQLite table, each tied to a UUID. insert upserts on UUID through
 * the shared VirtuallyYours.database handle. Because the cursor constructor is private,
 * QueryManager is the only place that builds instances from rows. Lookups return the first
 * matching row or null.
 */
package com.dallatix.virtuallyyours.core.models

import android.content.ContentValues
import android.database.Cursor
import android.util.Log
import com.dallatix.virtuallyyours.core.support.VirtuallyYours

class PinCode {

    var id: Long = -1
    @JvmField
    var uuid = ""
    @JvmField
    var code = ""

    private constructor(cursor: Cursor) {
        id = cursor.getLong(cursor.getColumnIndex("_id"))
        uuid = cursor.getString(cursor.getColumnIndex("UUID")) ?: ""
        code = cursor.getString(cursor.getColumnIndex("Code")) ?: ""
    }

    constructor()


    // Updates the row with the same UUID, or inserts a new one; returns the row id
    fun insert(): Long {
        val pin = ContentValues().apply {
            put("UUID", uuid)
            put("Code", code)
        }

        // A zero update count means no row has this UUID yet, so a new row is inserted and its id
        // returned; otherwise the existing _id is read back, since update returns only a count.
        return VirtuallyYours.database.update(
            TABLE_PINCODE, pin, "UUID = ?", arrayOf(uuid)
        ).let {
            if (it == 0) {
                Log.d(TAG_DB, "Inserting: $this")
                VirtuallyYours.database.insert(TABLE_PINCODE, null, pin)
            } else {
                Log.d(TAG_DB, "Updated: $this")
                VirtuallyYours.database
                    .rawQuery(
                        "SELECT _id FROM ${PinCode.TABLE_PINCODE} WHERE UUID = ?",
                        arrayOf(uuid)
                    ).let { cursor ->
                        cursor.moveToFirst()
                        cursor.getLong(0).let { id ->
                            cursor.close()
                            id
                        }
                    }
            }
        }
    }

    fun delete() {
        Log.d(TAG_DB, "Deleting: $this")
        VirtuallyYours.database.delete(TABLE_PINCODE, "_id = ?", arrayOf(id.toString()))
    }

    override fun toString(): String {
        return "PinCode{" +
            "id=" + id +
            ", UUID='" + uuid + '\'' +
            ", code='" + code + '\'' +
            '}'
    }

    companion object {
        const val TYPE = "PIN"
        const val TABLE_PINCODE = "PINCODE"
        const val TAG_DB = "Db_Query"
    }

    object QueryManager {
        fun exeQuery(query: String, params: Array<String>): ArrayList<PinCode> {
            val pins = ArrayList<PinCode>()
            // Reads every row in order; an empty result gives an empty list, so the lookups below
            // return null.
            VirtuallyYours.database.rawQuery(query, params).also { cursor ->
                cursor.moveToFirst()
                while (cursor.isAfterLast.not()) {
                    pins.add(PinCode(cursor))
                    cursor.moveToNext()
                }
                cursor.close()
            }

            return pins
        }

        /**
         * Get PinCode
         *
         * @param code
         * @return PinCode
         */
        fun getPincodeFromCode(code: String): PinCode? {
            return exeQuery(
                "SELECT * FROM ${TABLE_PINCODE} WHERE Code = ?", arrayOf(code)
            ).firstOrNull()
        }


        /**
         * Looks up by UUID, not by _id.
         */
        fun getPincode(uuid: String): PinCode? {
            return exeQuery(
                "SELECT * FROM $TABLE_PINCODE WHERE UUID = ?", arrayOf(uuid)
            ).firstOrNull()
        }
    }

}
