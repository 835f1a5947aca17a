/*
 * Keeps one status row per path UUID and language in the PATHLIST_STATUS SQLite table, alongside
 * three JSON text fields and a last-update string. Instances come from a cursor row or from
 * explicit values, and insert writes them back as an upsert keyed on UUID plus Language.
 * QueryManager runs parameterized SELECTs through exeQuery, which builds one instance per row. The
 * lookups return either that list or its first entry. deletePathStatusList marks rows as deleted
 * by rewriting them through insert.
 */
package com.dallatix.virtuallyyours.core.models

import android.content.ContentValues
import android.database.Cursor
import android.util.Log
import com.dallatix.virtuallyyours.core.support.VirtuallyYours

class PathListStatus {
    /**
     * Stays -1 until the object is read from a row; insert returns the stored id without changing
     * this field.
     */
    var id: Long = -1
    var uuid: String = ""
    var language: String = ""
    var status: String = ""
    var json: String = ""
    var jsonMedia: String = ""
    var jsonCategory: String = ""
    var lastUpdate: String = ""

    constructor()

    /**
     * The cursor must already be positioned on a row; any NULL text column becomes an empty
     * string.
     */
    constructor(cursor: Cursor) {
        id = cursor.getLong(cursor.getColumnIndex("_id"))
        uuid = cursor.getString(cursor.getColumnIndex("UUID")) ?: ""
        language = cursor.getString(cursor.getColumnIndex("Language")) ?: ""
        status = cursor.getString(cursor.getColumnIndex("Status")) ?: ""
        json = cursor.getString(cursor.getColumnIndex("Json")) ?: ""
        jsonMedia = cursor.getString(cursor.getColumnIndex("JsonMedia")) ?: ""
        jsonCategory = cursor.getString(cursor.getColumnIndex("JsonCategory")) ?: ""
        lastUpdate = cursor.getString(cursor.getColumnIndex("LastUpdate")) ?: ""
    }

    constructor(
        language: String,
        uuid: String,
        status: String,
        json: String,
        jsonMedia: String,
        jsonCategory: String,
        lastUpdate: String
    ) {
        id = -1
        this.language = language
        this.uuid = uuid
        this.status = status
        this.json = json
        this.jsonMedia = jsonMedia
        this.jsonCategory = jsonCategory
        this.lastUpdate = lastUpdate
    }

    // Updates the row with the same UUID and language, or inserts a new one; returns the row id
    fun insert(): Long {
        val values = ContentValues().apply {
            put("UUID", uuid)
            put("Language", language)
            put("Status", status)
            put("Json", json)
            put("JsonMedia", jsonMedia)
            put("JsonCategory", jsonCategory)
            put("LastUpdate", lastUpdate)
        }

        // The update count tells whether a row with this UUID and Language exists; zero means an
        // insert, which returns the new row id.
        return VirtuallyYours.database.update(
            TABLE_PATHLISTSTATUS,
            values,
            "UUID = ? AND Language = ?",
            arrayOf(uuid, language)
        ).let {
            if (it == 0) {
                Log.d(TAG_DB, "Inserting: $this")
                VirtuallyYours.database.insert(TABLE_PATHLISTSTATUS, null, values)
            }else {
                Log.d(TAG_DB, "Updated: $this")
                // The _id is read back because update reports only a count; if several rows share
                // UUID and Language, all are updated and the first _id read is returned.
                VirtuallyYours.database.rawQuery(
                    "SELECT _id FROM $TABLE_PATHLISTSTATUS WHERE UUID = ? AND Language = ?", arrayOf(uuid, language)
                ).let { cursor ->
                    cursor.moveToFirst()
                    val id = cursor.getLong(0)
                    cursor.close()
                    id
                }
            }
        }
    }

    /**
     * Deletes by _id, so it reaches a stored row only when id was loaded from the database.
     */
    fun delete() {
        Log.d(TAG_DB, "Deleting: $this")
        VirtuallyYours.database.delete(
            TABLE_PATHLISTSTATUS,
            "_id = ?",
            arrayOf(id.toString())
        )
    }

