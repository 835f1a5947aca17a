/*
 * Process-wide registry of 21 maps from String keys to Long values, one for each kind of content
 * record: beacons, GPS, maps, paths, POIs, sheets, media types, codes, galleries, VR, AR, scenes,
 * hotspots and path statuses. Because it is a Kotlin object, every caller reads and writes the
 * same maps. Callers fill and query the maps directly, and clearAll resets them all at once.
 */
package com.dallatix.virtuallyyours.cms.jsonmodels

import com.dallatix.virtuallyyours.cms.support.DefaultHashMap

object UuidMapper {

    @JvmField val beaconMapper = DefaultHashMap<String, Long>(-1)
    @JvmField val gpsMapper = DefaultHashMap<String, Long>(-1)
    @JvmField val mapItemMapper = DefaultHashMap<String, Long>(-1)
    @JvmField val mapMapper = DefaultHashMap<String, Long>(-1)
    @JvmField val pathCategoryMapper = DefaultHashMap<String, Long>(-1)
    @JvmField val pathMapper = DefaultHashMap<String, Long>(-1)
    @JvmField val poiCategoryMapper = DefaultHashMap<String, Long>(-1)
    @JvmField val poiMapper = DefaultHashMap<String, Long>(-1)
    @JvmField val sheetItemMapper = DefaultHashMap<String, Long>(-1)
    @JvmField val sheetMapper = DefaultHashMap<String, Long>(-1)
    @JvmField val typeInMapper = DefaultHashMap<String, Long>(-1)
    @JvmField val typeOutMapper = DefaultHashMap<String, Long>(-1)
    @JvmField val typeMediaMapper = DefaultHashMap<String, Long>(-1)
    @JvmField val pinCodeMapper = DefaultHashMap<String, Long>(-1)
    @JvmField val qrCodeMapper = DefaultHashMap<String, Long>(-1)
    @JvmField val galleryMapper = DefaultHashMap<String, Long>(-1)
    @JvmField val vrMapper = DefaultHashMap<String, Long>(-1)
    @JvmField val arMapper = DefaultHashMap<String, Long>(-1)
    @JvmField val unitySceneMapper = DefaultHashMap<String, Long>(-1)
    @JvmField val hotspotMapper = DefaultHashMap<String, Long>(-1)
    @JvmField val pathStatusMapper = DefaultHashMap<String, Long>(-1)

    /**
     * Clears each of the 21 maps in place, so code that holds a reference to a map sees it
     * emptied. A map added above must also be cleared here, or its entries outlive the reset.
     */
    fun clearAll() {
        beaconMapper.clear()
        gpsMapper.clear()
        mapItemMapper.clear()
        mapMapper.clear()
        pathCategoryMapper.clear()
        pathMapper.clear()
        poiCategoryMapper.clear()
        poiMapper.clear()
        sheetItemMapper.clear()
        sheetMapper.clear()
        typeInMapper.clear()
        typeOutMapper.clear()
        typeMediaMapper.clear()
        pinCodeMapper.clear()
        qrCodeMapper.clear()
        galleryMapper.clear()
        vrMapper.clear()
        arMapper.clear()
        unitySceneMapper.clear()
        hotspotMapper.clear()
        pathStatusMapper.clear()
    }

}
