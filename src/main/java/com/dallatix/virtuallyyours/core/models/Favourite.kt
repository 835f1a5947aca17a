/*
 * Stores gallery items as favourites and removes them again. add creates a FAVOURITE row for each
 * item not yet saved. It then adds a language header under TYPE "FVT", a RELATION from the
 * favourite to its gallery, and an OUTPUT_TO_ORDER row for that relation. remove deletes these
 * rows in turn, starting from the parent UUID and type. Reading a Favourite from a cursor also
 * loads its language data by _id and TYPE.
 */
package com.dallatix.virtuallyyours.core.models

import android.content.ContentValues
import android.database.Cursor
import android.os.Build

import com.dallatix.virtuallyyours.core.support.VirtuallyYours

import java.time.LocalDateTime

class Favourite : ToLanguage {

    companion object {

        @JvmField
        val TYPE = "FVT"

        /*
        METHODS
         */

        fun add(idPath: Long, idPoi: Long, idOut: Long, typeOut: String) {

            createFavouriteObject(idPath, idPoi, idOut, typeOut)
        }

        private fun createFavouriteObject(idPath: Long, idPoi: Long, idOut: Long, typeOut: String) {

            // Looked up once and reused for each relation: TYPE marks the favourite as the
            // relation's input, and typeOut names its output.
            val idTypeIn = TypeIn.QueryManager.getType(TYPE).id
            val idTypeOut = TypeOut.QueryManager.getType(typeOut).id

            // Only "GLR" and "GLR_ITM" are handled; any other typeOut adds nothing.
            when (typeOut) {
                "GLR" -> {
                    val gallery = Gallery.QueryManager.getGallery(idOut) ?: return
                    for (item in gallery.galleryItemList) {
                        // Items are checked and stored as "GLR_ITM", so one already saved, here or
                        // on its own, is not added again.
                        if (!existFavourite(item.uuid, "GLR_ITM")) {
                            val idFvt = insertFavourite(item.uuid, "GLR_ITM")
                            insertFavouriteToLanguage(idFvt, item.title,item.subtitle,item.description,item.mediaFile?.uuid ?: "", item.lastUpdate)
                            // Every item of the gallery gets its own favourite, yet all their
                            // relations point to the same gallery, idOut.
                            insertRelation(idPath, idPoi, idTypeIn, idTypeOut, idFvt, idOut)
                        }
                    }
                    return
                }
                "GLR_ITM" -> {
                    val galleryItem = GalleryItem.QueryManager.getGalleryItemFromId(idOut) ?: return
                    if(!existFavourite(galleryItem.uuid, "GLR_ITM")) {
                        val idFvt = insertFavourite(galleryItem.uuid, "GLR_ITM")
                        val idTypeOutGallery = TypeOut.QueryManager.getType("GLR").id
                        insertFavouriteToLanguage(idFvt, galleryItem.title,galleryItem.subtitle,galleryItem.description,galleryItem.mediaFile!!.uuid, galleryItem.lastUpdate)
                        // A single saved item is still linked to its gallery, with the "GLR"
                        // output type and the item's idGallery, so it matches what a whole-gallery
                        // add produces.
                        insertRelation(idPath, idPoi, idTypeIn, idTypeOutGallery, idFvt, galleryItem.idGallery)
                    }
                    return
                }
            }
        }

        private fun insertFavourite(uuidParent: String, typeRemote: String): Long{

            val values = ContentValues()
            values.put("uuidParent",  uuidParent)
            values.put("TypeParent", typeRemote)
            // LocalDateTime needs API 26. On older devices Date stays empty, so under the DESC
            // order of getAllFavourites those rows come after all dated ones.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                values.put("Date", LocalDateTime.now().toString())
            } else {
                values.put("Date", "")
            }
            values.put("Tag", "tag di oggi")
            return VirtuallyYours.database.insert("FAVOURITE", null, values)
        }

        private fun insertFavouriteToLanguage(idRemote: Long, title: String, subtitle: String, description: String, mediaUuid: String, lastUpdate: String) {

            val header = ToLanguage()
            header.idLanguage = VirtuallyYours.currentLanguage.id
            header.idRemote = idRemote
            header.title = title
            header.subtitle = subtitle
            header.description = description
            header.mediaUuid = mediaUuid
            header.lastUpdate = lastUpdate
            // Stored under TYPE with the new favourite's id, so the cursor constructor and remove
            // find the header by the same pair.
            header.typeRemote = TYPE

            header.insert()
        }

