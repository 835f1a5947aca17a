/*
 * Builds the "extra" content of a path by walking a four-level chain of sheets, each level reached
 * by resolving every sheet item through Relation.inputFound with the type "SHT_ITM" and the path's
 * id. At the deepest level each block sheet becomes a BlockSheet chosen by its tag and collected
 * into a per-sheet blockList. Sheets tagged "highlights-sheet" or "other-sheet" are wrapped into
 * ExtraSheetViewModel instances. The two results and the path id are then combined into an
 * ExtraPathViewModel. Results are handed back only by writing into the Ref holders given to the
 * constructor.
 */
package com.dallatix.vdtbase.dataprovider

import com.dallatix.virtuallyyours.core.interfaces.RelationListener
import com.dallatix.virtuallyyours.core.models.Gallery
import com.dallatix.virtuallyyours.core.models.Path
import com.dallatix.virtuallyyours.core.models.Relation
import com.dallatix.virtuallyyours.core.models.Sheet
import kotlin.jvm.internal.Ref

/**
 * Every output goes into the element of a caller-supplied Ref holder, and earlier values are
 * overwritten. highlightViewModel and otherViewModel are also read back when the
 * ExtraPathViewModel is assembled.
 */
class ExtraPathListener(
    private val path: Path,
    private val imagesList: Ref.ObjectRef<List<String>?>,
    private val highlightViewModel: Ref.ObjectRef<ExtraSheetViewModel?>,
    private val otherViewModel: Ref.ObjectRef<ExtraSheetViewModel?>,
    private val extraPathViewModel: Ref.ObjectRef<ExtraPathViewModel?>

): RelationListener(){
    /**
     * First level: every item of the path sheet is resolved, and each sheet it leads to arrives as
     * poiSheet below.
     */
    override fun activateSheet(pathSheet: Sheet, relation: Relation) {
        pathSheet.sheetItemList.forEach { sheetItem ->
            Relation.inputFound(sheetItem.id, "SHT_ITM", path.id, object : RelationListener() {
                // Second level: each item of poiSheet is resolved in turn, and the assembly of
                // extraPathViewModel follows this loop.
                override fun activateSheet(poiSheet: Sheet, innerRelation: Relation) {
                    poiSheet.sheetItemList.forEach { sheetItem ->
                        Relation.inputFound(sheetItem.id, "SHT_ITM", path.id, object: RelationListener() {
                            override fun activateSheet(sheet: Sheet, relation: Relation) {
                                // Each third-level sheet gets its own blockList, shared by every
                                // block callback beneath it and handed to that sheet's view model.
                                val blockList = mutableListOf<BlockSheet>()
                                sheet.sheetItemList.forEach { blockSheetItem ->
                                    Relation.inputFound(
                                        blockSheetItem.id, "SHT_ITM", path.id,
                                        object : RelationListener() {
                                            override fun activateSheet(
                                                blockSheet: Sheet,
                                                relation: Relation
                                            ) {
                                                // Block dispatch by tag: "gallery-sheet",
                                                // "title-text-sheet" and "text-sheet" each have a
                                                // fixed shape. Any other tag, for example
                                                // "map-sheet", falls through to the CUSTOM branch.
                                                if(blockSheet.tag == "gallery-sheet") {
                                                    // A gallery block without items adds no BlockSheet
                                                    // at all.
                                                    if(blockSheet.sheetItemList.isNullOrEmpty()) return
                                                    // The gallery of a gallery block hangs off its first item
                                                    Relation.inputFound(blockSheet.sheetItemList.first().id, "SHT_ITM", path.id, object : RelationListener() {
                                                        override fun activateGallery(
                                                            gallery: Gallery,
                                                            relation: Relation
                                                        ) {
                                                            // The shared imagesList holder is overwritten rather
                                                            // than appended to, so after several gallery blocks
                                                            // it holds only the last one's names. An item
                                                            // without a media file yields "", keeping one entry
                                                            // per gallery item.
                                                            imagesList.element = gallery.galleryItemList.map { galleryItem ->
                                                                galleryItem.mediaFile?.fileName ?: ""
                                                            }

                                                            blockList.add(
                                                                BlockSheet(
                                                                    tag = blockSheet.tag,
                                                                    gallery = imagesList.element
                                                                )
                                                            )
                                                        }

                                                    })
                                                }
                                                else if(blockSheet.tag == "title-text-sheet") {
                                                    // A title-text block keeps only its tag, title and
                                                    // description.
                                                    blockList.add(
                                                        BlockSheet(
                                                            tag = blockSheet.tag,
                                                            title = blockSheet.title,
                                                            description = blockSheet.description
                                                        )
                                                    )
                                                }
                                                else if(blockSheet.tag == "text-sheet") {
                                                    // A text block keeps only its tag and description.
                                                    blockList.add(
                                                        BlockSheet(
                                                            tag = blockSheet.tag,
                                                            description = blockSheet.description
                                                        )
                                                    )
                                                }

                                                else {
                                                    // Both stay null unless an item of this block
                                                    // resolves to a gallery or to a "gmap-code" sheet.
                                                    // If several galleries are found, the last
                                                    // assignment wins.
                                                    var images: List<String>? = null
                                                    var gmapCode: String? = null
                                                    // Custom blocks collect their images and an optional map code from their items
                                                    blockSheet.sheetItemList.forEach {
                                                        Relation.inputFound(
                                                            it.id,
                                                            "SHT_ITM",
                                                            path.id,
                                                            object : RelationListener() {
                                                                override fun activateGallery(
                                                                    gallery: Gallery,
                                                                    relation: Relation
                                                                ) {
                                                                    images =
                                                                        gallery.galleryItemList.map {
                                                                            it.mediaFile?.fileName
                                                                                ?: ""
                                                                        }
                                                                }
                                                                override fun activateSheet(
                                                                    sheet: Sheet,
                                                                    relation: Relation
                                                                ) {
                                                                    // Sheets with any other tag are ignored, and the map
                                                                    // code is read from the subtitle, not the
                                                                    // description.
                                                                    if(sheet.tag == "gmap-code")
                                                                        gmapCode = sheet.subtitle
                                                                }
                                                            })
                                                    }
                                                    // The CUSTOM block passes the tag, title, subtitle,
                                                    // description and media file name positionally (""
                                                    // when there is no media file), plus whatever images
                                                    // and gmapCode hold at this point.
                                                    blockList.add(
                                                        BlockSheet(
                                                            ExtraBlockItemType.CUSTOM,
                                                            blockSheet.tag,
                                                            blockSheet.title,
                                                            blockSheet.subtitle,
                                                            blockSheet.description,
                                                            blockSheet.mediaFile?.fileName ?: "",
                                                            gallery = images,
                                                            gmapCode = gmapCode
                                                        )
                                                    )
                                                }
                                            }

                                        })
                                }
                                // Only these two tags produce a view model. The blockList of a
                                // sheet with any other tag is built and then left unused.
                                when(sheet.tag) {
                                    "highlights-sheet" -> {
                                        highlightViewModel.element = ExtraSheetViewModel(
                                            sheet.title,
                                            sheet.subtitle,
                                            sheet.description,
                                            sheet.mediaFile?.fileName ?: "",
                                            blockList
                                        )
                                    }
                                    "other-sheet" -> {
                                        // If several "other-sheet" sheets are found, each one
                                        // replaces the previous value in the holder.
                                        otherViewModel.element = ExtraSheetViewModel(
                                            sheet.title,
                                            sheet.subtitle,
                                            sheet.description,
                                            sheet.mediaFile?.fileName ?: "",
                                            blockList
                                        )
                                    }
                                }
                        }})
                    }

                    // Rebuilt every time a poiSheet activates, from whatever the two holders
                    // contain then. A holder no sheet has set keeps its earlier value, which may
                    // be null.
                    extraPathViewModel.element = ExtraPathViewModel(
                        idPath = path.id,
                        highlightViewModel.element,
                        otherViewModel.element
                    )
                }
            })
        }
    }
}
