/*
 * Keeps objects in step with the X_Type_In lookup table of code and description pairs: insert()
 * upserts by Code, and QueryManager reads rows back as single objects, as lists, or as a map from
 * code to row id.
 */
package com.dallatix.virtuallyyours.core.models

import android.content.ContentValues
import android.database.Cursor
import android.util.Log
import com.dallatix.virtuallyyours.core.support.VirtuallyYours
import java.util.Objects
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

class TypeIn {
    var id: Long = 0
    var code = ""
    var description = ""

    /**
     * The cursor must be positioned on an X_Type_In row; null text columns become empty strings.
     */
    constructor(cursor: Cursor) {
        
            this.id = cursor.getLong(cursor.getColumnIndex("_id"))
            this.description = Objects.toString(cursor.getString(cursor.getColumnIndex("Description")), "")
            this.code = Objects.toString(cursor.getString(cursor.getColumnIndex("Code")), "")
    }

    /**
     * Leaves id at 0; insert() returns the row id but does not store it into id.
     */
    constructor(code: String, description: String) {
        this.code = code
        this.description = description
    }

    constructor() {}

    // Updates the row with the same code, or inserts a new one; returns the row id.
    fun insert(): Long {
            
            val values = ContentValues()
            values.put("Code", code)
            values.put("Description", description)

            val result: Long

            // Code acts as the key: a zero count from update() means the code is new, so it gets
            // its own row.
            if (VirtuallyYours.database.update("X_Type_In", values,
                    "Code = ?", arrayOf(code)) == 0) {
                Log.d("DB_Query", "Inserting: $this")
                result = VirtuallyYours.database.insert("X_Type_In", null, values)
            } else {
                Log.d("Db_Query", "Updated: $this")
                // update() gives no row id, so it is read back by code.
                val cursor = VirtuallyYours.database.rawQuery("SELECT _id FROM X_Type_In WHERE Code = ?",
                        arrayOf(code))
                cursor.moveToFirst()
                result = cursor.getLong(0)
                cursor.close()
            }
            
        return result
    }

    override fun toString(): String {
        return "TypeIn{" +
                "id=" + id +
                ", code='" + code + '\'' +
                ", description='" + description + '\'' +
                '}'
    }

    /**
     * SOURCE retention keeps the annotation out of compiled classes.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class TypeInDef

    object QueryManager {

        fun exeQuery(query: String, params: Array<String>?): ArrayList<TypeIn> {
            val result = ArrayList <TypeIn>()

            val cursor = VirtuallyYours.database.rawQuery(query, params)
            cursor.moveToFirst()
            while (!cursor.isAfterLast) {
                result.add(TypeIn(cursor))
                cursor.moveToNext()
            }
            cursor.close()

            return result
        }

        /**
         * Returns a blank TypeIn with id 0 and an empty code when no row has this code.
         */
        fun getType(code: String): TypeIn {
            val list = exeQuery("SELECT * FROM X_Type_In WHERE Code = ?", arrayOf(code))
            return if(list.size > 0) list[0] else TypeIn()
        }

        @JvmStatic
        fun getTypes(): HashMap <String, Long> {
            val list = exeQuery("SELECT * FROM X_Type_In", null)
            val typeMap = HashMap <String, Long>()
            for (typeIn in list) {
                typeMap[typeIn.code] = typeIn.id
            }

            return typeMap
        }

        fun getListTypes(): ArrayList<TypeIn> {
            return exeQuery("SELECT * FROM X_Type_In", null)
        }
    }
}
