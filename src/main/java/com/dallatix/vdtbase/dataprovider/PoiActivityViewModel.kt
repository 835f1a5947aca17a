/*
 * Pairs a path id with its point-of-interest view models, on top of BaseViewModel.
 */
package com.dallatix.vdtbase.dataprovider

data class PoiActivityViewModel(
    var idPath: Long,
    var poiViewModelList: List<PoiViewModel>
) : BaseViewModel()
