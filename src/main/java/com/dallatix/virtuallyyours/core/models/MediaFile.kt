/*
 * Maps rows of the MEDIA table to MediaFile objects and writes them back, keyed by UUID. A private
 * cursor constructor fills the fields from one row. The companion's exeQuery runs any SQL, walks
 * the cursor and builds one object per row, and getAllMedia and getMedia wrap it. insert works as
 * an upsert: it first tries an update by UUID, inserts only when no row matched, and returns the
 * row id either way. All access goes through the shared VirtuallyYours.database handle.
 */
package com.dallatix.virtuallyyours.core.models

import android.content.ContentValues
import android.database.Cursor
import android.util.Log
import com.dallatix.virtuallyyours.core.support.VirtuallyYours
import java.util.Objects

class MediaFile() {

    /**
     * -1 marks an object that was not read from the table; insert returns the stored row id but
     * does not write it back into this field.
     */
    @JvmField
    var id = -1L
    @JvmField
    var uuid = ""
    @JvmField
    var pathUrl = ""
    @JvmField
    var fileName = ""
    @JvmField
    var idTypeMedia = -1L
    @JvmField
    var size = -1L

    /**
     * The cursor must already sit on a row and contain every column read below. Objects.toString
     * turns NULL text into an empty string, while NULL numbers come back from getLong as 0.
     */
    private constructor(cursor: Cursor) : this() {
        uuid = Objects.toString(cursor.getString(cursor.getColumnIndex("UUID")), "")
        pathUrl = Objects.toString(cursor.getString(cursor.getColumnIndex("PathUrl")), "")
        fileName = Objects.toString(cursor.getString(cursor.getColumnIndex("Filename")), "")
        idTypeMedia = cursor.getLong(cursor.getColumnIndex("_idTypeMedia"))
        size = cursor.getLong(cursor.getColumnIndex("Size"))
        id = cursor.getLong(cursor.getColumnIndex("_id"))
    }

    /**
     * For example, if a row with this UUID exists, update reports 1 changed row and the else
     * branch looks up and returns that row's _id. Otherwise insert returns the new row id, or -1
     * on failure.
     */
    fun insert(): Long {
        val contentValues = ContentValues()

        contentValues.put("UUID", uuid)
        contentValues.put("PathUrl", pathUrl)
        contentValues.put("FileName", fileName)
        contentValues.put("_idTypeMedia", idTypeMedia)
        contentValues.put("Size", size)

        // update returns the number of rows it changed, so 0 means no row has this UUID yet.
        return if (VirtuallyYours.database.update("MEDIA", contentValues, "UUID = ?", arrayOf(uuid)) == 0) {
            Log.d("Db_Query","Inserting: ${toString()}")
            VirtuallyYours.database.insert("MEDIA", null, contentValues)
        } else {
            Log.d("Db_Query","Updated: ${toString()}")
            // update does not return the row id, so it is read again here; if several rows share
            // the UUID, the first one returned is used.
            val cursor = VirtuallyYours.database.rawQuery("SELECT _id FROM MEDIA WHERE UUID = ?", arrayOf(uuid))
            cursor.moveToFirst()
            val id = cursor.getLong(0)
            cursor.close()
            id
        }
    }

    /**
     * Removes every row with this UUID; the id field plays no part.
     */
    fun delete() {
        Log.d("Db_Query","Deleting: ${toString()}")
        VirtuallyYours.database.delete("MEDIA", "UUID = ?", arrayOf(uuid))
    }

    companion object QueryManager {

        fun getAllMedia(): ArrayList<MediaFile> {
            return exeQuery("SELECT * FROM MEDIA", null)
        }

        /**
         * Runs caller SQL with positional parameters. On an empty result, moveToFirst leaves
         * isAfterLast true, so the loop adds nothing and an empty list comes back. The cursor is
         * closed before returning.
         */
        fun exeQuery(query: String, params: Array<String>?): ArrayList<MediaFile> {
            val result = ArrayList<MediaFile>()
            val cursor = VirtuallyYours.database.rawQuery(query, params)
            cursor.moveToFirst()
            while (!cursor.isAfterLast) {
                result.add(MediaFile(cursor))
                cursor.moveToNext()
            }
            cursor.close()
            return result
        }

        /**
         * Only the FileName column of the stored row changes; the fileName field of the passed
         * object keeps its old value.
         */
        fun renameFile(mediaFile: MediaFile, newFileName: String) {
            val contentValues = ContentValues()
            contentValues.put("FileName", newFileName)
            VirtuallyYours.database.update("MEDIA", contentValues, "UUID = ?", arrayOf(mediaFile.uuid))
        }

        /**
         * firstOrNull yields null when no row has this _id.
         */
        fun getMedia(id: Long): MediaFile? {
            return exeQuery("SELECT * FROM MEDIA WHERE _id = ?", arrayOf(id.toString())).firstOrNull()
        }

        fun getMedia(UUID: String): MediaFile? {
            return exeQuery("SELECT * FROM MEDIA WHERE UUID = ?", arrayOf(UUID)).firstOrNull()
        }
    }

    override fun toString(): String {
        return "MediaFile{" +
                "uuid='" + uuid + '\'' +
                ", pathUrl='" + pathUrl + '\'' +
                ", fileName='" + fileName + '\'' +
                ", idTypeMedia=" + idTypeMedia +
                ", size=" + size +
                ", id=" + id +
                '}'
    }
}
