/*
 * Maps the many-to-many link between POIs and POI categories onto the POI_CATEGORY_POI table. Each
 * instance holds one link as an (idPoi, idCategoryPoi) pair. insert and delete both find the row
 * by that pair, and the cursor constructor reads a row back into a pair. The nested QueryManager
 * walks the link table in either direction and returns CategoryPoi or Poi objects, never link
 * objects.
 */
package com.dallatix.virtuallyyours.core.models

import android.content.ContentValues
import android.database.Cursor
import android.util.Log

import com.dallatix.virtuallyyours.core.support.VirtuallyYours

class PoiCategoryPoi {
    @JvmField
    var idPoi: Long = -1
    @JvmField
    var idCategoryPoi: Long = -1

    constructor(){}

    /**
     * Expects a cursor already positioned on a row that has both _idPoi and _idCategoryPoi
     * columns.
     */
    constructor(cursor: Cursor) {
        this.idPoi = cursor.getLong(cursor.getColumnIndex("_idPoi"))
        this.idCategoryPoi = cursor.getLong(cursor.getColumnIndex("_idCategoryPoi"))
    }

    fun insert(): Long {
        Log.d("Db_Query", "Inserting: ${this.toString()}")
        val content = ContentValues()
        content.put("_idPoi", this.idPoi)
        content.put("_idCategoryPoi", this.idCategoryPoi)

        // The update works as an existence check: it writes the same key values back, so a nonzero
        // count means the pair is already linked and no second row is added. The -1 then tells the
        // caller that nothing was inserted.
        val update = VirtuallyYours.database.update("POI_CATEGORY_POI", content, "_idPoi = ? AND _idCategoryPoi = ?", arrayOf(this.idPoi.toString(), this.idCategoryPoi.toString()))
        if (update == 0) {
            Log.d("Db_Query", "Inserting: ${this.toString()}")
            return VirtuallyYours.database.insert("POI_CATEGORY_POI", null, content)
        } else {
            Log.d("Db_Query", "Ignoring insert: ${this.toString()}")
            return -1
        }
    }

    fun delete() {
        Log.d("Db_Query", "Deleting: ${this.toString()}")
        VirtuallyYours.database.delete("POI_CATEGORY_POI", "_idPoi = ? AND _idCategoryPoi = ?", arrayOf(this.idPoi.toString(), this.idCategoryPoi.toString()))
    }

    override fun toString(): String {
        return "PoiCategoryPoi{" +
                "idPoi=" + idPoi +
                ", idCategoryPoi=" + idCategoryPoi +
                '}'
    }

    object QueryManager {
        /**
         * Builds CategoryPoi objects, so the query must select rows shaped like X_CATEGORY_POI; an
         * empty result gives an empty list.
         */
        fun exeQuery(query: String, args: Array<String>?): ArrayList<CategoryPoi> {
            val list = ArrayList<CategoryPoi>()

            val cursor = VirtuallyYours.database.rawQuery(query, args)
            cursor.moveToFirst()
            while (!cursor.isAfterLast) {
                list.add(CategoryPoi(cursor))
                cursor.moveToNext()
            }
            cursor.close()

            return list
        }

        fun getCategoryPoisFromPoi(idPoi: Long): ArrayList<CategoryPoi> {
            return exeQuery("SELECT * FROM X_CATEGORY_POI WHERE _id IN (SELECT _idCategoryPoi FROM POI_CATEGORY_POI Where _idPoi = ?)", arrayOf(idPoi.toString()))
        }

        fun getCategoryPoisFromPath(idPath: Long): ArrayList<CategoryPoi> {
            // Goes from the path to its POIs in POI_TO_ORDER and then to their linked categories.
            // IN keeps each category once, even when several POIs on the path share it.
            return exeQuery("SELECT * FROM X_CATEGORY_POI WHERE _id IN (SELECT _idCategoryPoi FROM POI_CATEGORY_POI WHERE _idPoi IN (SELECT _idPoi FROM POI_TO_ORDER WHERE _idPath = ?))", arrayOf(idPath.toString()))
        }

        fun getPoisFromCategoryPoi(idCategoryPoi: Long): ArrayList<Poi> {
            val list = ArrayList<Poi>()
            val cursor = VirtuallyYours.database.rawQuery("SELECT * FROM POI WHERE _id IN (SELECT _idPoi FROM POI_CATEGORY_POI Where _idCategoryPoi = ?)", arrayOf(idCategoryPoi.toString()),  null)
            cursor.moveToFirst()
            while(!cursor.isAfterLast) {
                list.add(Poi(cursor))
                cursor.moveToNext()
            }
            cursor.close()
            return list
        }
    }
}
