/*
 * Keeps scanned QR codes in the QRCODE table, keyed by UUID, with the scan text stored beside each
 * one. insert updates the row with the same UUID or adds a new one, and returns the row id either
 * way. QueryManager looks a code up by its UUID or by its scan text.
 */
package com.dallatix.virtuallyyours.core.models

import android.content.ContentValues
import android.database.Cursor
import android.util.Log

import com.dallatix.virtuallyyours.core.support.VirtuallyYours

class QrCode {
    @JvmField
    var id: Long = -1
    @JvmField
    var uuid: String = ""
    @JvmField
    var scanInfo: String = ""

    constructor()

    /**
     * Private, so rows become QrCode objects only through QueryManager. NULL columns become empty
     * strings so the non-null fields always hold a value.
     */
    private constructor(cursor: Cursor) {
        this.id = cursor.getLong(cursor.getColumnIndex("_id"))
        this.uuid = cursor.getString(cursor.getColumnIndex("UUID"))?:""
        this.scanInfo = cursor.getString(cursor.getColumnIndex("ScanInfo"))?:""
    }

    fun insert(): Long {
        val content = ContentValues()
        content.put("UUID", this.uuid)
        content.put("ScanInfo", this.scanInfo)

        // Updating first means a second insert with the same UUID refreshes ScanInfo instead of
        // adding a duplicate row.
        val update = VirtuallyYours.database.update("QRCODE", content, "UUID = ?", arrayOf(this.uuid))
        return if (update == 0) {
            Log.d("Db_Query", "Inserting: ${this.toString()}")
            VirtuallyYours.database.insert("QRCODE", null, content)
        } else {
            Log.d("Db_Query", "Updated: ${this.toString()}")
            // The update result is only a count, so the existing _id is read back to return the
            // same kind of value as insert.
            val cursor = VirtuallyYours.database.rawQuery("SELECT _id FROM QRCODE WHERE UUID = ?", arrayOf(this.uuid))
            cursor.moveToFirst()
            val id = cursor.getLong(0)
            cursor.close()
            id
        }
    }

    fun delete() {
        Log.d("Db_Query", "Deleting: ${this.toString()}")
        VirtuallyYours.database.delete("QRCODE", "_id = ?", arrayOf(this.id.toString()))
    }

    override fun toString(): String {
        return "QrCode{" +
                "id=" + id +
                ", UUID='" + uuid + '\'' +
                ", scanInfo='" + scanInfo + '\'' +
                '}'
    }

    object QueryManager {
        fun exeQuery(query: String, args: Array<String>): ArrayList<QrCode> {
            val list = ArrayList<QrCode>()
            val cursor = VirtuallyYours.database.rawQuery(query, args)
            cursor.moveToFirst()
            while(!cursor.isAfterLast) {
                list.add(QrCode(cursor))
                cursor.moveToNext()
            }
            cursor.close()
            return list
        }

        fun getQrcodeFromScaninfo(scanInfo: String): QrCode? {
            val qrcodes = exeQuery("SELECT * FROM QRCODE WHERE ScanInfo = ?", arrayOf(scanInfo))
            // Only the first match is returned, and null when no row has that scan text.
            return qrcodes.firstOrNull()
        }

        fun getQrcode(uuid: String): QrCode? {
            val qrcodes = exeQuery("SELECT * FROM QRCode WHERE UUID = ?", arrayOf(uuid))
            return qrcodes.firstOrNull()
        }
    }

    companion object {
        const val TYPE = "QRC"
    }
}
