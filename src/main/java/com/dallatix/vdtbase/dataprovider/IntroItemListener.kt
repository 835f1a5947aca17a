/*
 * Turns a path's intro content into an ordered list of IntroItemViewModel by walking sheet items
 * three levels deep through Relation.inputFound. At the third level a sheet adds a text item. A
 * gallery adds either a video item or an image item holding up to three file names. Items are
 * appended to the caller's list in the order the callbacks fire.
 */
package com.dallatix.vdtbase.dataprovider

import com.dallatix.virtuallyyours.core.interfaces.RelationListener
import com.dallatix.virtuallyyours.core.models.Gallery
import com.dallatix.virtuallyyours.core.models.Path
import com.dallatix.virtuallyyours.core.models.Relation
import com.dallatix.virtuallyyours.core.models.Sheet
import com.dallatix.virtuallyyours.core.models.TypeMedia

class IntroItemListener(
    private val path: Path,
    private val list: ArrayList<IntroItemViewModel>
): RelationListener() {
    /**
     * The two outer levels only descend: each sheet's items are resolved with "SHT_ITM" and the
     * path id, and only the third level adds entries.
     */
    override fun activateSheet(sheet: Sheet, relation: Relation) {
        sheet.sheetItemList.forEach { sheetItem ->
            Relation.inputFound(sheetItem.id, "SHT_ITM", path.id, object : RelationListener() {
                override fun activateSheet(sheet: Sheet, relation: Relation) {
                    sheet.sheetItemList.forEach { sheetItem ->
                        Relation.inputFound(sheetItem.id, "SHT_ITM", path.id, object : RelationListener() {
                            override fun activateSheet(sheet: Sheet, relation: Relation) {
                                // Every third-level sheet contributes its description as a TESTO
                                // item, whatever its tag.
                                list.add(IntroItemViewModel(type = IntroItemViewModel.IntroItemType.TESTO, text = sheet.description))
                            }

                            // The video check needs exactly one item whose media type code, looked
                            // up via TypeMedia.QueryManager, is "VID". A missing media file makes
                            // the check fail, so the gallery takes the image branch.
                            override fun activateGallery(gallery: Gallery, relation: Relation) {
                                // A gallery holding a single video becomes a video item, anything else an image item
                                if(gallery.galleryItemList.firstOrNull() != null && gallery.galleryItemList.size == 1
                                        && gallery.galleryItemList.first().mediaFile?.let { TypeMedia.QueryManager.getType(it.idTypeMedia).code } == "VID") {
                                    list.add(IntroItemViewModel(type = IntroItemViewModel.IntroItemType.VIDEO, video = gallery.galleryItemList.first().mediaFile?.fileName ?: ""))
                                }
                                else {
                                    val images = ArrayList<String>()
                                    gallery.galleryItemList.forEach { galleryItem ->
                                        images.add(galleryItem.mediaFile?.fileName ?: "")
                                    }
                                    // Only the first three names are used. A five-image gallery
                                    // keeps items 0 to 2, a one-image gallery leaves imageName2
                                    // and imageName3 null, and an empty gallery still adds an
                                    // IMMAGINE item with all three null.
                                    list.add(IntroItemViewModel(type = IntroItemViewModel.IntroItemType.IMMAGINE, mainImageName = images.getOrNull(0), imageName2 = images.getOrNull(1), imageName3 = images.getOrNull(2)))

                                }
                            }

                        })
                    }

                }
            })
        }
    }

}
