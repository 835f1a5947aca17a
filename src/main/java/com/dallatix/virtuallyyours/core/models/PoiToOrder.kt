/*
 * Stores and queries each POI's place on a path in POI_TO_ORDER. There is one row per (path, POI)
 * pair, holding its position (Order), a separate Index, and visited, hidden, accessibility,
 * enabled and favourite flags. Instances are filled from a cursor row and written back with
 * insert, which updates the row for the same pair or adds it. The nested QueryManager answers
 * navigation questions over these rows, such as which POI comes next, which come before or after a
 * given one, and whether the path is finished. It also sets single flags with direct UPDATE
 * statements, and several helpers turn rows into Poi objects through Poi.QueryManager.
 */
package com.dallatix.virtuallyyours.core.models

import android.content.ContentValues
import android.database.Cursor
import android.text.TextUtils
import android.util.Log

import com.dallatix.virtuallyyours.core.support.VirtuallyYours

class PoiToOrder {
    /**
     * Database _id. Only the cursor constructor sets it, and delete depends on it; insert returns
     * the id but does not store it here.
     */
    var id: Long = 0
    @JvmField
    var idPoi: Long = 0
    @JvmField
    var idPath: Long = 0
    @JvmField
    var order: Int? = null
    @JvmField
    var isVisited: Boolean = false
    @JvmField
    var isHidden: Boolean = false
    @JvmField
    var isAccessibility: Boolean = false
    @JvmField
    var isEnabled: Boolean = false
    var isFavorite: Boolean = false
    @JvmField
    var index: Long = 0

    constructor() {}

    constructor(cursor: Cursor) {
        this.id = cursor.getLong(cursor.getColumnIndex("_id"))
        this.idPoi = cursor.getLong(cursor.getColumnIndex("_idPoi"))
        this.idPath = cursor.getLong(cursor.getColumnIndex("_idPath"))
        this.order = cursor.getInt(cursor.getColumnIndex("Order"))

        // Flags are stored as integers. Only 1 reads as true, so 0 or any other value reads as
        // false.
        this.isVisited = cursor.getLong(cursor.getColumnIndex("IsVisited")) == 1L
        this.isHidden = cursor.getLong(cursor.getColumnIndex("IsHidden")) == 1L
        this.isAccessibility = cursor.getLong(cursor.getColumnIndex("IsAccessibility")) == 1L
        this.isEnabled = cursor.getLong(cursor.getColumnIndex("IsEnabled")) == 1L
        this.isFavorite = cursor.getLong(cursor.getColumnIndex("IsFavorite")) == 1L

        this.index = cursor.getLong(cursor.getColumnIndex("Index"))
    }

    fun insert(): Long {
        val content = ContentValues()
        content.put("_idPoi", this.idPoi)
        content.put("_idPath", this.idPath)
        // Order and Index are bracketed because both are SQL keywords.
        content.put("[Order]", this.order)

        content.put("IsVisited", this.isVisited)
        content.put("IsHidden", this.isHidden)
        content.put("IsAccessibility", this.isAccessibility)
        content.put("IsEnabled", this.isEnabled)
        content.put("IsFavorite", this.isFavorite)

        content.put("[Index]", this.index)

        // Matches on the (path, POI) pair, not on id, so an existing row for the pair is
        // overwritten with every field of this object.
        val update = VirtuallyYours.database.update("POI_TO_ORDER", content, "_idPath = ? AND _idPoi = ?", arrayOf(this.idPath.toString(), this.idPoi.toString()))
        return if (update == 0) {
            Log.d("Db_Query", "Inserting: ${this.toString()}")
            VirtuallyYours.database.insert("POI_TO_ORDER", null, content)
        } else {
            Log.d("Db_Query", "Updated: ${this.toString()}")
            // update gives only a count, so the existing row's _id is read back to give callers
            // the same kind of result as insert.
            val cursor = VirtuallyYours.database.rawQuery("SELECT _id FROM POI_TO_ORDER WHERE _idPath = ? AND _idPoi = ?", arrayOf(this.idPath.toString(), this.idPoi.toString()))
            cursor.moveToFirst()
            val id = cursor.getLong(0)
            cursor.close()
            id
        }
    }

