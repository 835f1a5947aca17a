/*
 * Checks whether ARCore can run on this device and, if it is supported but missing or too old,
 * asks ARCore to install it and then checks again. checkAr is the entry point and sends only a
 * SUPPORTED result on to installAr. When the install is reported as requested, installAr clears
 * requestInstall and calls checkAr again, so the two functions alternate until a final status
 * comes back.
 */
package com.dallatix.virtuallyyours.unity.capabilitiesmodule

import android.app.Activity
import android.content.Context
import com.google.ar.core.ArCoreApk
import com.google.ar.core.exceptions.UnavailableUserDeclinedInstallationException
import kotlinx.coroutines.delay

class ArCheck {

    /**
     * SUPPORTED and INSTALLED both mean AR can run, but SUPPORTED means an install or update is
     * still needed.
     */
    enum class ArSupportStatus {
        SUPPORTED,
        INSTALLED,
        UNSUPPORTED,
        UNKNOWN
    }

    enum class ArInstallStatus {
        UNSUPPORTED,
        ENABLED,
        DISABLED,
        UNKNOWN
    }

    /**
     * Passed to ArCoreApk.requestInstall; set to false after the first INSTALL_REQUESTED, so later
     * rounds of the checkAr/installAr loop pass false.
     */
    var requestInstall = true

    suspend fun isSupportedAr(context: Context): ArSupportStatus {
        // Every call waits two seconds, including each transient retry, so each retry takes about
        // 2.2 seconds.
        delay(2000L)

        val availability: ArCoreApk.Availability = ArCoreApk.getInstance().checkAvailability(context)

        // Transient results are re-queried after a short wait
        return if (availability.isTransient) {
            delay(200)
            isSupportedAr(context)
        }
        else {
            when (availability) {
                // Not installed and too old both map to SUPPORTED, which makes checkAr go on to
                // installAr.
                ArCoreApk.Availability.SUPPORTED_NOT_INSTALLED -> ArSupportStatus.SUPPORTED
                ArCoreApk.Availability.SUPPORTED_INSTALLED -> ArSupportStatus.INSTALLED
                ArCoreApk.Availability.SUPPORTED_APK_TOO_OLD -> ArSupportStatus.SUPPORTED
                ArCoreApk.Availability.UNSUPPORTED_DEVICE_NOT_CAPABLE -> ArSupportStatus.UNSUPPORTED
                else -> ArSupportStatus.UNKNOWN
            }
        }
    }

    suspend fun installAr(activity: Activity): ArInstallStatus {
        return try {
            val installStatus = ArCoreApk.getInstance().requestInstall(activity, requestInstall)

            installStatus?.let {
                when (it) {
                    ArCoreApk.InstallStatus.INSTALLED -> ArInstallStatus.ENABLED
                    ArCoreApk.InstallStatus.INSTALL_REQUESTED -> {
                        requestInstall = false
                        delay(1000L)
                        checkAr(activity)
                    }
                    else -> {
                        ArInstallStatus.DISABLED
                    }
                }
            } ?: ArInstallStatus.DISABLED
        }
        catch (e: UnavailableUserDeclinedInstallationException) {
            ArInstallStatus.DISABLED
        }
        catch (e: Exception) {
            ArInstallStatus.DISABLED
        }
    }

    suspend fun checkAr(activity: Activity): ArInstallStatus {
        delay(200)
        val arSupportStatus = isSupportedAr(activity)

        return when(arSupportStatus)
        {
            ArSupportStatus.UNSUPPORTED -> ArInstallStatus.UNSUPPORTED
            ArSupportStatus.INSTALLED -> ArInstallStatus.ENABLED
            ArSupportStatus.SUPPORTED -> {
                installAr(activity)
            }
            else -> ArInstallStatus.UNKNOWN
        }
    }

}
