/*
 * Wraps a single mutable Long id that may be null.
 */
package com.dallatix.vdtbase.dataprovider

data class MainActivityViewModel(
    var idPathExtraButton: Long?
)
