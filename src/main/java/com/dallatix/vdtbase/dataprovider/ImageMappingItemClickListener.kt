/*
 * Reacts to a related sheet tagged as an image-mapping gallery by building a gallery view model
 * and an intent for the gallery intro screen. The intent goes into a caller-supplied holder.
 * Images come from a nested relation lookup on the sheet's first item, with idPath as the path id.
 */
package com.dallatix.vdtbase.dataprovider

import android.content.Intent
import com.dallatix.vdtbase.activities.GalleryIntroActivity
import com.dallatix.vdtbase.support.AppApplication
import com.dallatix.virtuallyyours.core.interfaces.RelationListener
import com.dallatix.virtuallyyours.core.models.Relation
import com.dallatix.virtuallyyours.core.models.Sheet
import kotlin.jvm.internal.Ref

class ImageMappingItemClickListener(private val idPath: Long, private val intent: Ref.ObjectRef<Intent?>) : RelationListener() {

    override fun activateSheet(sheet: Sheet, relation: Relation) {

        // Match by custom tag
        if (sheet.tag == "image-mapping-item-image-gallery-sheet") {
            // Passed to the nested listener below. The view model is built only after the lookup
            // call returns, so it holds whatever the list contains by then.
            val images: ArrayList<String> = arrayListOf()

            // Collect the images related to the first sheet item
            if (sheet.sheetItemList.firstOrNull()?.let { Relation.inputFound(it.id, "SHT_ITM", idPath, ImageMappingItemListener(images)) } != null) {
                // Instantiate the view model from this data
                val imageGalleryViewModel = ImageGalleryViewModel(sheet.title, sheet.subtitle, sheet.description, images)

                // Create the new intent
                intent.element = Intent(AppApplication.applicationContext(), GalleryIntroActivity::class.java)
                intent.element?.putExtra("PARCELABLE_VIEW_MODEL", imageGalleryViewModel)
            }
        }
    }
}
