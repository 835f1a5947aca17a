/*
 * Reports whether the device's active network is connected, giving false when there is no active
 * network at all.
 */
package com.dallatix.utilities

import android.content.Context
import android.net.ConnectivityManager

object NetworkUtilities {

    fun isNetworkConnected(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return connectivityManager.activeNetworkInfo?.isConnected == true
    }
}
