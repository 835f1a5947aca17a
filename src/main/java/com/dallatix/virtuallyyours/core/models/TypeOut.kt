/*
 * Stores and reads code/description pairs in the X_Type_Out table through the shared database
 * handle. insert performs an upsert matched on Code and returns the row's _id. The nested
 * QueryManager runs SELECTs and turns each result row into a TypeOut through the cursor
 * constructor. Lookups that find nothing return a blank TypeOut rather than null.
 */
package com.dallatix.virtuallyyours.core.models

import android.content.ContentValues
import android.database.Cursor
import android.util.Log

import com.dallatix.virtuallyyours.core.support.VirtuallyYours.Companion.database

import java.util.Objects

class TypeOut {
    /**
     * 0 until the object is built from a cursor; insert returns the row id but does not write it
     * back here.
     */
    var id: Long = 0
    var description: String
    var code: String

    fun insert(): Long {
        val values = ContentValues()
        values.put("Code", code)
        values.put("Description", description)

        // Update first, insert second: update returns how many rows matched Code, and 0 means no
        // row exists yet, so insert adds one and returns its new _id, or -1 if SQLite rejects it.
        // If several rows share the code, all of them are updated and the first _id read back is
        // returned.
        return if (database.update("X_Type_Out", values, "Code = ?", arrayOf(code)) == 0) {
            Log.d("DB_Query", "Inserting: ${toString()}")
            database.insert("X_Type_Out", null, values)
        } else {

            Log.d("Db_Query", "Updated: ${toString()}")
            // update gives only a count, not an id, so the id is read back by the same Code.
            val cursor = database.rawQuery("SELECT _id FROM X_Type_Out WHERE Code = ?", arrayOf(code))
            cursor.moveToFirst()
            val n = cursor.getLong(0)
            cursor.close()
            n
        }
    }

    constructor(code: String, description: String) {
        this.code = code
        this.description = description
    }

    /**
     * Blank instance returned by both getType overloads when no row matches.
     */
    constructor() {
        description = ""
        code = ""
    }

    override fun toString(): String {
        return "TypeOut{" +
                "id=" + id +
                ", code='" + code + '\'' +
                ", description='" + description + '\'' +
                '}'
    }

    object QueryManager {


        /**
         * Every row becomes a TypeOut via the cursor constructor, so the query must select _id,
         * Code and Description. For an empty result isAfterLast is already true after moveToFirst,
         * and an empty list is returned.
         */
        fun exeQuery(query: String, params: Array<String>?): ArrayList<TypeOut> {
            val array = ArrayList<TypeOut>()
            val cursor = database.rawQuery(query, params)

            cursor.moveToFirst()
            while (!cursor.isAfterLast) {
                array.add(TypeOut(cursor))
                cursor.moveToNext()
            }
            cursor.close()
            return array
        }

        fun getType(code: String): TypeOut {
            val array = exeQuery("SELECT * FROM X_Type_Out WHERE Code = ?", arrayOf(code))
            return if (array.size > 0) {
                array[0]
            } else {
                TypeOut()
            }
        }


        fun getType(id: Long): TypeOut {
            val array = exeQuery("SELECT * FROM X_Type_Out WHERE _id = ?", arrayOf(id.toString()))
            return if (array.size > 0) {
                array[0]
            } else {
                TypeOut()
            }
        }


        @JvmStatic
        fun getTypes(): HashMap<String, Long> {
            val list = exeQuery("SELECT * FROM X_Type_Out", null)
            val map = HashMap<String, Long>()
            for (data in list) {
                map[data.code] = data.id
            }
            return map
        }

        fun getListTypes(): ArrayList<TypeOut> {
            return exeQuery("SELECT * FROM X_Type_Out", null)
        }

    }

    @kotlin.annotation.Retention(AnnotationRetention.SOURCE)
    annotation class TypeOutDef;

    constructor(cursor: Cursor) {
        id = cursor.getLong(cursor.getColumnIndex("_id"))
        // Objects.toString turns a NULL column into "", so the non-null String fields stay valid.
        description = Objects.toString(cursor.getString(cursor.getColumnIndex("Description")), "")
        code = Objects.toString(cursor.getString(cursor.getColumnIndex("Code")), "")
    }
}
