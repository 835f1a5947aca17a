/*
 * Reads and writes rows of the RELATION table, where each row links an input (type id and id)
 * inside a path and POI to an output (type id and id), plus a restriction pair. All access goes
 * through the shared VirtuallyYours.database. Instance methods write or remove one row, and insert
 * works as an upsert keyed on all eight link columns. The companion turns a detected input into
 * one listener callback: it loads the matching relations, applies the PoiToOrder ordering and
 * enablement checks, asks OutputToOrder which relation comes next, and dispatches on the output
 * type code. QueryManager holds the reads, most built on exeQuery.
 */
package com.dallatix.virtuallyyours.core.models

import android.content.ContentValues
import android.database.Cursor
import android.util.Log
import com.dallatix.virtuallyyours.cms.jsonmodels.UuidMapper
import com.dallatix.virtuallyyours.core.interfaces.RelationListener
import com.dallatix.virtuallyyours.core.support.VirtuallyYours

class Relation {

    /**
     * Row key: insert and update never write it, so it is only filled from a cursor, by
     * checkForPlaceholderRelation, or by the caller.
     */
    var id: Long
    @JvmField
    var idPath: Long
    @JvmField
    var idPoi: Long
    @JvmField
    var idIn: Long
    @JvmField
    var idTypeIn: Long
    @JvmField
    var idOut: Long
    @JvmField
    var idTypeOut: Long
    var idRestriction: Long
    var idTypeRestriction: Long

    /**
     * Reads the row the cursor is positioned on, by column name, so the cursor must carry all nine
     * RELATION columns; getColumnIndex returns -1 for an absent one.
     */
    constructor(cursor: Cursor) {
        this.id = cursor.getLong(cursor.getColumnIndex("_id"))
        this.idPath = cursor.getLong(cursor.getColumnIndex("_idPath"))
        this.idPoi = cursor.getLong(cursor.getColumnIndex("_idPoi"))
        this.idIn = cursor.getLong(cursor.getColumnIndex("_idIn"))
        this.idTypeIn = cursor.getLong(cursor.getColumnIndex("_idTypeIn"))
        this.idOut = cursor.getLong(cursor.getColumnIndex("_idOut"))
        this.idTypeOut = cursor.getLong(cursor.getColumnIndex("_idTypeOut"))
        this.idRestriction = cursor.getLong(cursor.getColumnIndex("_idRestriction"))
        this.idTypeRestriction = cursor.getLong(cursor.getColumnIndex("_idTypeRestriction"))
    }

    /**
     * Every id starts at -1, which getRelationFromId also returns when no row matches, so callers
     * can test id == -1.
     */
    constructor() {
        this.id = -1
        this.idPath = -1
        this.idPoi = -1
        this.idIn = -1
        this.idTypeIn = -1
        this.idOut = -1
        this.idTypeOut = -1
        this.idRestriction = -1
        this.idTypeRestriction = -1
    }

    /**
     * An update that writes the same eight values, matched on those eight values, changes nothing
     * and only counts existing rows. When the count is zero a new row is inserted, otherwise the
     * existing _id is read back. Calling insert twice with the same fields therefore returns the
     * same _id both times, not two rows. SQLiteDatabase.insert returns -1 on error. this.id is not
     * set from the result.
     */
    fun insert(): Long {
        Log.d("Db_Query", "Inserting: " + this.toString() )
        val row: Long
        val newData = ContentValues()
        newData.put("_idPath", idPath)
        newData.put("_idPoi", idPoi)
        newData.put("_idIn", idIn)
        newData.put("_idTypeIn", idTypeIn)
        newData.put("_idOut", idOut)
        newData.put("_idTypeOut", idTypeOut)
        newData.put("_idRestriction", idRestriction)
        newData.put("_idTypeRestriction", idTypeRestriction)

        if(VirtuallyYours.database.update("RELATION",newData,"_idPath = ? AND _idPoi = ? AND _idIn = ? AND _idTypeIn = ? AND _idOut = ? AND _idTypeOut = ? AND _idRestriction = ? AND _idTypeRestriction = ?",
                arrayOf(idPath.toString(),idPoi.toString(),idIn.toString(),idTypeIn.toString(), idOut.toString(),idTypeOut.toString(),
                        idRestriction.toString(),idTypeRestriction.toString())) == 0 )
        {
            //Inserisco nella tabella data l'inserimento
            row = VirtuallyYours.database.insert("RELATION", null, newData)

        }
        else
        {
            //Devo recuperarmi il numero di riga
            val cursor = VirtuallyYours.database.rawQuery("SELECT _id FROM RELATION WHERE _idPath = ? AND _idPoi = ? AND _idIn = ? AND _idTypeIn = ? AND _idOut = ? AND _idTypeOut = ? AND _idRestriction = ? AND _idTypeRestriction = ?",
                    arrayOf(idPath.toString(),idPoi.toString(),idIn.toString(),idTypeIn.toString(), idOut.toString(),idTypeOut.toString(),
                            idRestriction.toString(),idTypeRestriction.toString()))
            // With several identical rows, the first row the query returns supplies the _id.
            cursor.moveToFirst()
            row = cursor.getLong(0)
            cursor.close()
        }

        return row
    }

