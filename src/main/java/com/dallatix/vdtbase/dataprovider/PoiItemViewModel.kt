/*
 * Mutable list-entry data for a point, with selection off by default.
 */
package com.dallatix.vdtbase.dataprovider

data class PoiItemViewModel(
    var idPoi: Long,
    var title: String,
    var index: String,
    var imageName: String,
    var isSelected: Boolean = false,
    var tag: String
) : BaseViewModel()
