/*
 * Turns one related sheet item into a secondary content entry that can be launched. It builds an
 * Intent for a VR scene, a map search, a web link, a document link or a feed, adds an entry to the
 * outer SecondaryListener's itemList, and records that entry's kind in the shared type holder. The
 * intent holder is shared by every item of one sheet, so each match overwrites it, and the type
 * holder ends up with the kind of the last match.
 */
package com.dallatix.vdtbase.dataprovider

import android.content.Intent
import android.net.Uri
import com.dallatix.vdtbase.activities.FeedActivity
import com.dallatix.vdtbase.activities.UnityLoaderActivity
import com.dallatix.vdtbase.support.AppApplication
import com.dallatix.virtuallyyours.core.interfaces.RelationListener
import com.dallatix.virtuallyyours.core.models.Relation
import com.dallatix.virtuallyyours.core.models.Sheet
import com.dallatix.virtuallyyours.core.models.SheetItem
import com.dallatix.virtuallyyours.core.models.Vr
import com.dallatix.virtuallyyours.core.support.VirtuallyYours
import com.dallatix.virtuallyyours.unity.querymodule.converter.UnityPayload
import kotlin.jvm.internal.Ref

/**
 * The sheet field is the containing sheet. In activateSheet, the parameter of the same name
 * shadows it and refers to the related sheet instead.
 */
internal class SecondarySheetItemListener(private val outer: SecondarySheetListener,
                                          private val intent: Ref.ObjectRef<Intent?>,
                                          private val innerSheetItem: SheetItem,
                                          private val sheet: Sheet) : RelationListener() {

    override fun activateVr(vr: Vr, relation: Relation) {
        // The Unity activity receives the controller payload as a string, built from the VR
        // content and the app contents path.
        intent.element = Intent(AppApplication.applicationContext(),
                UnityLoaderActivity::class.java).apply {

            putExtra("startController", UnityPayload.getVrController(
                    vr,
                    VirtuallyYours.getInstance().configuration.appContentsPath.path,
                    false).toString())
        }

        outer.listener.itemList.add(
                SecondaryItemViewModel(
                        innerSheetItem.idSheet,
                        ItemType.TYPE_IMAGE_360,
                        sheet.title,
                        sheet.subtitle,
                        sheet.description,
                        sheet.mediaFile?.fileName ?: "",
                        intent.element!!))

        outer.listener.type.element = ItemType.TYPE_IMAGE_360
    }

    override fun activateSheet(sheet: Sheet, relation: Relation) {
        // Tags are matched by substring, so any tag that contains one of these names qualifies.
        // Branches are tried in order, and a tag matching none adds nothing and leaves both
        // holders untouched.
        when {
            (sheet.tag).contains("gmap-code") -> {
                // The sheet subtitle is used as the place id in a maps search.
                intent.element = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.google.com/maps/search/?api=1&query=Google&query_place_id=" + sheet.subtitle))
                outer.listener.itemList.add(
                        SecondaryItemViewModel(
                                innerSheetItem.idSheet,
                                ItemType.TYPE_MAP,
                                sheet.title,
                                sheet.subtitle,
                                sheet.description,
                                null,
                                intent.element!!))
                outer.listener.type.element = ItemType.TYPE_MAP
            }
            // "document-link-sheet" also contains "link-sheet", so it is excluded here
            (sheet.tag).contains("link-sheet") && !(sheet.tag).contains("document-link-sheet") -> {
                // The subtitle must hold the full address, since it is parsed directly as the link
                // target.
                intent.element = Intent(Intent.ACTION_VIEW, Uri.parse(sheet.subtitle))
                outer.listener.itemList.add(
                        SecondaryItemViewModel(
                                innerSheetItem.idSheet,
                                ItemType.TYPE_LINK,
                                sheet.title,
                                sheet.subtitle,
                                sheet.description,
                                null,
                                intent.element!!))

                outer.listener.type.element = ItemType.TYPE_LINK
            }

            (sheet.tag).contains("document-link-sheet") -> {
                // Opens the same way as a plain link, but records a different kind so the card can
                // present it as a document.
                intent.element = Intent(Intent.ACTION_VIEW, Uri.parse(sheet.subtitle))
                outer.listener.itemList.add(
                        SecondaryItemViewModel(
                                innerSheetItem.idSheet,
                                ItemType.TYPE_LINK_DOC,
                                sheet.title,
                                sheet.subtitle,
                                sheet.description,
                                null,
                                intent.element!!))
                outer.listener.type.element = ItemType.TYPE_LINK_DOC
            }
            (sheet.tag).contains("feed-sheet") -> {
                // The subtitle is passed as the feed address, and FeedActivity reads it under the
                // key "EXTRA_FEED_URL".
                intent.element = Intent(AppApplication.applicationContext(), FeedActivity::class.java).also {
                    it.putExtra("EXTRA_FEED_URL", sheet.subtitle)
                }
                // Subtitle and description are left empty for feeds, because the subtitle holds
                // the feed address and not display text.
                outer.listener.itemList.add(
                        SecondaryItemViewModel(
                                innerSheetItem.idSheet,
                                ItemType.TYPE_FEED,
                                sheet.title,
                                "",
                                "",
                                null,
                                intent.element!!))
                outer.listener.type.element = ItemType.TYPE_FEED
            }
        }
    }


}