    /**
     * Writes the eight link columns to the row whose _id equals id and returns true only when at
     * least one row was changed.
     */
    fun update(): Boolean{

        Log.d("Db_Query", "Updating: " + this.toString() )
        val newValues = ContentValues()
        newValues.put("_idPath", idPath)
        newValues.put("_idPoi", idPoi)
        newValues.put("_idIn", idIn)
        newValues.put("_idTypeIn", idTypeIn)
        newValues.put("_idOut", idOut)
        newValues.put("_idTypeOut", idTypeOut)
        newValues.put("_idRestriction", idRestriction)
        newValues.put("_idTypeRestriction", idTypeRestriction)

        //aggiorno nella tabella data l'aggiornamento
        return VirtuallyYours.database.update("RELATION",newValues,"_id = ?",
                arrayOf(id.toString())) != 0
    }

    /**
     * Removes only this RELATION row by _id; unlike Sheet.delete, it touches no other table.
     */
    fun delete(){
        Log.d("Db_Query", "Deleting: " + this.toString() )
        VirtuallyYours.database.delete("RELATION","_id = ?",
                arrayOf(id.toString()))
    }

    // Takes over id and output of an existing relation with the same input, or of its PATH placeholder
    fun checkForPlaceholderRelation(){

        // Matches on path, POI, input type and input id, with the output type either this object's
        // idTypeOut or the id UuidMapper.typeOutMapper holds for "PATH". idOut is not filtered, so
        // the adopted output may differ from the current one. With no "PATH" entry, Kotlin's
        // toString on null makes that argument the string "null". With no ORDER BY, firstOrNull
        // takes whichever match SQLite returns first. If nothing matches, the fields are left as
        // they are.
        val relation = QueryManager.exeQuery("SELECT * FROM RELATION WHERE " +
                "_idPath = ? AND " +
                "_idPoi = ? AND " +
                "_idTypeIn = ? AND " +
                "_idIn = ? AND " +
                "(_idTypeOut = ? OR _idTypeOut = ?)",
            arrayOf(idPath.toString(),idPoi.toString(),idTypeIn.toString() ,idIn.toString(),
                idTypeOut.toString(), UuidMapper.typeOutMapper["PATH"].toString())).firstOrNull()
        // Adopting the found id lets a later update() overwrite that row instead of insert adding
        // a second one.
        if(relation != null) {
            this.idTypeOut = relation.idTypeOut
            this.idOut = relation.idOut
            this.id = relation.id
        }
    }

    override fun toString(): String {
        return "Relation{" +
                "id=" + id +
                ", idPath=" + idPath +
                ", idPoi=" + idPoi +
                ", idIn=" + idIn +
                ", idTypeIn=" + idTypeIn +
                ", idOut=" + idOut +
                ", idTypeOut=" + idTypeOut +
                ", idRestriction=" + idRestriction +
                ", idTypeRestriction=" + idTypeRestriction +
                '}'
    }