        private fun insertRelation(idPath: Long, idPoi: Long, idTypeIn: Long, idTypeOut: Long, idIn: Long, idOut: Long) {

            val relation = Relation()
            relation.idPoi = idPoi
            relation.idPath = idPath
            relation.idTypeIn = idTypeIn
            relation.idTypeOut = idTypeOut
            relation.idIn = idIn
            relation.idOut = idOut
            val idRel = relation.insert()
            // The order row needs the id returned by relation.insert(), so it can only be written
            // after the relation.
            insertOutputOrder(idRel)
        }

        private fun insertOutputOrder(idRel: Long) {

            val output = OutputToOrder()
            output.idRelation = idRel
            // Each new favourite output starts at order 0, not visited and not hidden.
            output.order = 0
            output.isVisited = false
            output.isHidden = false
            output.insert()
        }

        fun exeQuery(query: String, params:Array<String>?): ArrayList<Favourite> {

            val cur: ArrayList<Favourite> = arrayListOf()
            val c = VirtuallyYours.database.rawQuery(query, params)
            c.moveToFirst()
            while (!c.isAfterLast) {
                cur.add(Favourite(c))
                c.moveToNext()
            }
            c.close()
            return cur
        }

        fun getAllFavourites(): ArrayList<Favourite> {

            return this.exeQuery("SELECT * FROM FAVOURITE ORDER BY Date DESC", null)
        }

        /**
         * When nothing matches, a blank Favourite with id -1 is returned instead of null, and
         * callers then query with "-1".
         */
        fun getFavouritesByParent(uuidParent: String, typeParent: String): Favourite {

            val cur = this.exeQuery("SELECT * FROM FAVOURITE WHERE uuidParent = ? AND TypeParent = ?", arrayOf(uuidParent, typeParent))
            if (cur.size > 0) {
                return cur[0]
            }
            return Favourite()
        }

        fun existFavourite(uuidParent: String, typeParent: String): Boolean {
            return this.exeQuery("SELECT * FROM FAVOURITE WHERE uuidParent = ? AND TypeParent = ?", arrayOf(uuidParent, typeParent)).size > 0
        }

        fun remove(uuidParent: String, typeParent: String) {

            // The favourite is read before its row is deleted, because its id is needed to find
            // the relation and language rows.
            val idTypeIn = TypeIn.QueryManager.getType(TYPE).id
            val favourite = this.getFavouritesByParent(uuidParent, typeParent)
            VirtuallyYours.database.delete("FAVOURITE", "uuidParent = ? AND TypeParent = ?", arrayOf(uuidParent, typeParent))
            // The relations are read before they are deleted, so the linked OUTPUT_TO_ORDER row
            // can still be reached afterwards.
            val cur = Relation.QueryManager.exeQuery("SELECT * FROM RELATION WHERE _idIn = ? AND _idTypeIn = ?", arrayOf("${favourite.id}", "$idTypeIn"))
            VirtuallyYours.database.delete("RELATION", "_idIn = ? AND _idTypeIn = ?", arrayOf("${favourite.id}", "$idTypeIn"))
            if (cur.size > 0) {
                VirtuallyYours.database.delete("OUTPUT_TO_ORDER", "_idRelation = ?", arrayOf(cur[0].toString()))
            }
            // Only the header for the current language is removed.
            VirtuallyYours.database.delete("TO_LANGUAGE", "_idRemote = ? AND _idLanguage = ? AND TypeRemote = ?", arrayOf("${favourite.id}", "${VirtuallyYours.currentLanguage.id}", TYPE))
        }
    }

    /*
    PROPERTIES
     */

    @JvmField
    var id = -1L
    @JvmField
    var uuidParent = ""
    @JvmField
    var typeParent = ""
    @JvmField
    var tag = ""
    @JvmField
    var date = ""

    /*
    CONSTRUCTORS
     */

    private constructor(cursor: Cursor): super() {

        this.id = cursor.getLong(cursor.getColumnIndex("_id"))
        this.uuidParent = cursor.getString(cursor.getColumnIndex("uuidParent")) ?: ""
        this.typeParent = cursor.getString(cursor.getColumnIndex("TypeParent")) ?: ""
        this.tag = cursor.getString(cursor.getColumnIndex("Tag")) ?: ""
        this.date = cursor.getString(cursor.getColumnIndex("Date")) ?: ""
        this.toLanguage(ToLanguage.QueryManager.getToLanguage(this.id, TYPE))
    }

    constructor(): super() {
        this.id = -1L
        this.uuidParent = ""
        this.typeParent = ""
        this.tag = ""
        this.date = ""
    }
}