    fun delete() {
        Log.d("Db_Query", "Deleting: ${this.toString()}")
        VirtuallyYours.database.delete("POI_TO_ORDER", "_id = ?", arrayOf(this.id.toString()))
    }

    override fun toString(): String {
        return "PoiToOrder{" +
                "id=" + id +
                ", idPoi=" + idPoi +
                ", idPath=" + idPath +
                ", order=" + order +
                ", isVisited=" + isVisited +
                ", isHidden=" + isHidden +
                ", isAccessibility=" + isAccessibility +
                ", isEnabled=" + isEnabled +
                ", isFavorite=" + isFavorite +
                ", index=" + index +
                '}'
    }


    object QueryManager {

        /**
         * Reads every row into a list and closes the cursor. The query must return all the columns
         * the cursor constructor reads, which is why the callers use SELECT *.
         */
        fun exeQuery(query: String, args: Array<String>?): ArrayList<PoiToOrder> {
            val list = ArrayList<PoiToOrder>()
            val cursor = VirtuallyYours.database.rawQuery(query, args)
            cursor.moveToFirst()
            while (!cursor.isAfterLast) {
                list.add(PoiToOrder(cursor))
                cursor.moveToNext()
            }
            cursor.close()
            return list
        }

        fun getAllNextPoiToOrder(idPath: Long, idPoi: Long): ArrayList<PoiToOrder> {
            // If the given POI has no row on the path, the subquery yields NULL, the comparison is
            // never true, and the list is empty. Example: with orders 1 to 5 and the given POI at
            // 3, the non-hidden rows at 4 and 5 come back in that order.
            return exeQuery("SELECT * FROM POI_TO_ORDER WHERE _idPath = ? AND ([ORDER] > (SELECT [ORDER] FROM POI_TO_ORDER WHERE _idPath = ? AND _idPoi = ?)) AND IsHidden = 0 ORDER BY [Order]", arrayOf(idPath.toString(), idPath.toString(), idPoi.toString()))
        }

        fun getAllPreviousPoiToOrder(idPath: Long, idPoi: Long): ArrayList<PoiToOrder> {
            return exeQuery("SELECT * FROM POI_TO_ORDER WHERE _idPath = ? AND ([ORDER] < (SELECT [ORDER] FROM POI_TO_ORDER WHERE _idPath = ? AND _idPoi = ?)) AND IsHidden = 0 ORDER BY [Order]", arrayOf(idPath.toString(), idPath.toString(), idPoi.toString()))
        }

        fun getAllFavouritePoi(idPath:Long): ArrayList<PoiToOrder> {
            return exeQuery("SELECT * FROM POI_TO_ORDER WHERE _idPath = ? AND IsFavorite = 1", arrayOf(idPath.toString()))
        }

        fun getAllFavouritePoi(): ArrayList<PoiToOrder> {
            return exeQuery("SELECT * FROM POI_TO_ORDER WHERE IsFavorite = 1", null)
        }

        fun getAllFavouritePoi(listIdPoi: ArrayList<Long>): ArrayList<PoiToOrder> {
            // The ids are joined into the SQL text rather than bound; for example [3, 7] becomes
            // IN(3,7).
            return exeQuery("SELECT * FROM POI_TO_ORDER WHERE IsFavorite = 1 AND _idPoi IN(" + TextUtils.join(",", listIdPoi) + ")", null)
        }

        fun getAllPoiToOrder(idPath: Long): ArrayList<PoiToOrder> {
            return exeQuery("SELECT * FROM POI_TO_ORDER WHERE _idPath = ? ORDER BY [Order]", arrayOf(idPath.toString()))
        }

        @kotlin.jvm.JvmStatic
        fun isOrdered (idPath: Long): Boolean {
            val result: Boolean
            val cursor = VirtuallyYours.database.rawQuery("SELECT COUNT(*) FROM POI_TO_ORDER WHERE _idPath = ? AND [Order] IS NOT NULL", arrayOf(idPath.toString()))
            cursor.moveToFirst()
            val count = cursor.getInt(0)
            result = count > 0
            cursor.close()
            return result
        }

