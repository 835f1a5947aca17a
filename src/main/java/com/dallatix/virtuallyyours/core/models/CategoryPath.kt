/*
 * Maps rows of X_CATEGORY_PATH to CategoryPath objects and back. The cursor constructor reads one
 * row, then fetches its language data by _id and TYPE. QueryManager.exeQuery turns any SELECT into
 * a list built through that constructor. insert matches rows by UUID, while delete goes by _id.
 */
package com.dallatix.virtuallyyours.core.models

import android.content.ContentValues
import android.database.Cursor
import android.util.Log

import com.dallatix.virtuallyyours.core.support.VirtuallyYours

class CategoryPath: ToLanguage {

    companion object {
        /**
         * Passed with the id to ToLanguage.QueryManager, so this class's language rows are kept
         * apart from those of other types that share the same ids.
         */
        @JvmField
        val TYPE = "CATEGORY_PATH"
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
        this.color = if (cursor.isNull(colorIndex)) null else cursor.getString(colorIndex)
        // Must run after id is set, because the lookup uses it; each row built this way costs one
        // more query.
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
        // Update by UUID first, and insert only when no row was touched. The returned _id is not
        // written back to the id field of this object.
        if (VirtuallyYours.database.update("X_CATEGORY_PATH", values, "UUID = ?", arrayOf(uuid)) == 0){
            Log.d("Db_Query","Inserting: ${this.toString()}")
            id = VirtuallyYours.database.insert("X_CATEGORY_PATH", null, values)
        } else {
            Log.d("Db_Query","Updated: ${this.toString()}")
            // update returns a row count, not an id, so the _id is read back by UUID; if several
            // rows share it, the first is taken.
            val cursor: Cursor  = VirtuallyYours.database.rawQuery("SELECT _id FROM X_CATEGORY_PATH WHERE UUID = ?", arrayOf(uuid))
            cursor.moveToFirst()
            id = cursor.getLong(0)
            cursor.close()
        }
        return id
    }

    fun delete() {

        Log.d("Db_Query","Deleting: ${this.toString()}")
        VirtuallyYours.database.delete("X_CATEGORY_PATH", "_id = ?" ,arrayOf(this.id.toString()))
        // The category row goes first, then the language rows stored under the same id and TYPE.
        ToLanguage.QueryManager.delete(this.id, TYPE)
    }

    /*
    OBJECT
     */

    object QueryManager {

        /**
         * On an empty result moveToFirst leaves the cursor already after the last row, so the loop
         * is skipped and an empty list is returned.
         */
        fun exeQuery(query: String?, params:Array<String>?): ArrayList<CategoryPath> {

            val c = VirtuallyYours.database.rawQuery(query, params)
            val cur = ArrayList<CategoryPath>()
            c.moveToFirst()
            while (!c.isAfterLast) {
                cur.add(CategoryPath(c))
                c.moveToNext()
            }
            c.close()
            return cur
        }

        @JvmStatic
        fun getCategoryPathList(): ArrayList<CategoryPath> {

            return exeQuery("SELECT * FROM X_CATEGORY_PATH", null )
        }

        fun getCategoryPathFromId(idCategory: Long): CategoryPath? {

            return exeQuery("SELECT * FROM X_CATEGORY_PATH WHERE _id = ?", arrayOf(idCategory.toString())).firstOrNull()
        }

        fun getCategoryPathFromTag(tag: String): CategoryPath? {

            return exeQuery("SELECT * FROM X_CATEGORY_PATH WHERE Tag = ?", arrayOf(tag)).firstOrNull()
        }

        fun getCategoryPathFromUUID(UUID: String): CategoryPath? {

            return exeQuery("SELECT * FROM X_CATEGORY_PATH WHERE UUID = ?", arrayOf(UUID)).firstOrNull()
        }
    }

    override fun toString(): String {

        return "CategoryPath(id=${this.id}, uuid='${this.uuid}', color='${this.color}', tag='${this.tag}') ${super.toString()}"
    }
}
