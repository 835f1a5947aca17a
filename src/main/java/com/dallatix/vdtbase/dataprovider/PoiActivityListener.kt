/*
 * Starts building point-of-interest cards for a path. Each item of a related sheet is looked up as
 * a "SHT_ITM" input on the path, and a PoiActivitySheetListener handles the result. That listener
 * reads every constructor field back through its outer reference.
 */
package com.dallatix.vdtbase.dataprovider

import com.dallatix.virtuallyyours.core.interfaces.RelationListener
import com.dallatix.virtuallyyours.core.models.Path
import com.dallatix.virtuallyyours.core.models.Relation
import com.dallatix.virtuallyyours.core.models.Sheet

/**
 * Shared context for PoiActivitySheetListener: list collects the finished cards, and light tells
 * it to skip loading media.
 */
internal class PoiActivityListener
constructor(val provider: DataProvider,
            val path: Path,
            val light: Boolean,
            val idPath: Long,
            val list: ArrayList<PoiViewModel>) : RelationListener() {
    override fun activateSheet(sheet: Sheet, relation: Relation) {
        sheet.sheetItemList.forEach {
            // The lookup is scoped to path.id, so only relations belonging to this path reach the
            // sheet listener.
            Relation.inputFound(it.id, "SHT_ITM", path.id, PoiActivitySheetListener(this))
        }
    }
}
