/*
 * Holds the data for one secondary sheet item, including the Intent that opens it.
 */
package com.dallatix.vdtbase.dataprovider

import android.content.Intent

data class SecondaryItemViewModel(
        val sheetItemId:Long,
        val type:ItemType,
        val title:String,
        val subtitle:String,
        val description:String,
        val imageName:String?,
        val intent:Intent
)
