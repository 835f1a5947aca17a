/*
 * Collects media file names from related galleries into two caller-owned outputs: a list of image
 * names and a holder for an audio name.
 */
package com.dallatix.vdtbase.dataprovider

import com.dallatix.virtuallyyours.core.interfaces.RelationListener
import com.dallatix.virtuallyyours.core.models.Gallery
import com.dallatix.virtuallyyours.core.models.Relation
import kotlin.jvm.internal.Ref

class PlaylistImagesListener(private val audioName: Ref.ObjectRef<String?>, private val images: ArrayList<String>) : RelationListener() {

    override fun activateGallery(gallery: Gallery, relation: Relation) {

        // Match by custom tag
        when (gallery.tag) {
            "images-gallery" -> {
                gallery.galleryItemList.forEach {
                    // An item without media adds an empty string, keeping one entry per item.
                    images.add(it.mediaFile?.fileName ?: "")
                }
            }
            "audio-gallery" -> {
                gallery.galleryItemList.forEach {
                    // Each item overwrites the holder, so the last item decides: "a.mp3" then
                    // "b.mp3" leaves "b.mp3", and a last item without media leaves null.
                    audioName.element = it.mediaFile?.fileName
                }
            }
        }
    }
}