        fun getNextPOI(idPath: Long): Poi? {
            // The target position is one past the highest Order among visited and enabled rows of
            // the path, or 1 when no row qualifies. Example: visited orders 1 and 2 give 3; the
            // row at 3 is returned only if it is not hidden, otherwise the result is null.
            val query = "SELECT * FROM POI_TO_ORDER WHERE _idPath = ? AND [Order] = (SELECT CASE WHEN MAX([Order]) IS NULL THEN 0 ELSE MAX ([ORDER]) END FROM POI_TO_ORDER WHERE IsVisited = 1 AND IsEnabled = 1 AND _idPath = ?) + 1 AND IsHidden = 0"
            val list = exeQuery(query, arrayOf(idPath.toString(), idPath.toString()))

            return if (!list.isEmpty()) {
                // If several rows share the target Order, only the first one returned is used.
                Poi.QueryManager.getPoi(list[0].idPoi)
            } else {
                null
            }
        }

        @kotlin.jvm.JvmStatic
        fun isNextPOI (idPath: Long, idPoi: Long): Boolean {
            // Uses the same target position as getNextPOI, but a row with a NULL Order also counts
            // as next, so in an unordered path every POI passes. Hidden rows are not excluded
            // here.
            val query = "SELECT * FROM POI_TO_ORDER WHERE _idPath = ? AND _idPoi = ? AND ([Order] = (SELECT CASE WHEN MAX([Order]) IS NULL THEN 0 ELSE MAX ([ORDER]) END FROM POI_TO_ORDER WHERE IsVisited = 1 AND IsEnabled = 1 AND _idPath = ?) + 1 OR [Order] IS NULL)"
            val list = exeQuery(query, arrayOf(idPath.toString(), idPoi.toString(), idPath.toString()))

            return list.size > 0
        }

        fun getAllNextPOI(idPath: Long, idPoi: Long): ArrayList<Poi> {
            val list = ArrayList<Poi>()
            for (order in getAllNextPoiToOrder(idPath, idPoi)) {
                // Each linked POI must exist, because !! throws when getPoi returns null.
                list.add(Poi.QueryManager.getPoi(order.idPoi)!!)
            }
            return list
        }

        fun getAllNextPOIVisited(idPath: Long, idPoi: Long): ArrayList<Poi> {
            val list = ArrayList<Poi>()
            // Same as getAllNextPoiToOrder, except that only visited rows are kept.
            for (order in exeQuery("SELECT * FROM POI_TO_ORDER WHERE _idPath = ? AND ([ORDER] > (SELECT [ORDER] FROM POI_TO_ORDER WHERE _idPath = ? AND _idPoi = ?)) AND IsHidden = 0 AND IsVisited = 1 ORDER BY [Order]", arrayOf(idPath.toString(), idPath.toString(), idPoi.toString()))) {
                list.add(Poi.QueryManager.getPoi(order.idPoi)!!)
            }
            return list
        }

        fun getAllPreviousPOI(idPath: Long, idPoi: Long): ArrayList<Poi> {
            val list = ArrayList<Poi>()
            for (order in getAllPreviousPoiToOrder(idPath, idPoi)) {
                list.add(Poi.QueryManager.getPoi(order.idPoi)!!)
            }
            return list
        }

        fun getIndexFrom(idPath: Long, idPoi: Long): Long {
            // Returns -1 both when the pair has no row and when its Index is NULL.
            val cursor = VirtuallyYours.database.rawQuery("SELECT * FROM POI_TO_ORDER WHERE _idPath = ? AND _idPoi = ? AND [Index] IS NOT NULL", arrayOf(idPath.toString(), idPoi.toString()))

            return if (cursor.moveToFirst()) {
                val poiToOrder = PoiToOrder(cursor)
                cursor.close()
                poiToOrder.index
            } else {
                cursor.close()
                -1
            }
        }

