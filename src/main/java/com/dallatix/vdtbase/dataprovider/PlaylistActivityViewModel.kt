/*
 * Pairs a path id with the playlist entries shown for it.
 */
package com.dallatix.vdtbase.dataprovider

data class PlaylistActivityViewModel(
    var idPath: Long,
    var playlistItemViewModelList: List<PlaylistItemViewModel>
)
