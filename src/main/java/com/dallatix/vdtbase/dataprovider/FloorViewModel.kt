/*
 * One floor: its map model paired with the POI item models on it.
 */
package com.dallatix.vdtbase.dataprovider

data class FloorViewModel(
    var mapViewModel: MapViewModel,
    var poiItemViewModelList: List<PoiItemViewModel>
)
