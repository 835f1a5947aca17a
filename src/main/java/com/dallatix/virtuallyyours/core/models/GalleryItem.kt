/*
 * Maps rows of GALLERY_ITEM, each tied to a gallery through _idGallery, and saves them with the
 * same UUID-keyed upsert used for galleries. As a ToLanguage subclass, an item loads its
 * translations while it is built from a cursor and removes them again in delete. Those
 * translations are stored under TYPE and the item's own id. QueryManager returns a gallery's items
 * sorted by Order, or a single item by id.
 */
package com.dallatix.virtuallyyours.core.models

import android.content.ContentValues
import android.database.Cursor
import android.util.Log
import com.dallatix.virtuallyyours.core.support.VirtuallyYours

class GalleryItem() : ToLanguage() {
    companion object {
        const val TYPE = "GLR_ITM";

        object Table {
            const val NAME = "GALLERY_ITEM"
            const val COL_ID = "_id"
            const val COL_IDGALLERY = "_idGallery"
            const val COL_UUID = "UUID"
            /**
             * The brackets quote Order, an SQL keyword, in every statement that uses this name.
             */
            const val COL_ORDER = "[Order]"
        }
    }

    var id = -1L;
    @JvmField
    var idGallery = -1L;
    @JvmField
    var uuid = "";
    @JvmField
    var order = 0L;

    /**
     * Reads the row the cursor points at, then runs a further query for this item's translations,
     * so id must be set before that call.
     */
    constructor(cursor: Cursor) : this() {
        id = cursor.getLong(cursor.getColumnIndex(Table.COL_ID));
        idGallery = cursor.getLong(cursor.getColumnIndex(Table.COL_IDGALLERY));
        uuid = cursor.getString(cursor.getColumnIndex(Table.COL_UUID)) ?: ""
        // the result column name has no brackets
        order = cursor.getLong(cursor.getColumnIndex("Order"));
        toLanguage(ToLanguage.QueryManager.getToLanguage(id, TYPE));
    }

    public override fun insert(): Long {
        val insertValues = ContentValues();
        insertValues.put(Table.COL_IDGALLERY, idGallery);
        insertValues.put(Table.COL_UUID, uuid);
        insertValues.put(Table.COL_ORDER, order);

        // Updates by UUID, then inserts if nothing matched. A new row returns its rowid, or -1 if
        // the insert fails; an existing one returns the _id of the first row with that UUID. The
        // id field itself is left unchanged.
        var newId: Long;
        val ret = VirtuallyYours.database.update(
            Table.NAME,
            insertValues,
            "${Table.COL_UUID} = ?",
            arrayOf(uuid)
        );
        if (ret == 0) {
            Log.d("Db_Query", "Inserting: ${this.toString()}");
            newId = VirtuallyYours.database.insert(Table.NAME, null, insertValues);
        }
        else {
            Log.d("Db_Query", "Updated: ${this.toString()}");
            val queryGetValues =
                VirtuallyYours.database.rawQuery(
                    "SELECT ${Table.COL_ID} FROM ${Table.NAME} WHERE ${Table.COL_UUID} = ?",
                    arrayOf(uuid)
                );
            queryGetValues.moveToFirst();
            newId = queryGetValues.getLong(0);
            queryGetValues.close();
        }

        return newId;
    }

    fun delete() {
        Log.d("Db_Query", "Deleting: ${this.toString()}");
        // Deletes by id only; the translations are removed separately under TYPE, so rows of other
        // types with the same id stay.
        VirtuallyYours.database.delete(Table.NAME, "${Table.COL_ID} = ?", arrayOf(id.toString()));
        ToLanguage.QueryManager.delete(id, TYPE);
    }

    object QueryManager {
        fun exeQuery(query: String, param: Array<String>?) : ArrayList<GalleryItem> {
            val retList = arrayListOf<GalleryItem>();
            val cursor = VirtuallyYours.database.rawQuery(query, param);
            cursor.moveToFirst();
            while (!cursor.isAfterLast) {
                retList.add(GalleryItem(cursor));
                cursor.moveToNext();
            }
            cursor.close();

            return retList;
        }

        fun getGalleryItemsFromIdGallery(idGallery: Long) : ArrayList<GalleryItem> {
            // Sorted ascending by Order; a gallery with no items gives an empty list.
            return exeQuery("SELECT * FROM ${Table.NAME} WHERE ${Table.COL_IDGALLERY} = ? Order BY ${Table.COL_ORDER}", arrayOf(idGallery.toString()))
        }

        fun getGalleryItemFromId(idGalleryItem: Long) : GalleryItem? {
            return exeQuery("SELECT * FROM ${Table.NAME} WHERE ${Table.COL_ID} = ?", arrayOf(idGalleryItem.toString())).firstOrNull()
        }
    }

    override fun toString(): String {
        return "GalleryItem(id=$id, idGallery=$idGallery, uuid='$uuid', order=$order) " + super.toString()
    }
}
