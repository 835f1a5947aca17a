/*
 * Models a MAP_ITEM row: a point on one map (_idMap) with latitude and longitude, x and y
 * coordinates, a link to a Poi through _idPoi and a link to a MediaFile through UuidMedia. The
 * cursor constructor loads the linked Poi and MediaFile at once, so every row read costs two more
 * lookups. insert is an update-or-insert keyed by UUID, and delete removes only this row.
 * QueryManager selects items by map, by path visibility, by a list of poi ids or by id, and feeds
 * the result to exeQuery.
 */
package com.dallatix.virtuallyyours.core.models

import android.content.ContentValues
import android.database.Cursor
import android.text.TextUtils
import android.util.Log
import com.dallatix.virtuallyyours.core.support.VirtuallyYours
import java.util.ArrayList
import java.util.Objects

/**
 * rappresenta un singolo punto/elemento della mappa
 */
class MapItem {

    /**
     * Stays -1 unless read from a cursor; insert returns the row id without storing it here.
     */
    var id: Long
    @JvmField
    var uuid: String
    @JvmField
    var idMap: Long
    @JvmField
    var latitude: Double
    @JvmField
    var longitude: Double
    @JvmField
    var xCoord: Double
    @JvmField
    var yCoord: Double
    @JvmField
    var idPoi: Long
    /**
     * Nullable because the value read from a cursor is whatever Poi.QueryManager.getPoi returns
     * for idPoi.
     */
    var poi: Poi?
    @JvmField
    var mediaUuid: String
    var mediaFile: MediaFile?

    constructor() {
        this.id = -1
        this.uuid = ""
        this.idMap = -1
        this.latitude = -1.0
        this.longitude = -1.0
        this.xCoord = -1.0
        this.yCoord = -1.0
        this.idPoi = -1
        // The default constructor fills poi and mediaFile with new empty objects rather than null.
        this.poi = Poi()
        this.mediaUuid = ""
        this.mediaFile = MediaFile()
    }

    private constructor(cursor: Cursor) {
        this.id = cursor.getLong(cursor.getColumnIndex("_id"))
        this.uuid = Objects.toString(cursor.getString(cursor.getColumnIndex("UUID")),"")
        this.idMap = cursor.getLong(cursor.getColumnIndex("_idMap"))
        this.latitude = cursor.getDouble(cursor.getColumnIndex("Latitude"))
        this.longitude = cursor.getDouble(cursor.getColumnIndex("Longitude"))
        this.xCoord = cursor.getDouble(cursor.getColumnIndex("XCoord"))
        this.yCoord = cursor.getDouble(cursor.getColumnIndex("YCoord"))
        this.idPoi = cursor.getLong(cursor.getColumnIndex("_idPoi"))
        this.poi = Poi.QueryManager.getPoi(this.idPoi)
        this.mediaUuid = Objects.toString(cursor.getString(cursor.getColumnIndex("UuidMedia")),"")
        // Looks the media file up by the same UuidMedia value that was just stored in mediaUuid.
        this.mediaFile = MediaFile.QueryManager.getMedia(Objects.toString(cursor.getString(cursor.getColumnIndex("UuidMedia")),""))
    }

    fun insert(): Long {
        val cv = ContentValues()
        cv.put("UUID", this.uuid)
        cv.put("_idMap", this.idMap)
        cv.put("Latitude", this.latitude)
        cv.put("Longitude", this.longitude)
        cv.put("XCoord", this.xCoord)
        cv.put("YCoord", this.yCoord)
        cv.put("_idPoi", this.idPoi)
        cv.put("UuidMedia", this.mediaUuid)
        var id: Long = -1
        // Matched on UUID. All listed columns are overwritten on an existing row, including
        // _idMap, so saving an existing UUID with another idMap moves that item to the other map.
        if (VirtuallyYours.database.update("MAP_ITEM", cv, "UUID = ?", arrayOf(this.uuid)) == 0) {
            Log.d("Db_Query", "Inserting: " + this.toString())
            id = VirtuallyYours.database.insert("MAP_ITEM", null, cv)
        }else{
            Log.d("Db_Query", "Updated: " + this.toString())
            //Se aggiorno l'elemento recupero comunque l'id con una seconda query
            val cursor = VirtuallyYours.database.rawQuery("SELECT _id FROM MAP_ITEM WHERE UUID = ?", arrayOf(this.uuid))
            cursor.moveToFirst()
            id = cursor.getLong(0)
            cursor.close()
        }
        return id
    }

