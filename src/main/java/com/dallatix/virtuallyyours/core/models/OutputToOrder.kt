/*
 * Keeps one ordering position and visited/hidden flags per relation in OUTPUT_TO_ORDER, and picks
 * which output comes next. Objects are read through QueryManager.exeQuery and saved with insert,
 * which updates the rows for the same _idRelation or inserts a new one. The other QueryManager
 * methods act directly on the table. setVisited records progress, getNextOutput then skips visited
 * and hidden rows, and resetPath clears the visited flags for a whole path through the RELATION
 * table.
 */
package com.dallatix.virtuallyyours.core.models

import android.content.ContentValues
import android.database.Cursor
import android.text.TextUtils
import android.util.Log
import com.dallatix.virtuallyyours.core.support.VirtuallyYours

class OutputToOrder() {

    /**
     * Filled only from the cursor. delete matches on this field while insert keys on idRelation,
     * so delete only finds a row when the object carries its stored _id.
     */
    var id = -1L
    @JvmField
    var idRelation = -1L
    @JvmField
    var order = -1L
    @JvmField
    var isVisited: Boolean = false
    @JvmField
    var isHidden: Boolean = false

    /**
     * The flags are stored as integers and only 1 reads as true. Any other value reads as false,
     * and so does NULL, which getLong returns as 0.
     */
    constructor(cursor: Cursor) : this() {
        id = cursor.getLong(cursor.getColumnIndex("_id"))
        idRelation = cursor.getLong(cursor.getColumnIndex("_idRelation"))
        order = cursor.getLong(cursor.getColumnIndex("Order"))
        isVisited = cursor.getLong(cursor.getColumnIndex("IsVisited")) == 1L
        isHidden = cursor.getLong(cursor.getColumnIndex("IsHidden")) == 1L
    }

    /**
     * Updates every row with this _idRelation and inserts only when there are none. When updating,
     * it returns the _id of the first matching row. Booleans are stored as 1 or 0.
     */
    fun insert(): Long {
        val contentValues = ContentValues()

        contentValues.put("_idRelation", idRelation)
        // Order is an SQL keyword, so the column name is bracketed here and in the queries.
        contentValues.put("[Order]", order)
        contentValues.put("IsVisited", isVisited)
        contentValues.put("IsHidden", isHidden)

        return if (VirtuallyYours.database.update("OUTPUT_TO_ORDER", contentValues, "_idRelation = ?", arrayOf(idRelation.toString())) == 0) {
            Log.d("Db_Query","Inserting: ${toString()}")
            VirtuallyYours.database.insert("OUTPUT_TO_ORDER", null, contentValues)
        } else {
            Log.d("Db_Query","Updated: ${toString()}")
            val cursor = VirtuallyYours.database.rawQuery("SELECT _id FROM OUTPUT_TO_ORDER WHERE _idRelation = ?", arrayOf(idRelation.toString()))
            cursor.moveToFirst()
            val id = cursor.getLong(0)
            cursor.close()
            id
        }
    }

    fun delete() {
        Log.d("Db_Query","Deleting: ${toString()}")
        VirtuallyYours.database.delete("OUTPUT_TO_ORDER", "_id = ?", arrayOf(id.toString()))
    }

    object QueryManager {

        /**
         * Same walk-and-close pattern as the other models, building one OutputToOrder per row; an
         * empty result gives an empty list.
         */
        fun exeQuery(query: String, params: Array<String>?): ArrayList<OutputToOrder> {
            val result = ArrayList<OutputToOrder>()
            val cursor = VirtuallyYours.database.rawQuery(query, params)
            cursor.moveToFirst()
            while (!cursor.isAfterLast) {
                result.add(OutputToOrder(cursor))
                cursor.moveToNext()
            }
            cursor.close()
            return result
        }

        // First output among the given relations with the lowest order that is neither visited nor hidden
        @JvmStatic
        fun getNextOutput(listIdRelation: ArrayList<Long>): OutputToOrder? {
            // The ids are joined with commas into both IN lists. The subquery finds the smallest
            // [Order] among the eligible rows of those relations, and the outer query keeps the
            // eligible rows at that order. For example, with orders 2 (visited), 3 and 5, the row
            // with order 3 is returned. On a tie, the first row SQLite yields wins.
            return exeQuery("SELECT * FROM OUTPUT_TO_ORDER WHERE _idRelation IN(${TextUtils.join(
                ",", listIdRelation)}) AND (IsVisited = 0 OR IsVisited IS NULL) AND (IsHidden = 0 OR IsHidden IS NULL) AND [Order] IN (SELECT MIN([Order]) FROM OUTPUT_TO_ORDER WHERE (IsVisited = 0 OR IsVisited IS NULL) AND (IsHidden = 0 OR IsHidden IS NULL) AND _idRelation IN(${TextUtils.join(
                    ",", listIdRelation)}))",null).firstOrNull()
        }

        /**
         * Returns true when no row of the path's relations has IsVisited = 0 while not hidden. The
         * path is reached through RELATION._idPath. Rows whose IsVisited is NULL do not count
         * against this test.
         */
        fun isAllOutputPoiVisited(idPath: Long): Boolean {
            return exeQuery("SELECT * FROM OUTPUT_TO_ORDER WHERE _idRelation IN(SELECT _idRelation FROM RELATION WHERE _idPath = ? ) AND IsVisited = 0 AND ((IsHidden = 0 OR IsHidden IS NULL) )", arrayOf(idPath.toString())).size <= 0
        }

        /**
         * Changes every row of the relation, writing the flag as "1" or "0".
         */
        fun setVisited(idRelation: Long, visited: Boolean) {
            VirtuallyYours.database.execSQL("UPDATE OUTPUT_TO_ORDER SET IsVisited = ? WHERE _idRelation = ?", arrayOf(if (visited) "1" else "0", idRelation.toString()))
        }

        /**
         * Hidden rows keep their IsVisited value; only rows that are not hidden are set back to 0.
         */
        fun resetPath(idPath: Long) {
            VirtuallyYours.database.execSQL("UPDATE OUTPUT_TO_ORDER SET IsVisited = 0 WHERE " +
                    "_idRelation IN(SELECT _idRelation FROM RELATION WHERE _idPath = ? ) AND (IsHidden = 0 OR IsHidden IS NULL)", arrayOf(idPath.toString()))
        }
    }

    override fun toString(): String {
        return "OutputToOrder{" +
                "id=" + id +
                ", idRelation=" + idRelation +
                ", order=" + order +
                ", isVisited=" + isVisited +
                ", isHidden=" + isHidden +
                '}'
    }
}
