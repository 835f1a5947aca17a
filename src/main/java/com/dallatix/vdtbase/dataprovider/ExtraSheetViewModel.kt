/*
 * One extra sheet's text, media reference and block items; items start empty.
 */
package com.dallatix.vdtbase.dataprovider

data class ExtraSheetViewModel(
    var title: String?,
    var subtitle: String?,
    var description: String?,
    var media: String?,
    var items: MutableList<BlockSheet> = ArrayList(),
)
