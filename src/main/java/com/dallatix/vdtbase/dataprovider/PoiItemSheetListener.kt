/*
 * Adds one list item per related sheet for a point of interest that is not hidden on the path. The
 * item gets a one-based position label and colour behaviours for its selected and unselected
 * states.
 */
package com.dallatix.vdtbase.dataprovider

import android.graphics.Color
import androidx.core.content.ContextCompat
import com.dallatix.vdtbase.R
import com.dallatix.vdtbase.support.AppApplication
import com.dallatix.virtuallyyours.core.interfaces.RelationListener
import com.dallatix.virtuallyyours.core.models.Poi
import com.dallatix.virtuallyyours.core.models.PoiToOrder
import com.dallatix.virtuallyyours.core.models.Relation
import com.dallatix.virtuallyyours.core.models.Sheet

class PoiItemSheetListener constructor(private val outer: PoiItemListener) : RelationListener() {
    override fun activateSheet(sheet: Sheet, relation: Relation) {
        // Hidden points of interest add no item at all, so the list can be shorter than the number
        // of relations.
        if (PoiToOrder.QueryManager.isHidden(outer.path.id, relation.idPoi))
            return

        // May be null. The item then gets an empty tag instead of failing.
        val poi = Poi.QueryManager.getPoi(relation.idPoi)

        outer.list.add(
                PoiItemViewModel(
                        relation.idPoi,
                        sheet.title,
                        (PoiToOrder.QueryManager.getIndexFrom(outer.path.id, relation.idPoi) + 1).toString(),
                        sheet.mediaFile?.fileName ?: "",
                        false,
                        poi?.tag ?: "")
                        .apply {
                            // When selected, the item uses the path colour with white text. When
                            // unselected, it is white with the app's dark primary text colour.
                            addBehaviors(hashMapOf("behavior_selectedColor" to outer.provider.getPathColor(outer.path),
                                    "behavior_unselectedColor" to Color.WHITE,
                                    "behavior_selectedTextColor" to Color.WHITE,
                                    "behavior_unselectedTextColor" to ContextCompat.getColor(AppApplication.applicationContext(), R.color.colorTextPrimaryDark)))
                        })
    }
}
