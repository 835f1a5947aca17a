/*
 * Maps rows of X_CATEGORY_POI to CategoryPoi objects, in the same way CategoryPath handles its
 * table. Reading a row also loads its language data, keyed by the row's _id and TYPE. Saving
 * treats UUID as the key and returns the row's _id. Lookups return the first match or null.
 */
package com.dallatix.virtuallyyours.core.models

import android.content.ContentValues
import android.database.Cursor
import android.util.Log

import com.dallatix.virtuallyyours.core.support.VirtuallyYours

class CategoryPoi: ToLanguage {

    companion object {

        @JvmField
        val TYPE = "CATEGORY_POI"
    }

    var id = -1L
    @JvmField
    var uuid = ""
    @JvmField
    var color: String? = null
    @JvmField
    var tag = ""

    /*
    CONSTRUCTORS
     */

    constructor(cursor:Cursor): super() {

        this.id = cursor.getLong(cursor.getColumnIndex("_id"))
        this.uuid = cursor.getString(cursor.getColumnIndex("UUID")) ?: ""
        val colorIndex = cursor.getColumnIndex("Color")
        // isNull keeps a SQL NULL colour as null rather than reading it as text.
        this.color = if (cursor.isNull(colorIndex)) null else cursor.getString(colorIndex)
        this.toLanguage(ToLanguage.QueryManager.getToLanguage(this.id, TYPE))
        this.tag = cursor.getString(cursor.getColumnIndex("Tag")) ?: ""
    }

    constructor(): super() {

        this.id = -1
        this.uuid = ""
        this.tag = ""
    }

    /*
    SQL METHODS
     */

    override fun insert(): Long {

        val values = ContentValues()
        values.put("UUID",  uuid)
        values.put("Color", color)
        values.put("Tag", tag)

        val id: Long
        // When the update by UUID changes nothing, no row has that UUID yet and one is inserted.
        // Otherwise the existing _id is queried back, because update only reports a count.
        if (VirtuallyYours.database.update("X_CATEGORY_POI", values, "UUID = ?", arrayOf(uuid)) == 0){
            Log.d("Db_Query","Inserting: ${this.toString()}")
            id = VirtuallyYours.database.insert("X_CATEGORY_POI", null, values)
        } else {
            Log.d("Db_Query","Updated: ${this.toString()}")
            val cursor: Cursor  = VirtuallyYours.database.rawQuery("SELECT _id FROM X_CATEGORY_POI WHERE UUID = ?", arrayOf(this.uuid))
            cursor.moveToFirst()
            id = cursor.getLong(0)
            cursor.close()
        }
        return id
    }
    fun delete() {

        Log.d("Db_Query","Deleting: ${this.toString()}")
        VirtuallyYours.database.delete("X_CATEGORY_POI", "_id = ?" ,arrayOf(this.id.toString()))
        // Language rows are removed by the same id and TYPE the cursor constructor uses to load
        // them.
        ToLanguage.QueryManager.delete(this.id, TYPE)
    }

    /*
    OBJECT
     */

    object QueryManager {

        fun exeQuery(query: String?, params:Array<String>?): ArrayList<CategoryPoi> {

            // Each row built runs its own language query, so a list of n categories issues n extra
            // queries.
            val c = VirtuallyYours.database.rawQuery(query, params)
            val cur = ArrayList<CategoryPoi>()

            c.moveToFirst()
            while (!c.isAfterLast) {
                cur.add(CategoryPoi(c))
                c.moveToNext()
            }
            c.close()
            return cur
        }

        fun getCategoryPoiList(): ArrayList<CategoryPoi> {

            return exeQuery("SELECT * FROM X_CATEGORY_POI", null )
        }

        fun getCategoryPoi(id: Long): CategoryPoi? {

            return exeQuery("SELECT * FROM X_CATEGORY_POI WHERE _id = ?", arrayOf(id.toString())).firstOrNull()
        }

        /**
         * Overloads by parameter type: a Long selects by _id, a String by UUID.
         */
        fun getCategoryPoi(uuid: String): CategoryPoi? {

            return exeQuery("SELECT * FROM X_CATEGORY_POI WHERE UUID = ?", arrayOf(uuid)).firstOrNull()
        }

        fun getCategoryPoiFromTag(tag: String): CategoryPoi? {

            return exeQuery("SELECT * FROM X_CATEGORY_POI WHERE Tag = ?", arrayOf(tag)).firstOrNull()
        }
    }

    override fun toString(): String {

        return "CategoryPoi(id=${this.id}, uuid='${this.uuid}', color='${this.color}', tag='${this.tag}') ${super.toString()}"
    }
}
