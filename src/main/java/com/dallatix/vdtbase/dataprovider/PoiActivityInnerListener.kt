/*
 * Turns the relations of one sheet item into the media parts of a point-of-interest card: image
 * file names, a single audio file name, and extra output entries tagged with a kind and the item's
 * id. The caller supplies all three collections, and they are filled in place, so results show up
 * there rather than as return values.
 */
package com.dallatix.vdtbase.dataprovider

import com.dallatix.virtuallyyours.core.interfaces.RelationListener
import com.dallatix.virtuallyyours.core.models.Gallery
import com.dallatix.virtuallyyours.core.models.Map
import com.dallatix.virtuallyyours.core.models.Relation
import com.dallatix.virtuallyyours.core.models.Sheet
import com.dallatix.virtuallyyours.core.models.SheetItem
import com.dallatix.virtuallyyours.core.models.UnityScene
import com.dallatix.virtuallyyours.core.models.Vr
import kotlin.jvm.internal.Ref

/**
 * Keeps no state of its own. Every callback writes into the references it was given, and each
 * entry it adds carries innerSheetItem.id so the card can tell which sheet item produced it.
 */
internal class PoiActivityInnerListener constructor(
        private val audioName: Ref.ObjectRef<String?>,
        private val images: ArrayList<String>,
        private val plusOutputItemViewModelList: ArrayList<PlusOutputItemViewModel>,
        private val innerSheetItem: SheetItem) : RelationListener() {

    override fun activateGallery(gallery: Gallery, relation: Relation) {
        // Gallery tags must match exactly, and an unknown tag adds nothing. Images and audio walk
        // the gallery's items, while the other tags add one entry per gallery however many items
        // it holds.
        when (gallery.tag) {
            "images-gallery" -> {
                // A missing media file adds an empty string instead of being skipped, so the list
                // keeps one entry per gallery item.
                gallery
                        .galleryItemList
                        .forEach { galleryItem -> images.add(galleryItem.mediaFile?.fileName ?: "") }
            }
            "audio-gallery" -> {
                // Each item overwrites the holder, so with three items only the third file name
                // remains, and an item without a media file resets it to null.
                gallery
                        .galleryItemList
                        .forEach { audioName.element = it.mediaFile?.fileName }
            }
            "video-gallery" -> plusOutputItemViewModelList.add(PlusOutputItemViewModel(ItemType.TYPE_VIDEO, innerSheetItem.id))
            "slide-discover-gallery" -> plusOutputItemViewModelList.add(PlusOutputItemViewModel(ItemType.TYPE_DISCOVER, innerSheetItem.id))
            "scratch-discover-gallery" -> plusOutputItemViewModelList.add(PlusOutputItemViewModel(ItemType.TYPE_SCRATCH, innerSheetItem.id))
        }
    }

    /**
     * Maps, Unity scenes and VR each add exactly one entry of a fixed kind, whatever their
     * content.
     */
    override fun activateMap(map: Map, relation: Relation) { plusOutputItemViewModelList.add(PlusOutputItemViewModel(ItemType.TYPE_IMAGE_MAPPING, innerSheetItem.id)) }

    override fun activateUnityScene(unityScene: UnityScene, relation: Relation) { plusOutputItemViewModelList.add(PlusOutputItemViewModel(ItemType.TYPE_AR, innerSheetItem.id)) }

    override fun activateVr(vr: Vr, relation: Relation) { plusOutputItemViewModelList.add(PlusOutputItemViewModel(ItemType.TYPE_IMAGE_360, innerSheetItem.id)) }

    override fun activateSheet(sheet: Sheet, relation: Relation) {
        // Tags must match exactly, so a sheet with any other tag adds nothing.
        when {
            sheet.tag == "link-sheet" -> plusOutputItemViewModelList.add(PlusOutputItemViewModel(ItemType.TYPE_LINK, innerSheetItem.id))
            sheet.tag == "document-link-sheet" -> plusOutputItemViewModelList.add(PlusOutputItemViewModel(ItemType.TYPE_LINK_DOC, innerSheetItem.id))
            sheet.tag == "gmap-code" -> plusOutputItemViewModelList.add(PlusOutputItemViewModel(ItemType.TYPE_MAP, innerSheetItem.id))
            sheet.tag == "slide-discover-sheet" -> plusOutputItemViewModelList.add(PlusOutputItemViewModel(ItemType.TYPE_DISCOVER, innerSheetItem.id))
            sheet.tag == "scratch-discover-sheet" -> plusOutputItemViewModelList.add(PlusOutputItemViewModel(ItemType.TYPE_SCRATCH, innerSheetItem.id))
        }
    }
}
