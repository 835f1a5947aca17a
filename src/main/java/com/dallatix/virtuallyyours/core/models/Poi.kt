/*
 * Models points of interest in the POI table: each has a UUID, a tag, linked categories, and
 * language data held by the ToLanguage base class. Reading a row triggers two more lookups, one
 * for categories through PoiCategoryPoi and one for language data through ToLanguage. As a result,
 * every row returned by exeQuery costs extra queries. insert upserts on UUID. delete removes the
 * POI row and then asks ToLanguage.QueryManager to delete entries with the same id and table name.
 */
package com.dallatix.virtuallyyours.core.models

import android.content.ContentValues
import android.database.Cursor
import android.util.Log
import com.dallatix.virtuallyyours.core.support.VirtuallyYours

class Poi : ToLanguage {
    var id: Long = -1
    @JvmField
    var uuid: String = ""
    @JvmField
    var tag: String = ""
    var categoryPoi: ArrayList<CategoryPoi> = ArrayList()

    /**
     * The _id must be read first, because the category and language lookups are keyed on it.
     */
    constructor(cursor: Cursor) : super() {
        id = cursor.getLong(cursor.getColumnIndex("_id"))
        uuid = cursor.getString(cursor.getColumnIndex("UUID")) ?: ""
        categoryPoi = PoiCategoryPoi.QueryManager.getCategoryPoisFromPoi(id)

        tag = cursor.getString(cursor.getColumnIndex("Tag")) ?: ""
        toLanguage(
            ToLanguage.QueryManager.getToLanguage(id, TABLE_POI)
        )
    }

    constructor() : super() {
        id = -1
        uuid = ""
        tag = ""
        categoryPoi = ArrayList()
    }

    // Updates the row with the same UUID, or inserts a new one; returns the row id
    override fun insert(): Long {
        val poivalue = ContentValues().apply {
            put("UUID", uuid)
            put("Tag", tag)
        }

        val idpoi = VirtuallyYours.database.update(
            TABLE_POI,
            poivalue,
            "UUID = ?",
            arrayOf(uuid)
        ).let {
            if (it == 0){
                Log.d(TAG_DB, "Inserting: $this")
                VirtuallyYours.database.insert(TABLE_POI, null, poivalue)
            }else {
                Log.d(TAG_DB, "Updated: $this")
                VirtuallyYours.database.rawQuery(
                    "SELECT _id FROM ${TABLE_POI} WHERE UUID = ?", arrayOf(uuid)
                ).let { cursor ->
                    cursor.moveToFirst()
                    cursor.getLong(0).also {
                        cursor.close()
                    }
                }
            }
        }
        return idpoi
    }


    fun delete() {
        Log.d(TAG_DB, "Deleting: $this")
        VirtuallyYours.database.delete(
            TABLE_POI,
            "_id = ?",
            arrayOf(id.toString())
        )
        // Called after the POI row is deleted, passing the same id with TABLE_POI.
        ToLanguage.QueryManager.delete(id, TABLE_POI)
    }

    /**
     * Appends super.toString() after the POI fields.
     */
    override fun toString(): String {
        return "Poi(id=$id, uuid='$uuid', categoryPoi=$categoryPoi, tag='$tag') ${super.toString()}"
    }

    companion object {
        const val TYPE = "POI"
        const val TABLE_POI = "POI"
        const val TAG_DB = "Db_Query"
    }

    object QueryManager {
        fun exeQuery(query: String, params: Array<String>?): ArrayList<Poi> {
            val pois = ArrayList<Poi>()
            VirtuallyYours.database.rawQuery(query, params).also { cursor ->
                cursor.moveToFirst()
                while (cursor.isAfterLast.not()) {
                    pois.add(Poi(cursor))
                    cursor.moveToNext()
                }
                cursor.close()
            }
            return pois
        }


        @JvmStatic
        fun getPoi(id: Long): Poi? {
            return exeQuery(
                "SELECT * FROM $TABLE_POI Where _id = ?",
                arrayOf(id.toString())
            ).firstOrNull()
        }

        fun getPoi(uuid: String): Poi? {
            return exeQuery(
                "SELECT * FROM Poi Where UUID = ?",
                arrayOf(uuid)
            ).firstOrNull()
        }


        fun getPoisFromCategoryPoi(idCategoryPoi: Long): ArrayList<Poi> {
            return PoiCategoryPoi.QueryManager.getPoisFromCategoryPoi(idCategoryPoi)
        }



        /**
         * Finds the category by tag; when none matches, -1 is passed on as the category id. The
         * return inside apply exits the whole function.
         */
        fun getPoisFromCategoryPoi(tag: String): java.util.ArrayList<Poi> {
            CategoryPoi.QueryManager.getCategoryPoiFromTag(tag).apply {
                return getPoisFromCategoryPoi(this?.id?: -1)
            }
        }
    }
}
