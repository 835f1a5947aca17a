/*
 * Appends the file names of every activated gallery to the caller's list, using "" for items
 * without a media file, so successive galleries accumulate.
 */
package com.dallatix.vdtbase.dataprovider

import com.dallatix.virtuallyyours.core.interfaces.RelationListener
import com.dallatix.virtuallyyours.core.models.Gallery
import com.dallatix.virtuallyyours.core.models.Relation

class ImageMappingItemListener(
    private val images: ArrayList<String>
): RelationListener() {

    override fun activateGallery(gallery: Gallery, relation: Relation) {
        images.addAll(gallery.galleryItemList.map {
            it.mediaFile?.fileName ?: ""
        })
    }
}
