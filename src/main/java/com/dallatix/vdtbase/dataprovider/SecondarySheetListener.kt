/*
 * For each related sheet, creates one shared intent holder and looks up every sheet item as a
 * "SHT_ITM" input on the path. A SecondarySheetItemListener then receives each item, with access
 * to that item and to the containing sheet.
 */
package com.dallatix.vdtbase.dataprovider

import com.dallatix.virtuallyyours.core.interfaces.RelationListener
import com.dallatix.virtuallyyours.core.models.Relation
import com.dallatix.virtuallyyours.core.models.Sheet
import kotlin.jvm.internal.Ref
import android.content.Intent

internal class SecondarySheetListener(val listener: SecondaryListener) : RelationListener() {
    override fun activateSheet(sheet: Sheet, relation: Relation) {
        // Created once per sheet and passed to every item's listener, so later matches overwrite
        // earlier intents.
        val intent = Ref.ObjectRef<Intent?>()
        sheet.sheetItemList.forEach {
            Relation.inputFound(it.id, "SHT_ITM", listener.path.id, SecondarySheetItemListener(this, intent, it, sheet))
        }
    }
}