    override fun toString(): String {
        return "PathListStatus(id=$id, uuid='$uuid', language='$language', status='$status', json='$json', jsonMedia='$jsonMedia', jsonCategory='$jsonCategory', lastUpdate='$lastUpdate')"
    }

    companion object {
        const val TAG_DB = "Db_Query"
        const val TABLE_PATHLISTSTATUS = "PATHLIST_STATUS"
        const val TYPE = "PATH_STATUS"
    }

    /**
     * Names are stored as text in Status, e.g. Status.delete.name gives "delete".
     */
    enum class Status {
        new,
        update,
        delete,
        ok
    }

    object QueryManager {
        fun exeQuery(query: String, params: Array<String>): ArrayList<PathListStatus> {
            val paths = ArrayList<PathListStatus>()
            // On an empty result moveToFirst leaves the cursor after the last row, so the loop is
            // skipped and an empty list is returned.
            VirtuallyYours.database.rawQuery(query, params).also { cursor ->
                cursor.moveToFirst()
                while (cursor.isAfterLast.not()) {
                    paths.add(PathListStatus(cursor))
                    cursor.moveToNext()
                }
                cursor.close()
            }
            return paths
        }

        fun getPathListStatus(language: String, uuid: String): PathListStatus? {
            return exeQuery(
                "SELECT * FROM $TABLE_PATHLISTSTATUS WHERE UUID = ? AND Language = ?",
                arrayOf(uuid, language)
            ).firstOrNull()
        }

        fun getPathListStatus(id: Long): PathListStatus? {
            return exeQuery(
                "SELECT * FROM $TABLE_PATHLISTSTATUS WHERE _id = ?",
                arrayOf(id.toString())
            ).firstOrNull()
        }

        /**
         * Uses the language code current at call time, so the same UUID can match a different row
         * after the language changes.
         */
        fun getPathListStatus(uuid: String): PathListStatus? {
            return exeQuery(
                "SELECT * FROM $TABLE_PATHLISTSTATUS WHERE uuid = ? AND Language = ?",
                arrayOf(uuid, VirtuallyYours.currentLanguage.code)
            ).firstOrNull()
        }

        fun getAllPathsListStatus(languageCode: String): List<PathListStatus> {
            return exeQuery(
                "SELECT * FROM $TABLE_PATHLISTSTATUS WHERE Language = ?",
                arrayOf(languageCode)
            )
        }

        fun getAllPathsListStatus(): List<PathListStatus> {
            return exeQuery(
                "SELECT * FROM $TABLE_PATHLISTSTATUS",
                arrayOf()
            )
        }

        // Maps each path UUID to its status row id for the given language id
        @JvmStatic
        fun getAllPathsListStatus(languageId: Long): HashMap<String, Long> {
            // The subquery turns the language _id into its Code from X_LANGUAGE, because rows
            // store codes; if two rows share a UUID, the later one wins, e.g. (A,4) then (A,7)
            // gives A→7.
            return exeQuery(
                "SELECT * FROM $TABLE_PATHLISTSTATUS WHERE Language IN (SELECT Code FROM X_LANGUAGE WHERE _id = ?)",
                arrayOf(languageId.toString())
            ).run {
                HashMap<String, Long>().apply {
                    this@run.forEach { path ->
                        put(path.uuid, path.id)
                    }
                }

            }
        }
    }

    /**
     * Each row found gets Status "delete" and an empty LastUpdate, then is saved by insert; ids
     * with no row give null and are skipped, so [5, 9] with only 5 stored changes row 5 alone.
     */
    fun deletePathStatusList(pathStatusIdListToDelete: List<Long>) {
        for (id in pathStatusIdListToDelete) {
            QueryManager
                .getPathListStatus(id)?.apply {
                this.status = PathListStatus.Status.delete.name
                this.lastUpdate = ""
            }?.insert()
        }
    }
}
