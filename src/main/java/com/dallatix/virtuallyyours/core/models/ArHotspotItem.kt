/*
 * Holds only the key that hotspot item translations are stored under.
 */
package com.dallatix.virtuallyyours.core.models

object ArHotspotItem {
    const val TYPE:String = "AR_HOTSPOT_ITEM"
}
