/*
 * Turns a related content element into an Intent, chosen by the element's kind and, for galleries
 * and sheets, by tag. The intent is stored in a caller-supplied holder rather than started.
 * Galleries and sheets with an unmatched tag leave the holder unchanged, while AR, VR, Unity scene
 * and map elements always set it. Discover and scratch sheets first look up a gallery related to
 * their first item and build the intent inside that nested callback. Each assignment replaces the
 * holder's value, so when several callbacks fire, the last one wins.
 */
package com.dallatix.vdtbase.dataprovider

import android.content.Intent
import android.net.Uri
import com.dallatix.vdtbase.activities.DiscoverFullscreenActivity
import com.dallatix.vdtbase.activities.DiscoverIntroActivity
import com.dallatix.vdtbase.activities.FeedActivity
import com.dallatix.vdtbase.activities.ImageMappingActivity
import com.dallatix.vdtbase.activities.ScratchFullscreenActivity
import com.dallatix.vdtbase.activities.ScratchIntroActivity
import com.dallatix.vdtbase.activities.UnityLoaderActivity
import com.dallatix.vdtbase.activities.VideoActivity
import com.dallatix.vdtbase.support.AppApplication
import com.dallatix.virtuallyyours.core.interfaces.RelationListener
import com.dallatix.virtuallyyours.core.models.Ar
import com.dallatix.virtuallyyours.core.models.Gallery
import com.dallatix.virtuallyyours.core.models.Map
import com.dallatix.virtuallyyours.core.models.Relation
import com.dallatix.virtuallyyours.core.models.Sheet
import com.dallatix.virtuallyyours.core.models.UnityScene
import com.dallatix.virtuallyyours.core.models.Vr
import com.dallatix.virtuallyyours.core.support.VirtuallyYours
import com.dallatix.virtuallyyours.unity.querymodule.converter.UnityPayload
import kotlin.jvm.internal.Ref

class OutputListener(private val intent: Ref.ObjectRef<Intent?>, private val idPath: Long) : RelationListener() {

    override fun activateGallery(gallery: Gallery, relation: Relation) {
        // Match by custom tag
        when (gallery.tag) {
            "video-gallery" -> {
                intent.element = Intent(AppApplication.applicationContext(), VideoActivity::class.java)
                // Only the first item's file name is sent. An empty gallery, or an item without
                // media, yields an empty name.
                intent.element?.putExtra("EXTRA_VIDEO_NAME", gallery.galleryItemList.firstOrNull()?.mediaFile?.fileName ?: "")
            }
            "slide-discover-gallery" -> {
                intent.element = Intent(AppApplication.applicationContext(), DiscoverFullscreenActivity::class.java)
                // The image list always has two entries: items past the second are ignored and
                // missing ones become empty strings, so a gallery with only "a.jpg" gives
                // ["a.jpg", ""]. Title and description are left empty.
                intent.element?.putExtra("PARCELABLE_VIEW_MODEL", DiscoverViewModel(imagePaths = arrayListOf(gallery.galleryItemList.getOrNull(0)?.mediaFile?.fileName
                        ?: "",
                        gallery.galleryItemList.getOrNull(1)?.mediaFile?.fileName ?: ""),
                        title = "",
                        description = ""))
            }
            "scratch-discover-gallery" -> {
                intent.element = Intent(AppApplication.applicationContext(), ScratchFullscreenActivity::class.java)
                // Same two-entry image rule as the slide gallery, but for the scratch screen.
                intent.element?.putExtra("PARCELABLE_VIEW_MODEL", ScratchViewModel(imagePaths = arrayListOf(gallery.galleryItemList.getOrNull(0)?.mediaFile?.fileName
                        ?: "",
                        gallery.galleryItemList.getOrNull(1)?.mediaFile?.fileName ?: ""),
                        title = "",
                        description = ""))
            }
        }
    }

