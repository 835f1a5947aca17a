/*
 * Reads in-app purchase records from the IAP table, each tied to a path through _idPath, and
 * updates their purchased and downloaded flags. Rows are only read, flagged by product id, or
 * deleted by id; nothing here inserts them. Every QueryManager lookup runs through one private
 * exeQuery that maps each result row to an IAP. Single-row lookups return the first match or null.
 * Flags are stored as integers and read as true only when they equal 1.
 */
package com.dallatix.virtuallyyours.core.models

import android.database.Cursor
import android.util.Log
import com.dallatix.virtuallyyours.core.support.VirtuallyYours

class IAP() {
    //Tabella IAP
    object Table {
        const val NAME = "IAP"
        const val COL_ID = "_id"
        const val COL_IDPATH = "_idPath"
        const val COL_UUID = "UUID"
        const val COL_PRODUCTID = "ProductId"
        const val COL_ISFREE = "IsFree"
        const val COL_ISPURCHASED = "IsPurchased"
        const val COL_ISDOWNLOADED = "IsDownloaded"
        const val COL_CODE = "Code"
        const val COL_ORDERING = "Ordering"
    }

    /**
     * These are the defaults of an object not read from a cursor.
     */
    var id = -1L;
    var idPath = -1L;
    var uuid = "";
    var productId = "";
    var isFree = false;
    var isPurchased = false;
    var isDownloaded = false;
    var code = "";
    var ordering = -1L;

    constructor(cursor: Cursor) : this() {
        id = cursor.getLong(cursor.getColumnIndex(Table.COL_ID));
        idPath = cursor.getLong(cursor.getColumnIndex(Table.COL_IDPATH));
        uuid = cursor.getString(cursor.getColumnIndex(Table.COL_UUID)) ?: "";
        productId = cursor.getString(cursor.getColumnIndex(Table.COL_PRODUCTID)) ?: "";
        // Only exactly 1 reads as true; 0 and any other number read as false.
        var tmp = cursor.getLong(cursor.getColumnIndex(Table.COL_ISFREE));
        isFree = tmp == 1L;
        tmp = cursor.getLong(cursor.getColumnIndex(Table.COL_ISPURCHASED));
        isPurchased = tmp == 1L;
        tmp = cursor.getLong(cursor.getColumnIndex(Table.COL_ISDOWNLOADED));
        isDownloaded = tmp == 1L;
        code = cursor.getString(cursor.getColumnIndex(Table.COL_CODE)) ?: "";
        ordering = cursor.getLong(cursor.getColumnIndex(Table.COL_ORDERING));
    }

    fun delete() {
        Log.d("Db_Query", "Deleting: ${this.toString()}");
        VirtuallyYours.database.delete(Table.NAME, "${Table.COL_ID} = ?", arrayOf(id.toString()));
    }

    object QueryManager {
        /**
         * Maps each row to an IAP and closes the cursor; an empty result gives an empty list.
         */
        private fun exeQuery(query: String, param: Array<String>?) : ArrayList<IAP> {
            val retList = arrayListOf<IAP>();
            val cursor = VirtuallyYours.database.rawQuery(query, param);
            cursor.moveToFirst();
            while (!cursor.isAfterLast) {
                retList.add(IAP(cursor));
                cursor.moveToNext();
            }
            cursor.close();

            return retList;
        }

        fun getAllIAP() = exeQuery("SELECT * FROM ${Table.NAME}", null);
        /**
         * Paid means IsFree = 0, whether or not the row has been purchased.
         */
        fun getAllPaidIap() = exeQuery("SELECT * FROM ${Table.NAME} WHERE ${Table.COL_ISFREE} = 0", null);
        fun getPaidIapByIdPath(idPath: Long) = exeQuery("SELECT * FROM ${Table.NAME} WHERE ${Table.COL_ISFREE} = 0 AND ${Table.COL_IDPATH} = ?", arrayOf(idPath.toString()));
        /**
         * Returns the purchased rows of a path, free or paid, in the order the table returns them.
         */
        fun getPurchasedIapByIdPath(idPath: Long) = exeQuery("SELECT * FROM ${Table.NAME} WHERE ${Table.COL_ISPURCHASED} = 1 AND ${Table.COL_IDPATH} = ?", arrayOf(idPath.toString()));
        fun getIapByIdPath(idPath: Long) = exeQuery("SELECT * FROM ${Table.NAME} WHERE ${Table.COL_IDPATH} = ?", arrayOf(idPath.toString()));
        fun getIapById(id: Long) = exeQuery("SELECT * FROM ${Table.NAME} WHERE ${Table.COL_ID} = ?", arrayOf(id.toString())).firstOrNull();
        fun getIapByUUID(uuid: String) = exeQuery("SELECT * FROM ${Table.NAME} WHERE ${Table.COL_UUID} = ?", arrayOf(uuid)).firstOrNull();
        fun getIapByProductId(productId: String) = exeQuery("SELECT * FROM ${Table.NAME} WHERE ${Table.COL_PRODUCTID} = ?", arrayOf(productId)).firstOrNull();
        /**
         * Returns the first free row of the path, or null when the path has none.
         */
        fun getFreeIapByIdPath(idPath: Long) = exeQuery("SELECT * FROM ${Table.NAME} WHERE ${Table.COL_IDPATH} = ? AND ${Table.COL_ISFREE} = 1", arrayOf(idPath.toString())).firstOrNull();
        /**
         * Finds the highest Ordering among the path's purchased rows, then returns a purchased row
         * of that path with that Ordering. Example: purchased rows with Ordering 1 and 2 and an
         * unpurchased one with 3 give the row with 2. With no purchased row the result is null,
         * and on a tie the first row returned wins.
         */
        fun getMaxPurchasedIapbyIdPath(idPath: Long) = exeQuery("SELECT * FROM ${Table.NAME} WHERE ${Table.COL_IDPATH} = ? AND ${Table.COL_ISPURCHASED} = 1 AND (${Table.COL_ORDERING} IN (SELECT MAX(${Table.COL_ORDERING}) FROM ${Table.NAME} WHERE ${Table.COL_IDPATH} = ? AND ${Table.COL_ISPURCHASED} = 1))", arrayOf(idPath.toString(), idPath.toString())).firstOrNull();

        /**
         * Marks every row with this product id; an unknown id changes nothing and raises no error.
         */
        fun setPurchased(productId: String) {
            VirtuallyYours.database.execSQL("UPDATE ${Table.NAME} SET ${Table.COL_ISPURCHASED} = 1 WHERE ${Table.COL_PRODUCTID} = ?", arrayOf(productId))
        }

        /**
         * Writes 1 or 0, matching the way the constructor reads the flag back.
         */
        fun setDownloaded(productId: String, isDownloaded: Boolean) {
            VirtuallyYours.database.execSQL("UPDATE ${Table.NAME} SET ${Table.COL_ISDOWNLOADED} = ? WHERE ${Table.COL_PRODUCTID} = ?", arrayOf(if (isDownloaded) "1" else "0" ,productId))
        }
    }

    override fun toString(): String {
        return "IAP{" +
                "id=" + id +
                ", idPath=" + idPath +
                ", UUID='" + uuid + '\'' +
                ", productId='" + productId + '\'' +
                ", isFree=" + isFree +
                ", isPurchased=" + isPurchased +
                ", isDownloaded=" + isDownloaded +
                ", code='" + code + '\'' +
                ", ordering=" + ordering +
                '}';
    }
}
