/*
 * Pairs a fixed id and code with a description that can be changed.
 */
package com.dallatix.vdtbase.dataprovider

data class LanguageItemViewModel(
       val id: Long,
       val code: String,
       var description: String
)