    companion object {

        /**
         * Same code that QueryManager.getEntryPoint looks up literally as "EPT".
         */
        const val TYPE_ENTRYPOINT = "EPT"

        /**
         * Resolves the input type code to its id and loads this input's relations in the path. It
         * returns without a callback when there are none, when the path is ordered and the first
         * relation's POI is not the next one, or when that POI is not enabled. Only
         * relations[0].idPoi is checked, so all relations of one input are treated as belonging to
         * one POI. At most one relation is dispatched per call.
         */
        fun inputFound(idInput: Long, codeTypeIn: String, idPath: Long, listener: RelationListener){
            val idTypeIn = TypeIn.QueryManager.getType(codeTypeIn).id
            val relations = QueryManager.getRelations(idTypeIn, idInput, idPath)

            //Se la lista è vuota allora esco
            if(relations.isEmpty()){
                return
            }

            //Devo controllare se il percorso è ordinato, se è ordinato allora devo controllare se sono al suo interno e se sono nel suo prossimo punto
            if(PoiToOrder.QueryManager.isOrdered(idPath) && !PoiToOrder.QueryManager.isNextPOI(idPath, relations[0].idPoi))
            {
                return
            }

            //Controllo se il POI associato è abilitato ha qualche restrizione
            if(!PoiToOrder.QueryManager.isEnablePOI(idPath, relations[0].idPoi)){
                return
            }

            // getNextOutput receives the ids of every matching relation; the idRelation of its
            // result picks which one fires, and a null result means no callback.
            val outputToOrder = OutputToOrder.QueryManager.getNextOutput(getIdListFromRelations(relations))

            //Gestisco la relazione
            if (outputToOrder != null) {
                activateCallback(getFirstOutput(relations, outputToOrder), listener)
            }
        }

        /**
         * Same flow as inputFound, but it skips the ordered-path and POI-enabled checks, so any
         * matching relation can fire.
         */
        fun inputForced(idInput: Long, codeTypeIn: String, idPath: Long, listener: RelationListener){

            val idTypeIn = TypeIn.QueryManager.getType(codeTypeIn).id
            val relations = QueryManager.getRelations(idTypeIn, idInput, idPath)

            //Se la lista è vuota allora esco
            if(relations.isEmpty()){
                return
            }

            val outputToOrder = OutputToOrder.QueryManager.getNextOutput(getIdListFromRelations(relations))

            //Gestisco la relazione
            if (outputToOrder != null) {
                activateCallback(getFirstOutput(relations, outputToOrder), listener)
            }

        }

        /**
         * Keeps the order of relations, which follows the query's row order.
         */
        private fun getIdListFromRelations( relations: ArrayList<Relation>): ArrayList<Long>{
            val out = arrayListOf<Long>()
            for(r in relations){
                out.add(r.id)
            }
            return out
        }

        /**
         * Linear search. It returns null when the chosen idRelation is not among relations, and
         * activateCallback then does nothing.
         */
        private fun getFirstOutput(relations: ArrayList<Relation>, outputToOrder: OutputToOrder): Relation?{
            for(r in relations){
                if(r.id == (outputToOrder.idRelation))
                    return r
            }

            return null
        }

        /**
         * Fires every entry-point relation of the path, one callback each, with no ordering or
         * enablement checks, whereas inputFound fires at most one.
         */
        fun getEntryPoint(idPath: Long, listener: RelationListener){
            val relations = QueryManager.getEntryPoint(idPath)
            if(relations.isEmpty())
                return
            for (relation in relations){
                activateCallback(relation, listener)
            }
        }

        /**
         * Dispatches on the output type's code. In liteMode the listener gets a new empty object
         * of that type plus the relation, and idOut is not read. Otherwise the object is loaded by
         * idOut; a missing one is logged and no callback fires. For example, with code "GLR" and
         * idOut 7 the full path calls Gallery.QueryManager.getGallery(7) and then activateGallery.
         * Codes not listed in either branch produce no callback.
         */
        private fun activateCallback(relation: Relation?, listener: RelationListener){
            if(relation == null)
                return
            if (listener.liteMode)
            {
                when( TypeOut.QueryManager.getType(relation.idTypeOut).code){
                "PAR_SCN" -> {
                        listener.activateAr(Ar(), relation)
                    }

                "PATH_STATUS" -> {
                        listener.activatePathStatus(PathListStatus(), relation)
                    }

                    Sheet.TYPE -> {
                        listener.activateSheet(Sheet(), relation)
                    }

                    "GLR" -> {
                        listener.activateGallery(Gallery(), relation)
                    }

                    "MAP" -> {
                        listener.activateMap(Map(), relation)
                    }

                    "US_AC" -> {
                        listener.activateUnityScene(UnityScene(), relation)
                    }

                    "VR" -> {
                        listener.activateVr(Vr(), relation)
                    }

                    "PATH" -> {
                        listener.activatePath(Path(), relation)
                    }

                    "POI" -> {
                        listener.activatePoi(Poi(), relation)
                    }
                }
            }
            else
            {

                when (TypeOut.QueryManager.getType(relation.idTypeOut).code) {
                    "PATH_STATUS" -> {
                        val v = PathListStatus.QueryManager.getPathListStatus(relation.idOut)
                        if (v == null)
                            Log.e("VirtuallyYours", "Attempt to get a non existing item. Id " + relation.toString())
                        else
                            listener.activatePathStatus(v, relation)
                    }
                    "PAR_SCN" -> {
                        val v = Ar.QueryManager.getAr(relation.idOut)
                        if (v == null)
                            Log.e("VirtuallyYours", "Attempt to get a non existing item. Id " + relation.toString())
                        else
                            listener.activateAr(v, relation)

                    }
                    "VR" -> {
                        val v = Vr.QueryManager.getVr(relation.idOut)
                        if (v == null)
                            Log.e("VirtuallyYours", "Attempt to get a non existing item. Id " + relation.toString())
                        else
                            listener.activateVr(v, relation)
                    }

                    "GLR" -> {
                        val v =  Gallery.QueryManager.getGallery(relation.idOut)
                        if (v == null)
                            Log.e("VirtuallyYours", "Attempt to get a non existing item. Id " + relation.toString())
                        else
                            listener.activateGallery(v, relation)
                    }

                    "MAP" -> {
                        val v = Map.QueryManager.getMap(relation.idOut)
                        if (v == null)
                            Log.e("VirtuallyYours", "Attempt to get a non existing item. Id " + relation.toString())
                        else
                            listener.activateMap(v, relation)
                    }

                    "POI" -> {
                        val v = Poi.QueryManager.getPoi(relation.idOut)
                        if (v == null)
                            Log.e("VirtuallyYours", "Attempt to get a non existing item. Id " + relation.toString())
                        else
                            listener.activatePoi(v, relation)
                    }

                    Sheet.TYPE -> {
                        val v = Sheet.QueryManager.getSheet(relation.idOut)
                        if (v == null)
                            Log.e("VirtuallyYours", "Attempt to get a non existing item. Id " + relation.toString())
                        else
                            listener.activateSheet(v, relation)
                    }

                    "PATH" -> {
                        val v = Path.QueryManager.getPath(relation.idOut)
                        if (v == null)
                            Log.e("VirtuallyYours", "Attempt to get a non existing item. Id " + relation.toString())
                        else
                            listener.activatePath(v, relation)
                    }

                    "US_AC" -> {
                        val v = UnityScene.QueryManager.getUnityScene(relation.idOut)
                        if (v == null)
                            Log.e("VirtuallyYours", "Attempt to get a non existing item. Id " + relation.toString())
                        else
                            listener.activateUnityScene(v, relation)
                    }
                }
            }


        }
    }

