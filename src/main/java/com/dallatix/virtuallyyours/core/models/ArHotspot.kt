/*
 * Maps one row of AR_HOTSPOT, a hotspot that belongs to an Ar through _idAr, and carries two sets
 * of translations: its own, stored under TYPE, and a list filed under ArHotspotItem.TYPE, both
 * keyed by the hotspot's database id. Ar loads its hotspots through
 * QueryManager.getArHotspotsFromAr. insert upserts the row by UUID, and delete removes the row and
 * both sets of translations.
 */
package com.dallatix.virtuallyyours.core.models

import android.content.ContentValues
import android.database.Cursor
import android.util.Log
import com.dallatix.virtuallyyours.core.support.VirtuallyYours

class ArHotspot: ToLanguage {
    companion object {
        const val TYPE:String = "AR_HOTSPOT"
    }
    public var id:Long = -1L
    @JvmField public var idTypeMedia:Long = -1L
    @JvmField public var idAr: Long = -1L
    @JvmField public var uuid:String = ""
    public var tag:String = ""
    @JvmField public var hotspotId:String= ""
    @JvmField public var logoId:String = ""
    /**
     * Translations of the hotspot's items; the cursor constructor reads them as a list, and insert
     * does not write them.
     */
    @JvmField public var arHotspotItemsToLanguage:ArrayList<ToLanguage> = ArrayList()
    constructor(){
        id  = -1L
        idTypeMedia = -1L
        idAr  = -1L
        uuid  = ""
        tag  = ""
        hotspotId = ""
        logoId  = ""
    }

    internal constructor(cursor: Cursor):super(){
        // The id is read before both ToLanguage lookups, because they are keyed on it.
        id = cursor.getLong(cursor.getColumnIndex("_id"))
        idTypeMedia  = cursor.getLong(cursor.getColumnIndex("_idTypeMedia"))
        idAr  =  cursor.getLong(cursor.getColumnIndex("_idAr"))
        uuid =  cursor.getString(cursor.getColumnIndex("UUID")) ?: ""
        toLanguage(ToLanguage.QueryManager.getToLanguage(id, TYPE))
        tag = cursor.getString(cursor.getColumnIndex("Tag")) ?: ""
        hotspotId = cursor.getString(cursor.getColumnIndex("HotspotId")) ?: ""
        logoId =  cursor.getString(cursor.getColumnIndex("LogoId")) ?: ""
        arHotspotItemsToLanguage = ToLanguage.QueryManager.getToLanguageList(id, ArHotspotItem.TYPE)
    }

    // Updates the row with the same UUID, or inserts a new one if none matched
    override fun insert(): Long {
        // This local shadows the id field, so the object's id stays as it was and callers need the
        // return value.
        var id = -1L
        val values = ContentValues()


        values.put("UUID", uuid)
        values.put("Tag", tag)
        values.put("HotspotId", hotspotId)
        values.put("LogoId", logoId)
        // The parent Ar and media type links are written along with the text columns, keeping
        // their -1 defaults if they were never set.
        values.put("_idAr", idAr)
        values.put("_idTypeMedia", idTypeMedia)

        val updatedRows = VirtuallyYours.database.update("AR_HOTSPOT", values, "UUID = ?", arrayOf(uuid))

        if(updatedRows == 0){
            Log.d("Db_Query", "Inserting: $this")
            id = VirtuallyYours.database.insert("AR_HOTSPOT", null, values)
        }else{
            Log.d("Db_Query", "Updated: $this")
            // Rows were updated, so the existing _id is looked up; with duplicate UUIDs, the first
            // row returned wins.
            val cursor = VirtuallyYours.database.rawQuery("SELECT _id FROM AR_HOTSPOT WHERE UUID = ?",arrayOf(uuid))
            cursor.moveToFirst()
            id = cursor.getLong(0)
            cursor.close()
        }
        return id
    }

    /**
     * Deletes the hotspot's own ToLanguage entries and those stored under ArHotspotItem.TYPE with
     * its id.
     */
    fun delete(){
        Log.d("Db_Query", "Deleting: ${this.toString()}")
        VirtuallyYours.database.delete("AR_HOTSPOT", "_id = ?", arrayOf(""+id))
        ToLanguage.QueryManager.delete(id, TYPE)
        ToLanguage.QueryManager.delete(id, ArHotspotItem.TYPE)
    }

    object QueryManager{
        fun exeQuery(query:String?, params:kotlin.Array<String>?):ArrayList<ArHotspot> {
            val arHotspots = ArrayList<ArHotspot>()
            val cursor: Cursor = VirtuallyYours.database.rawQuery(query,params)
            cursor.moveToFirst()
            while(!cursor.isAfterLast){
                arHotspots.add(ArHotspot(cursor))
                cursor.moveToNext()
            }
            cursor.close()
            return arHotspots
        }

        /**
         * Returns every hotspot whose _idAr equals the given Ar id, in query order, or an empty
         * list if there are none.
         */
        fun getArHotspotsFromAr(idAr:Long): ArrayList<ArHotspot>{
            return exeQuery("SELECT * FROM AR_HOTSPOT Where _idAr = ?",arrayOf(idAr.toString()))
        }
    }

    override fun toString(): String {
        return "ArHotspot(id=$id, idTypeMedia=$idTypeMedia, idAr=$idAr, uuid='$uuid', tag='$tag', hotspotId='$hotspotId', logoId='$logoId', arHotspotItemsToLanguage=$arHotspotItemsToLanguage) ${super.toString()}"
    }


}
