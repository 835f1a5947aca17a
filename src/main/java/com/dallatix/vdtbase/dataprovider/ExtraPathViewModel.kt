/*
 * Ties a path id to optional highlights and other sheet models.
 */
package com.dallatix.vdtbase.dataprovider

data class ExtraPathViewModel (
    var idPath: Long,
    var highlightsViewModel: ExtraSheetViewModel?,
    var otherViewModel: ExtraSheetViewModel?
)
