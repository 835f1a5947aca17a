/*
 * Models a MAP row: a geographic box given by its top-left and bottom-right corners, the pixel
 * size of its image, a UUID and a tag. Reading a row from a cursor also loads the map's MapItem
 * rows and applies the ToLanguage data stored under this id and TYPE, so each loaded map runs
 * further queries. insert is an update-or-insert keyed by UUID, and delete removes the map row,
 * its MAP_ITEM rows and its ToLanguage entries. The QueryManager methods build SQL and pass it to
 * exeQuery, which builds one Map per row.
 */
package com.dallatix.virtuallyyours.core.models

import android.content.ContentValues
import android.database.Cursor
import android.text.TextUtils
import android.util.Log
import com.dallatix.virtuallyyours.core.support.VirtuallyYours
import java.util.ArrayList
import java.util.Objects
import kotlin.jvm.JvmStatic

/**
 * insert overrides the ToLanguage version, and toLanguage and super.toString are inherited from
 * it.
 */
class Map: ToLanguage {
    var id: Long
    @JvmField
    var uuid: String
    @JvmField
    var topLeftLatitude: Double
    @JvmField
    var topLeftLongitude: Double
    @JvmField
    var bottomRightLatitude: Double
    @JvmField
    var bottomRightLongitude: Double
    @JvmField
    var imageWidth: Int
    @JvmField
    var imageHeight: Int
    var mapItemList: ArrayList<MapItem>
    @JvmField
    var tag: String

    /**
     * The -1 values mark coordinates, sizes and an id that have not been set or loaded yet.
     */
    constructor() {
        this.id = -1
        this.uuid = ""
        this.topLeftLatitude = -1.0
        this.topLeftLongitude = -1.0
        this.bottomRightLatitude = -1.0
        this.bottomRightLongitude = -1.0
        this.imageWidth = -1
        this.imageHeight = -1
        this.mapItemList = arrayListOf()
        this.tag = ""
    }
    private constructor(cursor: Cursor) {
        this.id = cursor.getLong(cursor.getColumnIndex("_id"))
        this.uuid = Objects.toString(cursor.getString(cursor.getColumnIndex("UUID")), "")
        this.topLeftLatitude = cursor.getDouble(cursor.getColumnIndex("TopLeftLatitude"))
        this.topLeftLongitude = cursor.getDouble(cursor.getColumnIndex("TopLeftLongitude"))
        this.bottomRightLatitude = cursor.getDouble(cursor.getColumnIndex("BottomRightLatitude"))
        this.bottomRightLongitude= cursor.getDouble(cursor.getColumnIndex("BottomRightLongitude"))
        this.imageWidth = cursor.getInt(cursor.getColumnIndex("ImageWidth"))
        this.imageHeight = cursor.getInt(cursor.getColumnIndex("ImageHeight"))
        // Each MapItem built here runs its own Poi and MediaFile queries, so loading a map with 10
        // items adds at least 20 more lookups.
        this.mapItemList = MapItem.QueryManager.getMapItemsFromIdMap(this.id)
        // Language data is matched by this id together with TYPE, so a row with the same numeric
        // id under another type is not picked up.
        toLanguage(ToLanguage.QueryManager.getToLanguage(this.id, TYPE))
        this.tag = Objects.toString(cursor.getString(cursor.getColumnIndex("Tag")), "")
    }
    override fun insert(): Long {
        val cv = ContentValues()
        cv.put("UUID", this.uuid)
        cv.put("TopLeftLatitude", this.topLeftLatitude)
        cv.put("TopLeftLongitude", this.topLeftLongitude)
        cv.put("BottomRightLatitude", this.bottomRightLatitude)
        cv.put("BottomRightLongitude", this.bottomRightLongitude)
        cv.put("ImageWidth", this.imageWidth)
        cv.put("ImageHeight", this.imageHeight)
        cv.put("Tag", this.tag)
        var mapId = -1L
        // The update is matched on UUID and 0 changed rows means the map is new. Every listed
        // column is overwritten on an existing row, and _id is left unchanged.
        if (VirtuallyYours.database.update("MAP", cv, "UUID = ?", arrayOf(this.uuid)) == 0) {
            Log.d("Db_Query", "Inserting: " + this.toString())
            //Se false il record non esiste aggiungo la mappa al database
            mapId = VirtuallyYours.database.insert("MAP", null, cv)
        } else {
            Log.d("Db_Query", "Updated: " + this.toString())
            //Se aggiorno la mappa recupero comunque l'id con una seconda query
            val cursor = VirtuallyYours.database.rawQuery("SELECT _id FROM MAP WHERE UUID = ?", arrayOf(this.uuid))
            cursor.moveToFirst()
            mapId = cursor.getLong(0)
            cursor.close()
        }
        return mapId
    }
    fun delete() {
        Log.d("Db_Query", "Deleting: " + this.toString())
        // Each delete runs as its own statement, all keyed by this map's id. Item rows are matched
        // through _idMap, and ToLanguage entries are matched through id plus TYPE.
        VirtuallyYours.database.delete("MAP", "_id = ?", arrayOf(this.id.toString()))
        VirtuallyYours.database.delete("MAP_ITEM", "_idMap = ?", arrayOf(this.id.toString()))
        ToLanguage.QueryManager.delete(id, TYPE)
    }
    override fun toString(): String {
        return ("Map(id="
                + id + ", uuid='" + uuid + '\''
                + ", topLeftLatitude=" + topLeftLatitude
                + ", topLeftLongitude=" + topLeftLongitude
                + ", bottomRightLatitude=" + bottomRightLatitude
                + ", bottomRightLongitude=" + bottomRightLongitude
                + ", imageWidth=" + imageWidth + ", imageHeight=" + imageHeight
                + ", mapItemList=" + mapItemList +
                ", tag='" + tag + '\'' + ") " + super.toString())
    }
    companion object{
        //TAG STRING PER L'INSERIMENTO DEL ToLanguage nel DB
        const val TYPE = "MAP"
    }