        fun isAccessibilityPOI(idPath: Long, idPoi: Long): Boolean {
            // TODO -> VERIFICAR ESTE ISENABLED :////
            val list = exeQuery("SELECT * FROM POI_TO_ORDER WHERE _idPath = ? AND _idPoi = ? AND IsEnabled = 1", arrayOf(idPath.toString(), idPoi.toString()))

            // The query filters on IsEnabled = 1, so a disabled row reads as not accessible
            // whatever its own flag says.
            return list.size > 0 && list[0].isAccessibility
        }

        @kotlin.jvm.JvmStatic
        fun isEnablePOI (idPath: Long, idPoi: Long): Boolean {
            val list = exeQuery("SELECT * FROM POI_TO_ORDER WHERE _idPath = ? AND _idPoi = ?", arrayOf(idPath.toString(), idPoi.toString()))

            return list.size > 0 && list[0].isEnabled
        }

        fun setVisited(idPath: Long, idPoi: Long) {
            VirtuallyYours.database.execSQL("UPDATE POI_TO_ORDER SET IsVisited = 1 WHERE _idPath = ? AND _idPoi = ?", arrayOf(idPath.toString(), idPoi.toString()))
        }

        fun setVisible(idPath: Long, idPoi: Long) {
            VirtuallyYours.database.execSQL("UPDATE POI_TO_ORDER SET IsHidden = 0 WHERE _idPath = ? AND _idPoi = ?", arrayOf(idPath.toString(), idPoi.toString()))
        }

        fun setFavourite(idPath: Long, idPoi: Long) {
            VirtuallyYours.database.execSQL("UPDATE POI_TO_ORDER SET IsFavorite = 1 WHERE _idPath = ? AND _idPoi = ?", arrayOf(idPath.toString(), idPoi.toString()))
        }

        fun setEnabled(idPath: Long) {
            // Enables every row of the path at once.
            VirtuallyYours.database.execSQL("UPDATE POI_TO_ORDER SET IsEnabled = 1 WHERE _idPath = ?", arrayOf(idPath.toString()))
        }

        fun isAllPoiVisited(idPath: Long): Boolean {
            // True when no row is both unvisited and visible. A NULL IsHidden counts as visible,
            // and a path with no rows counts as fully visited.
            return exeQuery("SELECT * FROM POI_TO_ORDER WHERE _idPath = ? AND IsVisited = 0 AND (IsHidden = 0 OR IsHidden IS NULL)", arrayOf(idPath.toString())).size <= 0
        }

        fun resetPath(idPath: Long) {
            // Clears only IsVisited; the favourite, hidden and enabled flags stay as they are, so
            // getNextPOI starts again from position 1.
            VirtuallyYours.database.execSQL("UPDATE POI_TO_ORDER SET IsVisited = 0 WHERE _idPath = ?", arrayOf(idPath.toString()))
        }

        fun isVisited(idPath: Long, idPoi: Long): Boolean {
            val list = exeQuery("SELECT * FROM POI_TO_ORDER WHERE _idPath = ? AND _idPoi = ?", arrayOf(idPath.toString(), idPoi.toString()))
            // A visited row still reads as not visited while its IsEnabled is 0. This matches
            // getNextPOI, which also counts only enabled visited rows.
            return list.size > 0 && list[0].isVisited && list[0].isEnabled
        }

        fun isFavourite(idPath: Long, idPoi: Long): Boolean {
            val list = exeQuery("SELECT * FROM POI_TO_ORDER WHERE _idPath = ? AND _idPoi = ?", arrayOf(idPath.toString(), idPoi.toString()))
            return list.size > 0 && list[0].isFavorite
        }

        fun isHidden(idPath: Long, idPoi: Long): Boolean {
            val list = exeQuery("SELECT * FROM POI_TO_ORDER WHERE _idPath = ? AND _idPoi = ?", arrayOf(idPath.toString(), idPoi.toString()))
            return list.size > 0 && list[0].isHidden
        }
    }
}
