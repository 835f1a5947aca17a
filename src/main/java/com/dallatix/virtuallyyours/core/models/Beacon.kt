/*
 * Stores beacon definitions in the BEACON table and finds the one that matches a detected
 * proximity UUID, major and minor. Unlike the AR models it has no translations. insert upserts the
 * row by UUID, delete removes it by id, and QueryManager builds Beacon objects from any query
 * through exeQuery.
 */
package com.dallatix.virtuallyyours.core.models

import android.content.ContentValues
import android.database.Cursor
import android.util.Log
import com.dallatix.virtuallyyours.core.support.VirtuallyYours

class Beacon {
    @JvmField var id:Long = -1L
    @JvmField var uuid:String = ""
    @JvmField var proximityUUID:String = ""
    /**
     * A value of -1 in major, minor or radius marks a field that was never set; the accuracy
     * lookup treats a radius of -1.0 as unusable.
     */
    @JvmField var major:Int = -1
    @JvmField var minor:Int = -1
    @JvmField var radius = -1.0

    companion object {
        const val TYPE = "BCN"
    }

    constructor(){
        id = -1L
        uuid = ""
        proximityUUID = ""
        major = -1
        minor = -1
        radius = -1.0
    }

    internal constructor(cursor:Cursor){
        id = -1L
        id =  cursor.getLong(cursor.getColumnIndex("_id"))
        uuid =  cursor.getString(cursor.getColumnIndex("UUID")) ?: ""
        proximityUUID =  cursor.getString(cursor.getColumnIndex("ProximityUUID")) ?: ""
        major = cursor.getInt(cursor.getColumnIndex("Major"))
        minor = cursor.getInt(cursor.getColumnIndex("Minor"))
        radius = cursor.getDouble(cursor.getColumnIndex("Radius"))
    }


    // Updates the row with the same UUID, or inserts a new one if none matched
    fun insert():Long{
        // Declared without a value and assigned exactly once in each branch.
        val id:Long
        val values = ContentValues()

        values.put("UUID", uuid)
        values.put("ProximityUUID", proximityUUID)
        values.put("Major", major)
        values.put("Minor", minor)
        values.put("Radius", radius)

        val updatedRows = VirtuallyYours.database.update("BEACON", values, "UUID = ?", arrayOf(uuid))

        if(updatedRows == 0){
            Log.d("Db_Query", "Inserting: $this")
            id = VirtuallyYours.database.insert("BEACON", null, values)
        }else{
            Log.d("Db_Query", "Updated: $this")
            val cursor = VirtuallyYours.database.rawQuery("SELECT _id FROM BEACON WHERE UUID = ?",arrayOf(uuid))
            cursor.moveToFirst()
            id = cursor.getLong(0)
            cursor.close()
        }
        return id
    }

    fun delete(){
        Log.d("Db_Query", "Deleting: $this")
        VirtuallyYours.database.delete("BEACON", "_id = ?", arrayOf(""+id))
    }

    object QueryManager{

        fun getAllBeacons():ArrayList<Beacon>{
            return exeQuery("SELECT * FROM BEACON", null)
        }

        fun getAllProximityUUID():ArrayList<String>{

            // Grouping by ProximityUUID yields one row per distinct value, so the list holds each
            // proximity UUID once.
            val beacons = exeQuery("select * from BEACON group by ProximityUUID", null)

            val list = ArrayList<String>()
            for (beacon in beacons)
                list.add(beacon.proximityUUID)
            return list
        }

        fun exeQuery(query: String, params:kotlin.Array<String>?): ArrayList<Beacon> {

            val beacons = ArrayList<Beacon>()

            val cursor = VirtuallyYours.database.rawQuery(query, params)
            cursor.moveToFirst()
            // An empty result skips the loop and yields an empty list.
            while(!cursor.isAfterLast){
                beacons.add(Beacon(cursor))
                cursor.moveToNext()
            }

            cursor.close()

            return beacons
        }

        fun getBeacon(idBeacon:Long): Beacon? {
            return exeQuery("SELECT * FROM BEACON WHERE _id = ?", arrayOf(idBeacon.toString())).firstOrNull()
        }

        fun getBeacon(proximityUUID:String, major:Int, minor:Int): Beacon? {
            // The UUID is wrapped in % for LIKE, so it matches any stored ProximityUUID that
            // contains it, with ASCII case ignored under SQLite's default LIKE. Only the first
            // matching row is returned.
            return exeQuery("SELECT * FROM BEACON WHERE ProximityUUID like ? AND Major = ? AND Minor = ?", arrayOf("%$proximityUUID%",major.toString(),minor.toString())).firstOrNull()
        }

        // Returns the beacon only if its radius is set and larger than the given accuracy
        fun getBeacon(proximityUUID:String, major:Int, minor:Int, accuracy:Double):Beacon? {
            // Example: a stored radius of 5.0 with an accuracy of 3.2 returns the beacon, while an
            // accuracy of 5.0 or 7.1 returns null. The explicit -1.0 test matters when accuracy is
            // below -1, such as -2.0, because a radius of -1.0 would otherwise pass the first
            // check.
            val b = getBeacon(proximityUUID, major, minor)

            return if (b != null){
                if (b.radius <= accuracy || b.radius == -1.0 ){
                    null
                }else{
                    b
                }
            }else{
                null
            }

        }

    }

    override fun toString(): String {
        return "Beacon{" +
                "id=" + id +
                ", UUID='" + uuid + '\'' +
                ", proximityUUID='" + proximityUUID + '\'' +
                ", major=" + major +
                ", minor=" + minor +
                ", radius=" + radius +
                '}'
    }
}
