/*
 * Wraps a single mutable list of intro items in one data holder.
 */
package com.dallatix.vdtbase.dataprovider

data class IntroActivityViewModel(
    var introList: List<IntroItemViewModel>
)
