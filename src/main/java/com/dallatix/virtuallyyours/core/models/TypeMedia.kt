/*
 * Mirrors the X_TYPE_MEDIA lookup table: each object holds a code, a description and a row id,
 * insert() upserts by Code, and QueryManager reads types back by code, by row id, as a list, or as
 * a map from code to id. The companion constants are code strings of the kind these lookups take.
 */
package com.dallatix.virtuallyyours.core.models

import android.content.ContentValues
import android.database.Cursor
import android.util.Log
import com.dallatix.virtuallyyours.core.support.VirtuallyYours
import java.util.Objects
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

class TypeMedia {
    var id: Long = 0
    @JvmField
    var code = ""
    var description = ""

    /**
     * The cursor must be positioned on an X_TYPE_MEDIA row; null text columns become empty
     * strings.
     */
    constructor(cursor: Cursor) {
            this.id = cursor.getLong(cursor.getColumnIndex("_id"))
            this.description = Objects.toString(cursor.getString(cursor.getColumnIndex("Description")), "")
            this.code = Objects.toString(cursor.getString(cursor.getColumnIndex("Code")), "")
    }

    constructor(code: String, description: String) {
        this.code = code
        this.description = description
    }

    constructor() {}

    // Updates the row with the same code, or inserts a new one; returns the row id.
    fun insert(): Long {
            val values = ContentValues()
            values.put("Code", code)
            values.put("Description", description)

            val result: Long

            // A zero count from update() means no row has this code yet, so one is inserted;
            // otherwise the existing row keeps its _id.
            if (VirtuallyYours.database.update("X_TYPE_MEDIA", values,
                    "Code = ?", arrayOf(code)) == 0) {
                Log.d("DB_Query", "Inserting: $this")
                result = VirtuallyYours.database.insert("X_TYPE_MEDIA", null, values)
            } else {
                Log.d("Db_Query", "Updated: $this")
                // Reads the existing row's id, since update() returns only a count.
                val cursor = VirtuallyYours.database.rawQuery("SELECT _id FROM X_TYPE_MEDIA WHERE Code = ?",
                        arrayOf(code))
                cursor.moveToFirst()
                result = cursor.getLong(0)
                cursor.close()
            }

        return result
    }

    override fun toString(): String {
        return "TypeMedia{" +
                "id=" + id +
                ", code='" + code + '\'' +
                ", description='" + description + '\'' +
                '}'
    }

    @Retention(AnnotationRetention.SOURCE)
    annotation class TypeMediaDef

    object QueryManager {

        /**
         * An empty cursor is already after last once moveToFirst() fails, which gives an empty
         * list.
         */
        fun exeQuery(query: String, params: Array<String>?): ArrayList<TypeMedia> {
            val result = ArrayList <TypeMedia>()

            val cursor = VirtuallyYours.database.rawQuery(query, params)
            cursor.moveToFirst()
            while (!cursor.isAfterLast) {
                result.add(TypeMedia(cursor))
                cursor.moveToNext()
            }
            cursor.close()

            return result
        }

        /**
         * Lookup by code; a missing code yields a blank TypeMedia with id 0.
         */
        fun getType(code: String): TypeMedia {
            val list = exeQuery("SELECT * FROM X_TYPE_MEDIA WHERE Code = ?", arrayOf(code))
            return if(list.size > 0) list[0] else TypeMedia()
        }

        @JvmStatic
        fun getType(id: Long): TypeMedia {
            val list = exeQuery("SELECT * FROM X_TYPE_MEDIA WHERE _id = ?",
                    arrayOf(id.toString()))
            return if(list.size > 0) list[0] else TypeMedia()
        }

        @JvmStatic
        fun getTypes(): HashMap <String, Long> {
            val list = exeQuery("SELECT * FROM X_TYPE_MEDIA", null)
            val typeMap = HashMap <String , Long >()
            for (obj in list) {
                typeMap[obj.code] = obj.id
            }

            return typeMap
        }

        fun getListTypes(): ArrayList<TypeMedia> {
            return exeQuery("SELECT * FROM X_TYPE_MEDIA", null)
        }

    }

    /**
     * Fixed codes such as "IMG" or "VID360" can be passed to getType(code) or used as keys into
     * getTypes(); a code with no row in the table finds no entry.
     */
    companion object {

        const val TYPE_IMAGE = "IMG"
        const val TYPE_IMAGE_360 = "IMG360"
        const val TYPE_VIDEO = "VID"
        const val TYPE_VIDEO_T = "VIDT"
        const val TYPE_VIDEO_360 = "VID360"
        const val TYPE_AUDIO = "AUD"
        const val TYPE_CLT = "CLT"
    }



}
