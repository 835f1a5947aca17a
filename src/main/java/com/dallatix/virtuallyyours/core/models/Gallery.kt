/*
 * Maps rows of the GALLERY table to Gallery objects and writes them back, keyed by UUID for saving
 * and by _id for loading and deleting. Building a Gallery from a cursor also queries its
 * GalleryItem rows. Each of those items loads its own translations, so loading one gallery fans
 * out into several queries. insert is an upsert that returns the row id without storing it in id.
 * delete cascades by hand to the items and their TO_LANGUAGE rows, and all reads and writes go
 * through the shared VirtuallyYours.database.
 */
package com.dallatix.virtuallyyours.core.models

import android.content.ContentValues
import android.database.Cursor
import android.util.Log
import com.dallatix.virtuallyyours.core.support.VirtuallyYours

class Gallery() {
    companion object {
        const val TYPE = "GLR";

        //Tabella GALLERY
        object Table {
            const val NAME = "GALLERY"
            const val COL_ID = "_id"
            const val COL_UUID = "UUID"
            const val COL_TAG = "Tag"
        }
    }

    var id = -1L;
    @JvmField
    var uuid = "";
    var galleryItemList = arrayListOf<GalleryItem>();
    @JvmField
    var tag = "";

    /**
     * The cursor must already sit on a row that has all three columns; _id is read first because
     * the item query that follows needs it.
     */
    constructor(cursor: Cursor) : this() {
        id = cursor.getLong(cursor.getColumnIndex(Table.COL_ID));
        uuid = cursor.getString(cursor.getColumnIndex(Table.COL_UUID)) ?: "";
        galleryItemList = GalleryItem.QueryManager.getGalleryItemsFromIdGallery(id);
        tag = cursor.getString(cursor.getColumnIndex(Table.COL_TAG)) ?: "";
    }

    fun insert(): Long {
        //inserisco il record
        val insertValues = ContentValues();
        insertValues.put(Table.COL_UUID, uuid);
        insertValues.put(Table.COL_TAG, tag);

        // The UPDATE by UUID runs first. If no row matched, the row is inserted and its new rowid,
        // or -1 if the insert fails, is returned. Otherwise the _id of the first row with that
        // UUID is read back. Every row sharing the UUID gets the new tag.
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

    /**
     * Also deletes every item that points at this id, with the items' translations. The delete
     * goes by id, so a gallery still at -1 matches only a row with that id.
     */
    fun delete() {
        Log.d("Db_Query", "Deleting: ${this.toString()}");
        //elimino il record
        VirtuallyYours.database.delete(Table.NAME, "${Table.COL_ID} = ?", arrayOf(id.toString()));

        // This runs before the items are deleted, because the subquery finds the item ids through
        // GALLERY_ITEM; in the other order it would match nothing and the translations would stay.
        VirtuallyYours.database.delete(
            "TO_LANGUAGE",
            "TypeRemote = ? AND _idRemote IN (SELECT ${GalleryItem.Companion.Table.COL_ID} FROM ${GalleryItem.Companion.Table.NAME} WHERE ${GalleryItem.Companion.Table.COL_IDGALLERY} = ?)",
            arrayOf(GalleryItem.TYPE, id.toString())
        );

        //elimino la galleria dai galleyItem
        VirtuallyYours.database.delete(
            GalleryItem.Companion.Table.NAME,
            "${GalleryItem.Companion.Table.COL_IDGALLERY} = ?",
            arrayOf(id.toString())
        );
    }

    object QueryManager {
        /**
         * Maps every result row to a Gallery; an empty result gives an empty list, and the cursor
         * is closed before returning.
         */
        fun exeQuery(query: String, param: Array<String>?) : ArrayList<Gallery> {
            val retList = arrayListOf<Gallery>();
            val cursor = VirtuallyYours.database.rawQuery(query, param);
            cursor.moveToFirst();
            while (!cursor.isAfterLast) {
                retList.add(Gallery(cursor));
                cursor.moveToNext();
            }
            cursor.close();

            return retList;
        }

        @JvmStatic
        fun getGallery(id: Long) : Gallery? {
            // Returns null when no row has this id.
            return exeQuery("SELECT * FROM ${Table.NAME} Where ${Table.COL_ID} = ?", arrayOf(id.toString())).firstOrNull();
        }
    }

    /**
     * Includes each item's own toString, so the log lines from insert and delete grow with the
     * number of items.
     */
    override fun toString(): String {
        return "Gallery{" +
                "id=" + id +
                ", UUID='" + uuid + '\'' +
                ", galleryItemList=" + galleryItemList.toString() +
                ", tag='" + tag + '\'' +
                '}';
    }
}
