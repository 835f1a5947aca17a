/*
 * Parcelable bundle of image paths with a title and description.
 */
package com.dallatix.vdtbase.dataprovider

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ScratchViewModel(
    val imagePaths:ArrayList<String>,
    val title: String,
    val description: String
): Parcelable
