/*
 * Maps rows of the SHEET_ITEM table to objects and back: a cursor row fills the fields, insert()
 * upserts by UUID, and delete() removes by _id. QueryManager runs raw queries through the shared
 * VirtuallyYours.database handle and turns every returned row into a SheetItem, with a sheet's
 * items ordered by the Order column.
 */
package com.dallatix.virtuallyyours.core.models

import android.content.ContentValues
import android.database.Cursor
import android.util.Log
import com.dallatix.virtuallyyours.core.support.VirtuallyYours
import java.util.Objects

class SheetItem {
    var id: Long = -1
    @JvmField
    var idSheet: Long = -1
    @JvmField
    var uuid: String = ""
    @JvmField
    var order: Long = 0

    /**
     * Private, so rows become SheetItems only through QueryManager; the cursor must already sit on
     * a row that has all four columns.
     */
    private constructor(cursor: Cursor) {
        this.id = cursor.getLong(cursor.getColumnIndex("_id"))
        this.idSheet = cursor.getLong(cursor.getColumnIndex("_idSheet"))
        this.uuid = Objects.toString(cursor.getString(cursor.getColumnIndex("UUID")), "")
        this.order = cursor.getLong(cursor.getColumnIndex("Order"))
    }

    constructor() {}

    // Updates the row with the same UUID, or inserts a new one; returns the row id.
    fun insert(): Long {
        val values = ContentValues()
        values.put("_idSheet", this.idSheet)
        values.put("UUID", uuid)
        // Order is bracketed because it is an SQL keyword; the cursor constructor reads the same
        // column by its plain name.
        values.put("[Order]", order)

        val result: Long

        if (VirtuallyYours.database.update("SHEET_ITEM", values,
                        "UUID = ?", arrayOf(uuid)) == 0) {
            Log.d("Db_Query", "Inserting: $this")
            result = VirtuallyYours.database.insert("SHEET_ITEM", null, values)
        } else {
            Log.d("Db_Query", "Updated: $this")
            // update() returns only a count, not a row id, so the id is read back by UUID.
            val cursor = VirtuallyYours.database.rawQuery("SELECT _id FROM SHEET_ITEM WHERE UUID = ?", arrayOf(uuid))
            cursor.moveToFirst()
            result = cursor.getLong(0)
            cursor.close()
        }

        return result
    }

    fun delete() {
        Log.d("Db_Query", "Deleting: $this")
        // Matches on the row id, so an item never read from the database (id -1) deletes nothing.
        VirtuallyYours.database.delete("SHEET_ITEM",
                "_id = ?", arrayOf(id.toString()))
    }

    override fun toString(): String {
        return "SheetItem{" +
                "id=" + id +
                ", idSheet=" + idSheet +
                ", UUID='" + uuid + '\'' +
                '}'
    }

    object QueryManager {

        fun exeQuery(query: String, params: Array<String>?): ArrayList<SheetItem> {
            val result = ArrayList<SheetItem>()

            val cursor = VirtuallyYours.database.rawQuery(query, params)
            cursor.moveToFirst()
            while (!cursor.isAfterLast) {
                result.add(SheetItem(cursor))
                cursor.moveToNext()
            }
            cursor.close()

            return result
        }

        fun getSheetItemsFromIdSheet(idSheet: Long): ArrayList<SheetItem> {
            return exeQuery("SELECT * FROM SHEET_ITEM WHERE _idSheet = ? Order BY [Order]",
                    arrayOf(idSheet.toString()))
        }
    }

    companion object {
        const val TYPE = "SHT_ITM"
    }


}
