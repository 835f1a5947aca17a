/*
 * A marker with a Long id and x, y coordinates as Doubles.
 */
package com.dallatix.vdtbase.dataprovider

data class ImageMappingMarkerViewModel(
    var id: Long,
    var x: Double,
    var y: Double
)
