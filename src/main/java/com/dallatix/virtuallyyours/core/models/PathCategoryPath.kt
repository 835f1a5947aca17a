/*
 * Stores the many-to-many links between paths and category paths as (_idPath, _idCategoryPath)
 * pairs in PATH_CATEGORY_PATH. insert adds a pair only when it is missing, and delete removes it
 * by both ids. QueryManager resolves a link in either direction into full objects: the
 * CategoryPath rows of a path, or the Path rows of a category. Each Path built this way runs its
 * own further lookups.
 */
package com.dallatix.virtuallyyours.core.models

import android.content.ContentValues
import android.database.Cursor
import android.util.Log
import com.dallatix.virtuallyyours.core.support.VirtuallyYours

class PathCategoryPath() {

    @JvmField
    var idPath = -1L
    @JvmField
    var idCategoryPath = -1L

    constructor(cursor: Cursor) : this() {
        idPath = cursor.getLong(cursor.getColumnIndex("_idPath"))
        idCategoryPath = cursor.getLong(cursor.getColumnIndex("_idCategoryPath"))
    }

    /**
     * For example, if the pair (3, 8) is already stored, the update rewrites the same values,
     * reports 1 row and the method returns -1 without inserting. Otherwise insert returns the new
     * row id.
     */
    fun insert(): Long {
        val contentValues = ContentValues()

        contentValues.put("_idPath", idPath)
        contentValues.put("_idCategoryPath", idCategoryPath)

        return if (VirtuallyYours.database.update(TYPE, contentValues, "_idPath = ? AND _idCategoryPath = ?", arrayOf(idPath.toString(), idCategoryPath.toString())) == 0) {
            Log.d("Db_Query","Inserting: ${toString()}")
            VirtuallyYours.database.insert(TYPE, null, contentValues)
        } else {
            // Don't insert
            Log.d("Db_Query","Ignoring insert: ${toString()}")
            -1
        }
    }

    fun delete() {
        Log.d("Db_Query","Deleting: ${toString()}")
        VirtuallyYours.database.delete(TYPE, "_idPath = ? AND _idCategoryPath = ?", arrayOf(idPath.toString(), idCategoryPath.toString()))
    }

    object QueryManager {

        /**
         * Builds CategoryPath objects, not link rows, from whatever query it is given, and closes
         * the cursor before returning.
         */
        fun exeQuery(query: String, params: Array<String>?): ArrayList<CategoryPath> {
            val result = ArrayList<CategoryPath>()
            val cursor = VirtuallyYours.database.rawQuery(query, params)
            cursor.moveToFirst()
            while (!cursor.isAfterLast) {
                result.add(CategoryPath(cursor))
                cursor.moveToNext()
            }
            cursor.close()
            return result
        }

        /**
         * The subquery collects the category ids linked to the path, and the outer query loads
         * those X_CATEGORY_PATH rows; no ordering is requested.
         */
        fun getCategoryPathsFromPath(idPath: Long, idLanguage: Long? = null): ArrayList<CategoryPath> {
            return exeQuery("SELECT * FROM X_CATEGORY_PATH WHERE _id IN (SELECT _idCategoryPath FROM ${Companion.TYPE} WHERE _idPath = ?)", arrayOf(idPath.toString()))
        }

        /**
         * Same loop as exeQuery but builds Path objects, so each result also loads its own
         * language entries and categories. The third rawQuery argument is the cancellation signal,
         * passed as null.
         */
        fun getPathsFromCategoryPath(idCategoryPath: Long): ArrayList<Path> {
            val result = ArrayList<Path>()
            val cursor = VirtuallyYours.database.rawQuery("SELECT * FROM ${Path.TYPE} WHERE _id IN (SELECT _idPath FROM $TYPE Where _idCategoryPath = ?)", arrayOf(idCategoryPath.toString()), null)
            cursor.moveToFirst()
            while (!cursor.isAfterLast) {
                result.add(Path(cursor))
                cursor.moveToNext()
            }
            cursor.close()
            return result
        }
    }

    override fun toString(): String {
        return "PathCategoryPath{" +
                "idPath=" + idPath +
                ", idCategoryPath=" + idCategoryPath +
                '}'
    }

    companion object {
        /**
         * Table name; QueryManager refers to it as Companion.TYPE next to Path.TYPE.
         */
        const val TYPE = "PATH_CATEGORY_PATH"
    }
}