    //region QUERY MANAGER
    object QueryManager{
        fun exeQuery(query: String, params: Array<String>?): ArrayList<Map> {
            val listMaps = ArrayList<Map>()
            val cursor = VirtuallyYours.database.rawQuery(query, params)
            cursor.moveToFirst()
            // An empty cursor is already after the last row, so the result is an empty list.
            while (cursor.isAfterLast == false) {
                listMaps.add(Map(cursor))
                cursor.moveToNext()
            }
            cursor.close()
            return listMaps
        }

        @JvmStatic
        fun getMap(id: Long): Map?  {
            val query = "SELECT * FROM MAP WHERE _id = ?"
            return exeQuery(query, arrayOf(id.toString())).firstOrNull()
        }
        fun getMaps(): ArrayList<Map> {
            val query = "SELECT * FROM MAP"
            return exeQuery(query, null)
        }

        private fun getIdListFromMapItem(listMapItem: ArrayList<MapItem>): ArrayList<Long>{
            val listId = ArrayList<Long>()
            for (item in listMapItem){
                listId.add(item.id)
            }
            return listId
        }
        /**
         * Item ids are written into the SQL text, not bound as parameters: items 4 and 9 give "_id
         * IN (4,9)". The subquery maps those item ids to their _idMap, so a map owning several of
         * the listed items is returned once.
         */
        fun getMapsFromidMapItemList(listMapItem: ArrayList<MapItem>): ArrayList<Map> {
            val query = "SELECT * FROM MAP" +
                    " WHERE _id IN (" +
                    "SELECT _idMap FROM MAP_ITEM" +
                    " WHERE _id IN ("+ TextUtils.join(",", getIdListFromMapItem(listMapItem))  +")" +
                    ")"
            return exeQuery(query, null)
        }

        fun getMapByUUID(uuid: String): Map?{
            val query = "SELECT * FROM MAP Where UUID = ?"
            // Returns null when no map has this UUID.
            return exeQuery(query, arrayOf(uuid)).firstOrNull()
        }

    }
    //endregion
}
