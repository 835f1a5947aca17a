/*
 * Holds the app's shared compile-time constants in one object. They cover fragment and sheet tags,
 * preference keys, activity request codes, path identifiers and behavior keys, so every caller
 * compares against the same strings and numbers.
 */
package com.dallatix.vdtbase.support

object Constants {
    const val DISCOVER_TAG = "slide-discover-gallery"
    const val SCRATCH_TAG = "scratch-discover-gallery"
    const val GALLERY_TAG_IMAGES = "images-gallery"
    const val GALLERY_TAG_VIDEO = "video-gallery"
    const val GALLERY_TAG_AUDIO = "audio-gallery"
    const val SHEET_TAG_FEED = "feed-sheet"
    const val SHEET_TAG_LINK = "link-sheet"
    const val SHEET_TAG_LINK_DOCUMENT = "document-link-sheet"
    const val SHEET_TAG_DISCOVER = "slide-discover-sheet"
    const val SHEET_TAG_SCRATCH = "scratch-discover-sheet"
    const val SHEET_TAG_MAP = "image-mapping-map"
    const val SHEET_TAG_GMAP = "gmap-code"
    const val FEED_ARTICLE = "article"
    const val DONT_SHOW_AGAIN_GAME_INTRO = "DONT_SHOW_AGAIN_GAME_INTRO"
    const val PREFS_DONT_SHOW_AGAIN = "DONT_SHOW_AGAIN"

    /**
     * Request codes passed when starting activities for a result; the two values must stay
     * distinct so a result can be matched to the gallery or the point-of-interest request.
     */
    const val ACTIVITY_INTENT_CODE_GALLERY = 501
    const val ACTIVITY_INTENT_CODE_POI = 502

    const val USERNAME = "USERNAME"
    const val FAVORITES = "FAVORITES"
    const val FOUND_POIS = "FOUND_POIS"
    const val FOUND_POIS_COUNT = "FOUND_POIS_COUNT"
    const val FOUND_SHEETS = "FOUND_SHEETS"

    const val PATH_INTRO = "path-intro"
    const val PATH_MAIN = "path-main"
    const val PATH_SECONDARY = "path-secondary"
    const val PATH_MAIN_INTERNAL = "path-main-internal"
    const val PATH_EXTRA = "path-extra"

    const val PARCELABLE_VIEW_MODEL = "PARCELABLE_VIEW_MODEL"

    const val behavior_hasFavorite = "behavior_hasFavorite"

    const val behavior_outputPoiButtonColor = "behavior_outputPoiButtonColor"

    /**
     * Unlike the colour keys, these two stored strings have no "behavior_" prefix, so a lookup
     * matches the bare value shown here and not the constant's name.
     */
    const val behavior_canMoveBetweenPoi = "canMoveBetweenPoi"
    const val behavior_hideBottomSheet = "hideBottomSheet"

    const val behavior_mainColor = "behavior_mainColor"
    const val behavior_selectedColor = "behavior_selectedColor"
    const val behavior_selectedTextColor = "behavior_selectedTextColor"
    const val behavior_unselectedColor = "behavior_unselectedColor"
    const val behavior_unselectedTextColor = "behavior_unselectedTextColor"
    const val behavior_bottomSheetColor = "bottomSheetColor"
    const val behavior_navigationBarColor = "navigationBarColor"
}
