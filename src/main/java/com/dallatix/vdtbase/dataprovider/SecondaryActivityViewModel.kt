/*
 * Pairs a list of secondary items with one shared item type.
 */
package com.dallatix.vdtbase.dataprovider

data class SecondaryActivityViewModel(
    val itemList: List<SecondaryItemViewModel>, val type: ItemType
)