    /**
     * Every query returns a new list, empty when no row matches.
     */
    object QueryManager{

        /**
         * The query must return every RELATION column, as the Relation(cursor) constructor reads
         * them by name. On an empty cursor moveToFirst leaves isAfterLast true, so the loop is
         * skipped and the list is empty.
         */
        fun exeQuery(query: String, queryParameters: Array<String>): ArrayList<Relation> {
            val out = ArrayList<Relation>()
            val c = VirtuallyYours.database.rawQuery(query, queryParameters)

            c.moveToFirst()

            while (!c.isAfterLast) {
                out.add(Relation(c))
                c.moveToNext()
            }
            c.close()


            return out
        }

        /**
         * Not limited to a path: it returns every relation, in any path, that leads to this
         * output.
         */
        fun getRelationsFromOutput(idTypeOut: Long, idOut: Long) : ArrayList<Relation>{
            return exeQuery("SELECT * FROM RELATION WHERE _idTypeOut = ? AND _idOut = ?", arrayOf(idTypeOut.toString(), idOut.toString()))
        }

        fun getRelations(idPath: Long) : ArrayList<Relation>{
            return exeQuery("SELECT * FROM RELATION WHERE " +
                    "_idPath = ?", arrayOf(idPath.toString()))
        }

        fun getRelations(idTypeIn: Long, idInput: Long, idPath: Long): ArrayList<Relation>{
            return exeQuery("SELECT * FROM RELATION WHERE _idTypeIn = ? AND _idIn = ? AND _idPath = ?", arrayOf(idTypeIn.toString(), idInput.toString(), idPath.toString()))
        }

