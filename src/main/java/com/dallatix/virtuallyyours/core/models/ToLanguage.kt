/*
 * Stores per-language texts (title, subtitle, description) and two media references for a remote
 * object identified by idRemote and typeRemote, one TO_LANGUAGE row per language. Reading a row
 * also looks up both media UUIDs through MediaFile.QueryManager, so each loaded object carries its
 * MediaFile instances, while insert() upserts on the remote id, language and type triple.
 * QueryManager builds objects from queries, uses the current language from VirtuallyYours when
 * none is given, and deletes the rows of every language for a remote object at once.
 */
package com.dallatix.virtuallyyours.core.models

import android.content.ContentValues
import android.database.Cursor
import android.util.Log
import com.dallatix.virtuallyyours.core.support.VirtuallyYours
import java.util.Objects

open class ToLanguage {
    private var id: Long = -1
    @JvmField
    var idLanguage: Long = -1
    @JvmField
    var idRemote: Long = -1
    @JvmField
    var title = ""
    @JvmField
    var subtitle = ""
    @JvmField
    var description = ""
    @JvmField
    var mediaUuid = ""
    @JvmField
    var mediaUuidThumb = ""
    @JvmField
    var lastUpdate = ""
    @JvmField
    var typeRemote = ""

    @JvmField
    var mediaFile: MediaFile?
    var mediaFileThumb: MediaFile?

    fun toLanguage(toLanguage: ToLanguage) {
        this.idLanguage = toLanguage.idLanguage
        this.title = toLanguage.title
        this.subtitle = toLanguage.subtitle
        this.description = toLanguage.description
        this.mediaFile = toLanguage.mediaFile
        this.mediaFileThumb = toLanguage.mediaFileThumb
    }

    /**
     * Expects the cursor on a TO_LANGUAGE row; null text columns become empty strings.
     */
    constructor(cursor: Cursor) {
            this.id = cursor.getLong(cursor.getColumnIndex("_id"))
            this.idLanguage = cursor.getLong(cursor.getColumnIndex("_idLanguage"))
            this.idRemote = cursor.getLong(cursor.getColumnIndex("_idRemote"))
            this.title = Objects.toString(cursor.getString(cursor.getColumnIndex("Title")), "")
            this.subtitle = Objects.toString(cursor.getString(cursor.getColumnIndex("Subtitle")), "")
            this.description = Objects.toString(cursor.getString(cursor.getColumnIndex("Description")), "")
            this.lastUpdate = Objects.toString(cursor.getString(cursor.getColumnIndex("LastUpdate")), "")
            this.typeRemote = Objects.toString(cursor.getString(cursor.getColumnIndex("TypeRemote")), "")

        // The UUID fields are loaded as well as resolved into mediaFile and mediaFileThumb, so
        // inserting a loaded object writes the same UUIDs back.
        mediaUuid = Objects.toString(cursor.getString(cursor.getColumnIndex("UuidMedia")), "")
        mediaUuidThumb = Objects.toString(cursor.getString(cursor.getColumnIndex("UuidMediaThumb")), "")

            this.mediaFile = MediaFile.QueryManager.getMedia(Objects.toString(cursor.getString(cursor.getColumnIndex("UuidMedia")), ""))
            this.mediaFileThumb = MediaFile.QueryManager.getMedia(Objects.toString(cursor.getString(cursor.getColumnIndex("UuidMediaThumb")), ""))
    }

    /**
     * A blank object starts with new MediaFile instances rather than null.
     */
    constructor() {
        mediaFile = MediaFile()
        mediaFileThumb = MediaFile()
    }

