/*
 * Builds one PoiViewModel per related sheet and appends it to the outer listener's list. Unless
 * light mode is on, it first runs a PoiActivityInnerListener over each sheet item to gather
 * images, audio and extra outputs.
 */
package com.dallatix.vdtbase.dataprovider

import com.dallatix.virtuallyyours.core.interfaces.RelationListener
import com.dallatix.virtuallyyours.core.models.Poi
import com.dallatix.virtuallyyours.core.models.Relation
import com.dallatix.virtuallyyours.core.models.Sheet
import kotlin.jvm.internal.Ref

internal class PoiActivitySheetListener constructor(private val outer: PoiActivityListener) : RelationListener() {

    override fun activateSheet(sheet: Sheet, relation: Relation) {
        // Fresh collections are made per sheet, so media never leaks between cards.
        val images = arrayListOf<String>()
        val audioName = Ref.ObjectRef<String?>()
        audioName.element = null
        val plusOutputItemViewModelList = arrayListOf<PlusOutputItemViewModel>()
        // In light mode the card is still added, but with no audio, no images and no extra
        // outputs.
        if (!outer.light) {
            sheet.sheetItemList.forEach {
                Relation.inputFound(it.id, "SHT_ITM", outer.idPath,
                        PoiActivityInnerListener(audioName, images, plusOutputItemViewModelList, it))
            }
        }
        // The lists are passed by reference, but audioName.element is read here. Only an audio
        // name set before this point is included.
        outer.list.add(
                PoiViewModel(
                        relation.idPath,
                        relation.idPoi,
                        sheet.title,
                        if(sheet.subtitle.isEmpty()) outer.path.title else sheet.subtitle,
                        sheet.description,
                        audioName.element,
                        images,
                        plusOutputItemViewModelList,
                        outer.path.uuid + "_" + Poi.QueryManager.getPoi(relation.idPoi)!!.uuid)
                        .apply { addBehavior("behavior_outputPoiButtonColor", outer.provider.getPathColor(outer.path)) })
    }
}