        /**
         * Looks up the "EPT" input type on every call, then returns all relations of the path with
         * that input type.
         */
        fun getEntryPoint(idPath: Long) : ArrayList<Relation>{
            val codeType = TypeIn.QueryManager.getType("EPT")
            return exeQuery("SELECT * FROM RELATION WHERE " +
                    "_idPath = ? AND " +
                    "_idTypeIn = ?", arrayOf(idPath.toString(), codeType.id.toString()))
        }

        /**
         * Reverse lookup within one path: the output type code is resolved to its id, and the
         * result holds every relation, that is every input, leading to that output.
         */
        fun getAllInputFromOutput(idPath: Long, codeTypeOut: String, idOut: Long) : ArrayList<Relation>{
            val codeType = TypeOut.QueryManager.getType(codeTypeOut)
            return exeQuery("SELECT * FROM RELATION WHERE " +
                    "_idPath = ? AND " +
                    "_idTypeOut = ? AND " +
                    "_idOut = ?", arrayOf(idPath.toString(), codeType.id.toString(), idOut.toString()))
        }

        fun getRelationsFromPoi(idPath: Long, idPoi: Long)  : ArrayList<Relation>{
            return exeQuery("SELECT * FROM RELATION WHERE " +
                    "_idPath = ? AND " +
                    "_idPoi = ?", arrayOf(idPath.toString(), idPoi.toString()))
        }

        /**
         * Each output type used by the POI's relations in the path appears once, because the type
         * is selected through an IN subquery. The list is empty unless POI_TO_ORDER has an enabled
         * row for the POI; that check is not filtered by path.
         */
        fun getTypeOutFromPoi(idPath: Long, idPoi: Long): ArrayList<TypeOut>{

            val out = arrayListOf<TypeOut>()
            val c = VirtuallyYours.database.rawQuery(
                "SELECT * FROM X_TYPE_OUT WHERE _id IN (" +
                        "SELECT _idTypeOut FROM RELATION WHERE _idPath = ? AND _idPoi IN (" +
                        "SELECT _idPoi FROM POI_TO_ORDER WHERE IsEnabled = 1 AND _idPoi = ?))", arrayOf(idPath.toString(), idPoi.toString()))
            c.moveToFirst()

            while (!c.isAfterLast) {
                out.add(TypeOut(c))
                c.moveToNext()
            }
            c.close()

            return out
        }

        /**
         * Follows relations whose output type code is "GLR": their idOut values are taken as
         * gallery ids, then the media types of those galleries' GALLERY_ITEM rows are returned,
         * each once. idPoi is bound twice because it fills two placeholders, so the arguments must
         * stay in the order path, POI, POI.
         */
        fun getTypeMediaFromPoi(idPath: Long, idPoi: Long): ArrayList<TypeMedia>{

            val out = arrayListOf<TypeMedia>()
            val c = VirtuallyYours.database.rawQuery(
                "SELECT * FROM X_TYPE_MEDIA WHERE _id IN (" +
                        "SELECT _idTypeMedia FROM GALLERY_ITEM WHERE _idGallery IN (" +
                            "SELECT _idOut FROM RELATION WHERE _idPath = ? AND _idPoi = ? AND " +
                                "_idTypeOut IN (" +
                                    "SELECT _id FROM X_TYPE_OUT WHERE Code = 'GLR'" +
                            ") AND _idPoi IN (" +
                            "SELECT _idPoi FROM POI_TO_ORDER WHERE _idPoi = ? AND IsEnabled = 1)" +
                        ")" +
                ")", arrayOf(idPath.toString(), idPoi.toString(), idPoi.toString()))
            c.moveToFirst()

            while (!c.isAfterLast) {
                out.add(TypeMedia(c))
                c.moveToNext()
            }
            c.close()

            return out
        }

        /**
         * Returns the all -1 placeholder instead of null when no row has this id, unlike
         * Sheet.QueryManager.getSheet.
         */
        fun getRelationFromId(idRelation: Long): Relation {
            val out = exeQuery("SELECT * FROM RELATION WHERE _id = ? ", arrayOf(idRelation.toString()))
            if(out.size > 0)
                return out[0]
            else
                return Relation()
        }
    }
}