    // Updates the row for this remote id, language and type, or inserts a new one; returns the row id.
    open fun insert(): Long {
            val values = ContentValues()
            values.put("_idRemote", idRemote)
            values.put("_idLanguage", idLanguage)
            values.put("Title", title)
            values.put("Subtitle", subtitle)
            values.put("Description", description)
            values.put("LastUpdate", lastUpdate)
            values.put("TypeRemote", typeRemote)

            values.put("UuidMedia", mediaUuid)
            values.put("UuidMediaThumb", mediaUuidThumb)

            val result: Long

            // A zero count from update() means no row has this (remote id, language, type) triple
            // yet, so a new row is inserted.
            if ( VirtuallyYours.database.update("TO_LANGUAGE", values,
                    "_idRemote = ? AND _idLanguage = ? AND TypeRemote = ?", arrayOf(idRemote.toString(), idLanguage.toString(), typeRemote)) == 0) {
                Log.d("Db_Query", "Inserting: $this")
                result = VirtuallyYours.database.insert("TO_LANGUAGE", null, values)
            } else {
                Log.d("Db_Query", "Updated: $this")
                // update() gives no row id, so it is read back with the same three keys.
                val cursor = VirtuallyYours.database.rawQuery(
                        "SELECT _id FROM TO_LANGUAGE WHERE  _idRemote = ? AND _idLanguage = ? AND TypeRemote = ?",
                        arrayOf(idRemote.toString(), idLanguage.toString(), typeRemote))
                cursor.moveToFirst()
                result = cursor.getLong(0)
                cursor.close()
            }

        return result
    }

    override fun toString(): String {
        return "ToLanguage(id=$id, idLanguage=$idLanguage, idRemote=$idRemote, title='$title', subtitle='$subtitle', description='$description', mediaUuid='$mediaUuid', mediaUuidThumb='$mediaUuidThumb', lastUpdate='$lastUpdate', typeRemote='$typeRemote', mediaFile=$mediaFile, mediaFileThumb=$mediaFileThumb)"
    }



    object QueryManager {

        /**
         * On an empty result the cursor is already after last, so the loop adds nothing and an
         * empty list is returned.
         */
        fun exeQuery(query: String, args: Array<String>?): ArrayList<ToLanguage> {
            val result = ArrayList<ToLanguage>()
            val cursor = VirtuallyYours.database.rawQuery(query, args)
            cursor.moveToFirst()
            while (!cursor.isAfterLast) {
                result.add(ToLanguage(cursor))
                cursor.moveToNext()
            }
            cursor.close()

            return result
        }

        /**
         * Filters on the current language from VirtuallyYours; every matching row is returned.
         */
        fun getToLanguageList(idRemote: Long, typeRemote: String): ArrayList<ToLanguage> {
            val idLanguage = VirtuallyYours.currentLanguage.id
            return exeQuery("SELECT * FROM TO_LANGUAGE WHERE _idRemote = ? AND _idLanguage = ? AND TypeRemote = ?", arrayOf(idRemote.toString(), idLanguage.toString(), typeRemote))

        }

        /**
         * For example getToLanguage(5, t) reads the current language's row, while getToLanguage(5,
         * t, 2) reads language 2; with no match it returns a fresh ToLanguage with id -1 and empty
         * MediaFile objects, never null.
         */
        fun getToLanguage(idRemote: Long, typeRemote: String, idLanguage: Long? = null): ToLanguage {
            val language = idLanguage ?: VirtuallyYours.currentLanguage.id
            val list = exeQuery("SELECT * FROM TO_LANGUAGE WHERE _idRemote = ? AND _idLanguage = ? AND TypeRemote = ?", arrayOf(idRemote.toString(), language.toString(), typeRemote))

            return if(list.size > 0)
                list[0]
            else
                ToLanguage()
        }

        /**
         * No language filter, so this removes the rows of every language for that remote object.
         */
        @JvmStatic
        fun delete(idRemote: Long, typeRemote: String) {
            VirtuallyYours.database
                    .delete("TO_LANGUAGE", "_idRemote = ? AND TypeRemote = ?",
                    arrayOf(idRemote.toString(), typeRemote))
        }
    }


}