    override fun activateSheet(sheet: Sheet, relation: Relation) {
        // Match by custom tag
        when (sheet.tag) {
            "link-sheet" -> {
                // The subtitle is parsed as the URI to view, and the same holds for document links
                // below.
                intent.element = Intent(Intent.ACTION_VIEW, Uri.parse(sheet.subtitle))
            }
            "feed-sheet" -> {
                intent.element = Intent(AppApplication.applicationContext(), FeedActivity::class.java)
                // The feed URL is passed as a plain string taken from the subtitle.
                intent.element?.putExtra("EXTRA_FEED_URL", sheet.subtitle)
            }
            "document-link-sheet" -> {
                intent.element = Intent(Intent.ACTION_VIEW, Uri.parse(sheet.subtitle))
            }
            "gmap-code" -> {
                // The subtitle supplies the place id inserted into a map search URL.
                intent.element = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.google.com/maps/search/?api=1&query=Google&query_place_id=${sheet.subtitle}"))
            }
            "slide-discover-sheet" -> {

                // Look up the gallery related to the first sheet item
                sheet.sheetItemList.firstOrNull()?.apply {

                    // Inside apply, this is the first sheet item, so its id is the lookup input. A
                    // sheet with no items runs no lookup and leaves the holder unchanged.
                    Relation.inputFound(this.id, "SHT_ITM", idPath, object : RelationListener() {
                        override fun activateGallery(gallery: Gallery, relation: Relation) {
                            // Sheet here is the outer sheet, not part of the gallery. The intro is
                            // skipped only when title and description are both empty, so title ""
                            // with description "Tour" still leads to the intro screen.
                            if (sheet.title.isEmpty() && sheet.description.isEmpty()) {
                                intent.element = Intent(AppApplication.applicationContext(), DiscoverFullscreenActivity::class.java)
                            } else {
                                intent.element = Intent(AppApplication.applicationContext(), DiscoverIntroActivity::class.java)
                            }
                            // Images come from the related gallery under the same two-entry rule,
                            // while title and description come from the outer sheet.
                            intent.element?.putExtra("PARCELABLE_VIEW_MODEL", DiscoverViewModel(imagePaths = arrayListOf(gallery.galleryItemList.getOrNull(0)?.mediaFile?.fileName
                                    ?: "",
                                    gallery.galleryItemList.getOrNull(1)?.mediaFile?.fileName ?: ""),
                                    title = sheet.title,
                                    description = sheet.description))
                        }
                    })
                }
            }
            "scratch-discover-sheet" -> {

                // Look up the gallery related to the first sheet item
                sheet.sheetItemList.firstOrNull()?.apply {
                    Relation.inputFound(this.id, "SHT_ITM", idPath, object : RelationListener() {
                        override fun activateGallery(gallery: Gallery, relation: Relation) {
                            // Same choice as the slide sheet: fullscreen only when title and
                            // description are both empty.
                            if (sheet.title.isEmpty() && sheet.description.isEmpty()) {
                                intent.element = Intent(AppApplication.applicationContext(), ScratchFullscreenActivity::class.java)
                            } else {
                                intent.element = Intent(AppApplication.applicationContext(), ScratchIntroActivity::class.java)
                            }
                            intent.element?.putExtra("PARCELABLE_VIEW_MODEL", ScratchViewModel(imagePaths = arrayListOf(gallery.galleryItemList.getOrNull(0)?.mediaFile?.fileName
                                    ?: "",
                                    gallery.galleryItemList.getOrNull(1)?.mediaFile?.fileName ?: ""),
                                    title = sheet.title,
                                    description = sheet.description))
                        }
                    })
                }
            }
        }
    }

    override fun activateAr(ar: Ar, relation: Relation) {
        intent.element = Intent(AppApplication.applicationContext(), UnityLoaderActivity::class.java)
        // The Unity loader gets the AR controller payload as a string, built with the contents
        // path from the configured instance.
        intent.element?.putExtra("startController", UnityPayload.getArController(ar, VirtuallyYours.getInstance().configuration.appContentsPath.path).toString())
    }

    override fun activateVr(vr: Vr, relation: Relation) {
        intent.element = Intent(AppApplication.applicationContext(), UnityLoaderActivity::class.java)
        // Same as AR, but with the VR controller payload. The extra false argument is passed as
        // is.
        intent.element?.putExtra("startController", UnityPayload.getVrController(vr, VirtuallyYours.getInstance().configuration.appContentsPath.path, false).toString())
    }

    override fun activateUnityScene(unityScene: UnityScene, relation: Relation) {
        intent.element = Intent(AppApplication.applicationContext(), UnityLoaderActivity::class.java)
        // A Unity scene's payload is built without a contents path.
        intent.element?.putExtra("startController", UnityPayload.getUnitySceneController(unityScene).toString())
    }

    override fun activateMap(map: Map, relation: Relation) {
        intent.element = Intent(AppApplication.applicationContext(), ImageMappingActivity::class.java)
        intent.element?.putExtra("EXTRA_MAP_ID", map.id)
        // Both the map id and this listener's path id are passed, so the mapping screen receives
        // the same path used for lookups here.
        intent.element?.putExtra("EXTRA_PATH_ID", idPath)
    }
}
