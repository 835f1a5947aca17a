/*
 * Maps one row of the AR table to an object and back, loading the row's translations and its AR
 * hotspots alongside it. The cursor constructor is reached only through QueryManager, which runs a
 * query and builds one Ar per row. insert upserts the scalar columns keyed by UUID, and delete
 * removes the row by its database id along with the ToLanguage entries filed under TYPE.
 */
package com.dallatix.virtuallyyours.core.models

import android.content.ContentValues
import android.database.Cursor
import android.util.Log
import com.dallatix.virtuallyyours.core.support.VirtuallyYours

class Ar: ToLanguage{

    @JvmField public var uuid:String = ""
    @JvmField public var id:Long = -1L
    public var tag:String = ""
    @JvmField public var mode:String = ""
    @JvmField public var model:String = ""
    @JvmField public var viewMode:String = ""
    @JvmField public var arHotspots:ArrayList<ArHotspot> = ArrayList()

    companion object {
        // Key under which this object's ToLanguage entries are stored together with its id.
        const val TYPE:String = "PAR_SCN"
    }

    constructor()

    private constructor(cursor:Cursor){
        // The id is read first because the translation and hotspot lookups below are keyed on it;
        // a null text column becomes an empty string.
        id =  cursor.getLong(cursor.getColumnIndex("_id"))
        uuid =  cursor.getString(cursor.getColumnIndex("UUID")) ?: ""
        tag =  cursor.getString(cursor.getColumnIndex("Tag")) ?: ""
        mode =  cursor.getString(cursor.getColumnIndex("Mode")) ?: ""
        model =  cursor.getString(cursor.getColumnIndex("Model")) ?: ""
        viewMode =  cursor.getString(cursor.getColumnIndex("ViewMode")) ?: ""
        toLanguage(ToLanguage.QueryManager.getToLanguage(id, TYPE))
        arHotspots = ArHotspot.QueryManager.getArHotspotsFromAr(id)
    }


    // Updates the row with the same UUID, or inserts a new one if none matched
    override fun insert(): Long {
        // This local shadows the id field, so the object's own id is left unchanged and callers
        // must use the returned value. Only the five columns below are written; hotspots and
        // translations are not saved here.
        var id = -1L
        val values = ContentValues()

        values.put("UUID", uuid)
        values.put("Tag", tag)
        values.put("Mode", mode)
        values.put("Model", model)
        values.put("ViewMode", viewMode)

        val updatedRows = VirtuallyYours.database.update("AR", values, "UUID = ?", arrayOf(uuid))

        if(updatedRows == 0){
            Log.d("Db_Query", "Inserting: $this")
            id = VirtuallyYours.database.insert("AR", null, values)
        }else{
            Log.d("Db_Query", "Updated: $this")
            // The update matched at least one row, so the existing _id is fetched; if several rows
            // share the UUID, the first one returned is used.
            val cursor = VirtuallyYours.database.rawQuery("SELECT _id FROM AR WHERE UUID = ?",arrayOf(uuid))
            cursor.moveToFirst()
            id = cursor.getLong(0)
            cursor.close()
        }
        return id
    }

    fun delete(){
        Log.d("Db_Query", "Deleting: $this")
        VirtuallyYours.database.delete("AR", "_id = ?", arrayOf(""+id))
        ToLanguage.QueryManager.delete(id, TYPE)
    }

    object QueryManager{
        fun exeQuery(query:String?, params:Array<String>?):ArrayList<Ar>{
            val ars = ArrayList<Ar>()
            val cursor: Cursor = VirtuallyYours.database.rawQuery(query,params)
            cursor.moveToFirst()
            // On an empty result moveToFirst leaves the cursor after the last row, so the loop is
            // skipped and an empty list is returned.
            while(!cursor.isAfterLast){
                ars.add(Ar(cursor))
                cursor.moveToNext()
            }
            cursor.close()
            return ars
        }

        @JvmStatic
        fun getAr(idAr:Long):Ar?{
            return exeQuery("SELECT * FROM AR WHERE _id = ?", arrayOf(""+idAr)).firstOrNull()
        }

        @JvmStatic
        fun getAr(uuidAr:String):Ar?{
            return exeQuery("SELECT * FROM AR WHERE UUID = ?", arrayOf(""+uuidAr)).firstOrNull()
        }


    }

    override fun toString(): String {
        return "Ar{" +
                "uuid='" + uuid + '\'' +
                ", id=" + id.toString() +
                ", tag='" + tag + '\'' +
                ", mode='" + mode + '\'' +
                ", model='" + model + '\'' +
                ", viewMode='" + viewMode + '\'' +
                ", arHotspots=" + arHotspots.toString() +
                '}'
    }

}
