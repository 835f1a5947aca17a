/*
 * Loads and stores rows of the SHEET table. Each loaded Sheet also fills its translations through
 * ToLanguage, keyed by its id and TYPE, and its SheetItem list. insert upserts by UUID only,
 * delete removes the sheet together with its items and translation rows, and QueryManager builds
 * instances from query rows.
 */
package com.dallatix.virtuallyyours.core.models

import android.content.ContentValues
import android.database.Cursor
import android.util.Log
import com.dallatix.virtuallyyours.core.support.VirtuallyYours
import java.util.Objects
import kotlin.jvm.JvmStatic

class Sheet: ToLanguage {
    @JvmField
    var id: Long
    @JvmField
    var uuid: String
    @JvmField
    var tag: String

    @JvmField
    var sheetItemList: ArrayList<SheetItem> = ArrayList()

    /**
     * Private, so rows become Sheets only through QueryManager.exeQuery. Null UUID or Tag become
     * empty strings. Each row triggers two more queries, one for translations and one for items.
     */
    private constructor(c: Cursor): super() {
        this.id = c.getLong(c.getColumnIndex("_id"))
        this.uuid = Objects.toString(c.getString(c.getColumnIndex("UUID")),"")
        this.tag = Objects.toString(c.getString(c.getColumnIndex("Tag")),"")
        toLanguage(ToLanguage.QueryManager.getToLanguage(id, Sheet.TYPE))
        this.sheetItemList = SheetItem.QueryManager.getSheetItemsFromIdSheet(id)
    }

    constructor(): super() {
        this.id = -1
        this.uuid = ""
        this.tag = ""
        this.sheetItemList = ArrayList()
    }

    /**
     * UUID acts as the key: rows with this UUID are updated, and only when none exist is a new row
     * inserted, then its _id is returned. Items and translations are not written here, and this.id
     * is not set.
     */
    override fun insert(): Long {
        val row: Long
        val newData = ContentValues()
        newData.put("UUID", uuid)
        newData.put("Tag", tag);

        if(VirtuallyYours.database.update("SHEET",newData,"UUID = ?",arrayOf(uuid)) == 0 )
        {
            Log.d("Db_Query", "Inserting: " + this.toString())
            //Inserisco nella tabella data l'inserimento
            row = VirtuallyYours.database.insert("SHEET", null, newData)
        }
        else
        {
            Log.d("Db_Query", "Updated: " + this.toString())
            //Devo recuperarmi il numero di riga
            val cursor = VirtuallyYours.database.rawQuery("SELECT _id FROM SHEET WHERE UUID = ?",
                arrayOf(uuid))
            cursor.moveToFirst()
            row = cursor.getLong(0)
            cursor.close()
        }
        return row
    }

    /**
     * Works on id, so the object must come from the database or have its id assigned; it removes
     * the sheet row, its SHEET_ITEM rows, and its translation rows for TYPE.
     */
    fun delete(){
        Log.d("Db_Query", "Deleting: " + this.toString() )
        VirtuallyYours.database.delete("SHEET","_id = ?",
            arrayOf(id.toString()))

        VirtuallyYours.database.delete("SHEET_ITEM","_idSheet = ?",
            arrayOf(id.toString()))

        ToLanguage.QueryManager.delete(id, TYPE)
    }

    override fun toString(): String {
        return "Sheet(id=$id, uuid='$uuid', sheetItemList=$sheetItemList, tag='$tag') " + super.toString()
    }

    companion object {
        const val TYPE = "SHT"
    }

    object QueryManager{
        /**
         * The query must return the _id, UUID and Tag columns read by the private cursor
         * constructor.
         */
        fun exeQuery(query: String, queryParameters: Array<String>): ArrayList<Sheet> {
            val out = ArrayList<Sheet>()
            val c = VirtuallyYours.database.rawQuery(query, queryParameters)

            c.moveToFirst()

            while (!c.isAfterLast) {
                out.add(Sheet(c))
                c.moveToNext()
            }
            c.close()


            return out
        }

        @JvmStatic fun getSheet(id: Long): Sheet?{
            val l = exeQuery("SELECT * FROM SHEET WHERE _id = ?",
                arrayOf(id.toString()))
            if(l.size > 0)
                return l[0]
            else
                return null
        }



        /**
         * Returns the first sheet whose UUID matches, or null when none does.
         */
        fun getSheet(UUID: String): Sheet?{
            val l = exeQuery("SELECT * FROM SHEET WHERE UUID = ?",
                arrayOf(UUID))

            if(l.size > 0)
                return l[0]
            else
                return null
        }

    }
}
