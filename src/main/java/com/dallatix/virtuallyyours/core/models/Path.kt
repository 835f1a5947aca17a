/*
 * Maps PATH rows to Path objects and saves them keyed by UUID. Translated text is handled by the
 * ToLanguage superclass, and linked category paths are loaded through PathCategoryPath. Building a
 * Path from a cursor runs two more queries, one for the language entries and one for the
 * categories, so every row read by exeQuery costs extra lookups. insert upserts on UUID like the
 * other models, and delete removes both the row and its ToLanguage entries.
 */
package com.dallatix.virtuallyyours.core.models

import android.content.ContentValues
import android.database.Cursor
import android.util.Log
import com.dallatix.virtuallyyours.core.support.VirtuallyYours
import java.util.Objects

class Path() :  ToLanguage() {

    @JvmField
    var id = -1L
    @JvmField
    var uuid = ""
    @JvmField
    var tag = ""
    /**
     * Filled only when a Path is built from a cursor. insert does not save it; links are stored as
     * PathCategoryPath rows.
     */
    var categoryPaths = ArrayList<CategoryPath>()
    @JvmField
    var color: String? = null

    /**
     * id is read first because the ToLanguage and category lookups below depend on it. Color uses
     * isNull so that a stored NULL stays null instead of becoming text.
     */
    constructor(cursor: Cursor) : this() {
        id = cursor.getLong(cursor.getColumnIndex("_id"))
        uuid = Objects.toString(cursor.getString(cursor.getColumnIndex("UUID")), "")
        color = cursor.getColumnIndex("Color").let { if (cursor.isNull(it)) null else cursor.getString(it) }
        toLanguage(ToLanguage.QueryManager.getToLanguage(id, TYPE))
        tag = Objects.toString(cursor.getString(cursor.getColumnIndex("Tag")), "")

        categoryPaths = PathCategoryPath.QueryManager.getCategoryPathsFromPath(id)
    }

    /**
     * Saves only UUID, Color and Tag; the category links and language text are not written here.
     * Returns the existing _id on update, or the new row id on insert.
     */
    override fun insert(): Long {
        val contentValues = ContentValues()

        contentValues.put("UUID", uuid)
        contentValues.put("Color", color)
        contentValues.put("Tag", tag)

        return if (VirtuallyYours.database.update(TYPE, contentValues, "UUID = ?", arrayOf(uuid)) == 0) {
            Log.d("Db_Query","Inserting: ${toString()}")
            VirtuallyYours.database.insert(TYPE, null, contentValues)
        } else {
            Log.d("Db_Query","Updated: ${toString()}")
            val cursor = VirtuallyYours.database.rawQuery("SELECT _id FROM $TYPE WHERE UUID = ?", arrayOf(uuid))
            cursor.moveToFirst()
            val id = cursor.getLong(0)
            cursor.close()
            id
        }
    }

    /**
     * Matches on id, so the object must carry its stored row id. The language entries are then
     * removed for the same id under TYPE.
     */
    fun delete() {
        Log.d("Db_Query","Deleting: ${toString()}")
        VirtuallyYours.database.delete(TYPE, "_id = ?", arrayOf(id.toString()))
        ToLanguage.QueryManager.delete(id, TYPE)
    }

    object QueryManager {

        fun exeQuery(query: String, params: Array<String>?): ArrayList<Path> {
            val result = ArrayList<Path>()
            val cursor = VirtuallyYours.database.rawQuery(query, params)
            cursor.moveToFirst()
            while (!cursor.isAfterLast) {
                result.add(Path(cursor))
                cursor.moveToNext()
            }
            cursor.close()
            return result
        }

        /**
         * Delegates to the link table, which selects the PATH rows linked to the category.
         */
        fun getPaths(idCategoryPath: Long): ArrayList<Path> {
            return PathCategoryPath.QueryManager.getPathsFromCategoryPath(idCategoryPath)
        }

        fun getPath(id: Long): Path? {
            return exeQuery("SELECT * FROM $TYPE WHERE _id = ?", arrayOf(id.toString())).firstOrNull()
        }

        @JvmStatic
        fun getPath(uuid: String): Path? {
            return exeQuery("SELECT * FROM $TYPE WHERE UUID = ?", arrayOf(uuid)).firstOrNull()
        }

        /**
         * Returns the first path with this exact tag, or null if none has it.
         */
        fun getPathFromTag(tag: String): Path? {
            return exeQuery("SELECT * FROM $TYPE WHERE Tag = ?", arrayOf(tag)).firstOrNull()
        }

        @JvmStatic
        fun getPaths(): ArrayList<Path> {
            return exeQuery("SELECT * FROM $TYPE", null)
        }

        /**
         * Builds a full Path, including its language and category lookups, only to return its
         * uuid; returns null when no row has this id.
         */
        fun getUuidByIdPath(idPath: Long): String? {
            return exeQuery("SELECT * FROM $TYPE WHERE _id = ?", arrayOf(idPath.toString())).firstOrNull()?.uuid
        }
    }

    override fun toString(): String {
        return "Path(" +
                "id=" + id +
                ", uuid='" + uuid + '\'' +
                ", color='" + color + '\'' +
                ", tag='" + tag + '\'' +
                ", categoryPaths=" + categoryPaths +
                ')'
    }

    companion object {
        /**
         * Table name, used in the SQL here and as the type argument of the ToLanguage calls.
         */
        const val TYPE = "PATH"
    }
}
