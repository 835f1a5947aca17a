/*
 * Stores circular GPS zones, each a centre with a radius, in the GPS table, and finds the zones
 * that contain a given position. getGpsList reads every row, and exeQuery keeps only those whose
 * centre lies within radius of the current coordinates. The distance is measured with Android's
 * Location.distanceTo. insert and delete follow the same UUID-keyed upsert and id-keyed delete as
 * the other models, through the shared VirtuallyYours.database.
 */
package com.dallatix.virtuallyyours.core.models

import android.content.ContentValues
import android.database.Cursor
import android.location.Location
import android.util.Log
import com.dallatix.virtuallyyours.core.support.VirtuallyYours

class Gps() {

    companion object {
        const val TYPE = "GPS";

        //Tabella GPS
        object Table {
            const val NAME = "GPS"
            const val COL_ID = "_id"
            const val COL_UUID = "UUID"
            const val COL_LATITUDE = "Latitude"
            const val COL_LONGITUDE = "Longitude"
            const val COL_RADIUS = "Radius"
        }
    }


    var id = -1L;
    @JvmField
    var uuid = "";
    /**
     * Latitude, longitude and radius default to -1. A zone with a negative radius is never
     * returned, because a distance is never below zero.
     */
    @JvmField
    var latitude = -1.0;
    @JvmField
    var longitude = -1.0;
    @JvmField
    var radius = -1.0;

    constructor(cursor: Cursor) : this() {
        id = cursor.getLong(cursor.getColumnIndex(Table.COL_ID));
        uuid = cursor.getString(cursor.getColumnIndex(Table.COL_UUID)) ?: "";
        latitude = cursor.getDouble(cursor.getColumnIndex(Table.COL_LATITUDE));
        longitude = cursor.getDouble(cursor.getColumnIndex(Table.COL_LONGITUDE));
        radius = cursor.getDouble(cursor.getColumnIndex(Table.COL_RADIUS));
    }

    fun insert(): Long {
        //inserisco il record
        val insertValues = ContentValues();
        insertValues.put(Table.COL_UUID, uuid);
        insertValues.put(Table.COL_LATITUDE, latitude);
        insertValues.put(Table.COL_LONGITUDE, longitude);
        insertValues.put(Table.COL_RADIUS, radius);

        // Zero rows matched by the update means the UUID is new, so the row is inserted and its
        // rowid, or -1 on failure, is returned. Otherwise the _id of the first row with that UUID
        // is returned.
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

    fun delete() {
        Log.d("Db_Query", "Deleting: ${this.toString()}");
        //elimino il record
        VirtuallyYours.database.delete(Table.NAME, "${Table.COL_ID} = ?", arrayOf(id.toString()));
    }

    object QueryManager {
        fun exeQuery(query: String, param: Array<String>?, currLatitude: Double, currLongitude: Double) : ArrayList<Gps> {
            var retList = arrayListOf<Gps>();
            val cursor = VirtuallyYours.database.rawQuery(query, param);
            cursor.moveToFirst();
            while (!cursor.isAfterLast) {
                val curr = Gps(cursor);
                // The cursor moves on before the distance test, so a row that is skipped cannot
                // stall the loop.
                cursor.moveToNext();
                // A zone is kept when the distance is less than or equal to the radius, so the
                // border counts. Example: a zone with radius 100 whose centre is 80 away is kept,
                // and one 120 away is not.
                if (calculateDistance(curr.latitude, curr.longitude, currLatitude, currLongitude) <= curr.radius)
                    retList.add(curr);
            }
            cursor.close();

            return retList;
        }

        /**
         * distanceTo measures in metres, so Radius is compared as metres.
         */
        private fun calculateDistance(latDB: Double, lonDB: Double, latCurrent: Double, lonCurrent: Double) : Double {
            val locationDB = Location("");
            locationDB.latitude = latDB;
            locationDB.longitude = lonDB;

            val currentLocation = Location("");
            currentLocation.latitude = latCurrent;
            currentLocation.longitude = lonCurrent;

            return locationDB.distanceTo(currentLocation).toDouble();
        }


        /**
         * Filters in memory after reading the whole table, so the cost grows with the number of
         * zones.
         */
        fun getGpsList(currLatitude: Double, currLongitude: Double) : List<Gps> {
            return exeQuery("SELECT * FROM ${Table.NAME}", null, currLatitude, currLongitude);
        }
    }
}