    fun delete() {
        Log.d("Db_Query", "Deleting: " + this.toString())
        // Only the MAP_ITEM row is removed; the Poi and MediaFile it points to are left in place.
        VirtuallyYours.database.delete("MAP_ITEM", "_id = ?", arrayOf(this.id.toString()))
    }

    override fun toString(): String {
        return "MapItem{" +
                "idMap=" + idMap +
                ", id=" + id +
                ", UUID='" + uuid + '\'' +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", xCoord=" + xCoord +
                ", yCoord=" + yCoord +
                ", idPoi=" + idPoi +
                ", poi=" + poi +
                ", mediaUuid='" + mediaUuid + '\'' +
                ", mediaFile=" + mediaFile?.toString() +
                '}'
    }

    companion object{
        const val TYPE = "MAP_ITM"
    }

    //region QUERY MANAGER
    object QueryManager{
        fun exeQuery(query: String, params: Array<String>?): ArrayList<MapItem> {
            val listMaps = ArrayList<MapItem>()
            val cursor = VirtuallyYours.database.rawQuery(query, params)
            cursor.moveToFirst()
            // Returns an empty list when the query matches nothing.
            while (cursor.isAfterLast == false) {
                listMaps.add(MapItem(cursor))
                cursor.moveToNext()
            }
            cursor.close()
            return listMaps
        }
        fun getMapItemsFromIdMap(idMap: Long): ArrayList<MapItem> {
            val query = "SELECT * FROM MAP_ITEM" +
                    " WHERE _idMap = ?"
            return exeQuery(query, arrayOf(idMap.toString()))
        }

        /**
         * An item is kept when its poi has a POI_TO_ORDER row for this path with IsHidden = 0. A
         * poi that is hidden in this path, or that is listed only under other paths, leaves its
         * items out.
         */
        fun getMapItemsVisibleFromIdMap(idMap: Long, idPath: Long): ArrayList<MapItem> {
            val query = "SELECT * FROM MAP_ITEM" +
                    " WHERE _idMap = ?" +
                    " AND _idPoi IN (" +
                    "SELECT _idPoi FROM POI_TO_ORDER" +
                    " WHERE _idPath = ? AND IsHidden = 0" +
                    ")"
            return exeQuery(query, arrayOf(idMap.toString(), idPath.toString()))
        }

        fun getMapItemsFromPoiList(idPoiList: ArrayList<Long>):ArrayList<MapItem>{
            val query = "SELECT * FROM MAP_ITEM" +
                    " WHERE _idPoi IN (" + TextUtils.join(",", idPoiList) + ")"
            return exeQuery(query, null)
        }


        fun getMapItemFromId(idMapItem: Long): MapItem? {
            val query = "SELECT * FROM MAP_ITEM" +
                    " WHERE _id = ?"
            return exeQuery(query, arrayOf(idMapItem.toString())).firstOrNull()
        }


        fun getMapItemFromIdPoi(idMap: Long, idPoi: Long): MapItem? {
            val query = "SELECT * FROM MAP_ITEM" +
                    " WHERE _idPoi = ?" +
                    " AND _idMap = ?"
            // Arguments are passed as idPoi and then idMap to follow the order of the
            // placeholders, which is the reverse of the parameter order.
            return exeQuery(query, arrayOf(idPoi.toString(), idMap.toString())).firstOrNull()
        }
    }
    //endregion
}
