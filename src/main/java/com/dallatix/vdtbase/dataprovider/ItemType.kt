/*
 * Enumerates fourteen item kinds as plain constants, with no fields or behaviour.
 */
package com.dallatix.vdtbase.dataprovider

enum class ItemType {
    TYPE_MAP, TYPE_IMAGE_360, TYPE_AR, TYPE_LINK_DOC, TYPE_LINK, TYPE_3D, TYPE_VIDEO, TYPE_OPEN_TEXT,
    TYPE_SCRATCH, TYPE_DISCOVER, TYPE_IMAGE_MAPPING, TYPE_PLAYLIST, TYPE_FEED, TYPE_NONE
}
