/*
 * Stores a language row in X_Language and reads it back, using Code as the key for an
 * update-or-insert. insert first runs an update matching this Code. It inserts only when the
 * update changed no row; otherwise it reads the existing _id back with a second query.
 * QueryManager turns each cursor row into a Language through the private cursor constructor.
 * toJson and toJsonElement serialize the fields with Gson.
 */
package com.dallatix.virtuallyyours.core.models

import android.content.ContentValues
import android.database.Cursor
import android.util.Log
import com.dallatix.virtuallyyours.core.support.VirtuallyYours
import com.google.gson.Gson
import com.google.gson.JsonElement
import java.util.ArrayList
import java.util.Objects

/**
 *  Rappresenta una lingua nel database:
 */
class Language {

    /**
     * Stays -1 unless the object was read from a cursor; insert returns the row id but does not
     * write it into this field, so delete needs an instance loaded through QueryManager.
     */
    @JvmField
    var id: Long = -1
    // Codice lingua
    @JvmField
    var code: String = ""
    // descrizione lingua
    @JvmField
    var description: String = ""

    constructor(code: String, description: String) {
        this.code = code
        this.description = description
    }

    private constructor(cursor: Cursor) {
        this.id = cursor.getLong(cursor.getColumnIndex("_id"))
        // Objects.toString with a default turns a NULL column into the given fallback, so code and
        // description never hold null.
        this.code = Objects.toString(cursor.getString(cursor.getColumnIndex("Code")), "")
        this.description = Objects.toString(cursor.getString(cursor.getColumnIndex("Description")), "")
    }

    fun insert(): Long {
        val cv = ContentValues()
        cv.put("Code", this.code)
        cv.put("Description", this.description)
        var id: Long = -1
        // update returns the number of rows it changed, so 0 means no row has this Code yet and a
        // new row is inserted; SQLiteDatabase.insert returns -1 if the insert fails.
        if (VirtuallyYours.database.update("X_Language", cv, "Code = ?", arrayOf(this.code)) == 0) {
            Log.d("Db_Query", "Inserting: " + this.toString())
            id = VirtuallyYours.database.insert("X_Language", null, cv)
        }else{
            Log.d("Db_Query", "Updated: " + this.toString())
            //Se aggiorno la lingua recupero comunque l'id con una seconda query
            val cursor = VirtuallyYours.database.rawQuery("SELECT _id FROM X_Language WHERE Code = ?", arrayOf(this.code))
            cursor.moveToFirst()
            id = cursor.getLong(0)
            cursor.close()
        }
        return id
    }

    fun delete() {
        Log.d("Db_Query", "Deleting: " + this.toString())
        VirtuallyYours.database.delete("X_Language", "_id = ?", arrayOf(this.id.toString()))
    }

    override fun toString(): String {
        return "Language{" +
                "id=" + id +
                ", code='" + code + '\'' +
                ", description='" + description + '\'' +
                '}'
    }

    fun toJsonElement(): JsonElement {
        val gson = Gson()
        // Round-trips through the JSON text from toJson to get a Gson tree instead of a string.
        return gson.fromJson(this.toJson(), JsonElement::class.java)
    }

    fun toJson(): String {
        val gson = Gson()
        return gson.toJson(this)
    }

    //region Query Manager
    object QueryManager {
        fun exeQuery(query: String, params: Array<String>?): ArrayList<Language> {
            val listLanguages = ArrayList<Language>()
            val cursor = VirtuallyYours.database.rawQuery(query, params)
            cursor.moveToFirst()
            // On an empty result moveToFirst leaves the cursor after the last row, so the loop
            // adds nothing and an empty list is returned.
            while (cursor.isAfterLast == false) {
                listLanguages.add(Language(cursor))
                cursor.moveToNext()
            }
            cursor.close()
            return listLanguages
        }

        fun getAllAvailableLanguages(): ArrayList<Language> {
            val query = "SELECT * FROM X_Language "
            return exeQuery(query, null)
        }

        fun getLanguage(code: String): Language? {
            val query = "SELECT * FROM X_Language WHERE Code = ?"
            // Returns null when no row has this code; if several rows share it, the first row in
            // the cursor wins.
            return exeQuery(query, arrayOf(code)).firstOrNull()
        }
    }
    //endregion

}
