/*
 * Starts building secondary content items for a path. Each item of a related sheet is looked up as
 * a "SHT_ITM" input scoped to the path, and a SecondarySheetListener handles the result. itemList
 * and the type holder are filled by listeners further down.
 */
package com.dallatix.vdtbase.dataprovider

import com.dallatix.virtuallyyours.core.interfaces.RelationListener
import com.dallatix.virtuallyyours.core.models.Path
import com.dallatix.virtuallyyours.core.models.Relation
import com.dallatix.virtuallyyours.core.models.Sheet
import kotlin.jvm.internal.Ref

internal class SecondaryListener(val path: Path,
                                 val itemList: ArrayList<SecondaryItemViewModel>,
                                 val type: Ref.ObjectRef<ItemType?>) : RelationListener() {
    override fun activateSheet(sheet: Sheet, relation: Relation) {
        sheet.sheetItemList.forEach {
            Relation.inputFound(it.id, "SHT_ITM", path.id, SecondarySheetListener(this))
        }
    }
}
