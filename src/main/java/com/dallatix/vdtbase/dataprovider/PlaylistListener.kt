/*
 * Builds playlist entries through two levels of relation lookup. Each item of the given sheet
 * leads to related sheets, and each related sheet's items lead to galleries read by
 * PlaylistImagesListener. One entry is appended to the shared list per related sheet reached, in
 * callback order.
 */
package com.dallatix.vdtbase.dataprovider

import com.dallatix.virtuallyyours.core.interfaces.RelationListener
import com.dallatix.virtuallyyours.core.models.Path
import com.dallatix.virtuallyyours.core.models.Relation
import com.dallatix.virtuallyyours.core.models.Sheet
import kotlin.jvm.internal.Ref

class PlaylistListener(private val path: Path, private val list: ArrayList<PlaylistItemViewModel>) : RelationListener() {

    override fun activateSheet(sheet: Sheet, relation: Relation) {
        sheet.sheetItemList.forEach { sheetItem ->
            Relation.inputFound(sheetItem.id, "SHT_ITM", path.id, object : RelationListener() {

                override fun activateSheet(sheet: Sheet, relation: Relation) {
                    // Fresh outputs for each related sheet keep one entry's images and audio out
                    // of the next.
                    val images = ArrayList<String>()
                    val audioName = Ref.ObjectRef<String?>()
                    audioName.element = null

                    // Here sheet and relation are the related ones, so idPoi and the texts come
                    // from the related sheet, and only the first collected image is kept.
                    sheet.sheetItemList.forEach { sheetItem ->
                        Relation.inputFound(sheetItem.id, "SHT_ITM", path.id, PlaylistImagesListener(audioName, images))
                    }

                    // With no image gallery for this sheet the image name is empty; audioName may
                    // be null.
                    list.add(PlaylistItemViewModel(relation.idPoi, sheet.title, sheet.subtitle, sheet.description, audioName.element, images.firstOrNull() ?: ""))
                }

            })
        }
    }
}
