/*
 * Starts building the selectable point-of-interest list items for a path. Each item of a related
 * sheet is looked up as a "SHT_ITM" input scoped to the path, and a PoiItemSheetListener fills
 * list.
 */
package com.dallatix.vdtbase.dataprovider

import com.dallatix.virtuallyyours.core.interfaces.RelationListener
import com.dallatix.virtuallyyours.core.models.Path
import com.dallatix.virtuallyyours.core.models.Relation
import com.dallatix.virtuallyyours.core.models.Sheet

class PoiItemListener
constructor(val provider: DataProvider,
            val path: Path,
            val list: ArrayList<PoiItemViewModel>) : RelationListener() {

    override fun activateSheet(sheet: Sheet, relation: Relation) {
        sheet.sheetItemList.forEach {
            Relation.inputFound(it.id, "SHT_ITM", path.id, PoiItemSheetListener(this))
        }
    }
}
