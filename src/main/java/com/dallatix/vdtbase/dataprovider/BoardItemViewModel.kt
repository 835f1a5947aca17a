/*
 * Holds one board tile's data, and equality ignores the inherited behavior map.
 */
package com.dallatix.vdtbase.dataprovider

data class BoardItemViewModel (
    var idBoard: Long,
    var title: String,
    var imageName: String,
    var isBig: Boolean,
    var isPlus: Boolean,
    var isPlaceholder: Boolean
) : BaseViewModel() {

}
