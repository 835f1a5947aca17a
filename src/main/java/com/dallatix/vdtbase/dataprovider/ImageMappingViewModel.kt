/*
 * Links idPath and idMap to a map file name and its markers.
 */
package com.dallatix.vdtbase.dataprovider

data class ImageMappingViewModel(
    var idPath: Long,
    var idMap: Long,
    var mapFileName: String,
    var markerViewModelList: List<ImageMappingMarkerViewModel>
)
