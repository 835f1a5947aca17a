/*
 * Holds the display data for one path in a list and picks the drawables that mark it, loading each
 * one from the application context through ContextCompat. Both image methods depend on status, and
 * the download status image also checks skuCode through hasInAppPurchase to choose between the buy
 * and the download art.
 */
package com.dallatix.vdtbase.dataprovider

import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.dallatix.vdtbase.R
import com.dallatix.vdtbase.support.AppApplication
import com.dallatix.virtuallyyours.core.models.PathListStatus

data class PathItemViewModel(
    var uuidPath: String,
    var status: PathListStatus.Status,
    var title: String = "",
    var subtitle: String = "",
    var description: String = "",
    var imageNameOrUrl: String = "",
    var tag: String,
    val skuCode: String? = null
) {

    fun getForegroundImage(): Drawable? {
        // Branches are tried in order, so a new path shows the download drawable even when its tag
        // is the panoramic one; any other status without that tag gives null.
        return when {
            status == PathListStatus.Status.new -> ContextCompat.getDrawable(
                AppApplication.applicationContext(),
                R.drawable.scarica_percorso
            )

            tag == "path-secondary-panoramic" -> ContextCompat.getDrawable(
                AppApplication.applicationContext(),
                R.drawable.icon_360
            )

            else -> null
        }
    }

    fun getDownloadStatusImage(): Drawable? {
        return when (status) {
            PathListStatus.Status.new -> {
                // An empty skuCode counts as no purchase, so a new path with skuCode "" gets the
                // download drawable, not the buy one.
                if (hasInAppPurchase()) {
                    ContextCompat.getDrawable(
                        AppApplication.applicationContext(),
                        R.drawable.compra_percorso
                    )
                } else {
                    ContextCompat.getDrawable(
                        AppApplication.applicationContext(),
                        R.drawable.scarica_percorso
                    )
                }
            }
            else -> null

        }
    }

    /**
     * True when the path has a SKU code, i.e. it is sold as an in-app purchase
     */
    fun hasInAppPurchase(): Boolean = !skuCode.isNullOrEmpty()
}
