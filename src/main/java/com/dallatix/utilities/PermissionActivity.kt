package com.dallatix.utilities

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import android.util.Log
import android.view.View
import androidx.core.app.ActivityCompat
import com.google.android.material.snackbar.Snackbar

open class PermissionActivity : BaseActivity() {

    /**
     * The ordinal is used as the request code, so reordering constants changes which callback a
     * result maps to.
     */
    enum class PermissionRequest(val permission: String) {
        CAMERA(Manifest.permission.CAMERA),
        POSITION(Manifest.permission.ACCESS_FINE_LOCATION)
    }

    companion object {
        val TAG: String = PermissionActivity::class.java.simpleName
    }

    /**
     * Kept so a later denial can show the explanation passed with the request.
     */
    private var mPermissionRationable = ""
    private var mPermissionPermissionExplain = ""

    open fun onPermissionDenied(permissionRequest: PermissionRequest) {
        // The snackbar action opens this app's system settings page, where the permission can
        // still be granted manually.
        showSnackbar(mPermissionPermissionExplain, R.string.permission_gotosettings) {
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                data = Uri.fromParts("package", context.packageName, null)
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }.also {
                startActivity(it)
            }
        }
    }

    open fun onPermissionGranted(permissionRequest: PermissionRequest) {}

    fun checkPermission(permissionRequest: PermissionRequest) =
            ActivityCompat.checkSelfPermission(this, permissionRequest.permission) ==
                    PackageManager.PERMISSION_GRANTED

    fun requestPermission(permissionRequest: PermissionRequest, permissionRationable: String, permissionExplain: String) {
        mPermissionRationable = permissionRationable
        mPermissionPermissionExplain = permissionExplain

        // Provide an additional rationale to the user. This would happen if the user denied the
        // request previously, but didn't check the "Don't ask again" checkbox.
        if (ActivityCompat.shouldShowRequestPermissionRationale(
                        this, permissionRequest.permission)) {

            // The system dialog is shown only after the user taps OK on the rationale.
            showSnackbar(permissionRationable, R.string.ok) {
                // Request permission
                ActivityCompat.requestPermissions(this,
                        arrayOf(permissionRequest.permission),
                        permissionRequest.ordinal)
            }
        } else {
            Log.i(TAG, "Requesting permission")

            // Request permission. It's possible this can be auto answered if device policy
            // sets the permission in a given state or the user denied the permission
            // previously and checked "Never ask again".
            ActivityCompat.requestPermissions(this,
                    arrayOf(permissionRequest.permission),
                    permissionRequest.ordinal)
        }
    }

    fun requestPermission(permissionRequest: PermissionRequest, permissionRationable: Int) {
        // The same text serves as both rationale and denial explanation.
        requestPermission(permissionRequest, getString(permissionRationable), getString(permissionRationable))
    }


    /**
     * Callback received when a permissions request has been completed.
     */
    override fun onRequestPermissionsResult(requestCode: Int,
                                            permissions: Array<String>, grantResults: IntArray) {
        Log.i(TAG, "onRequestPermissionResult")

        // Only one permission is requested at a time, so element 0 is the whole result.
        if (grantResults.isEmpty()) {
            // If user interaction was interrupted, the permission request is cancelled and you
            // receive empty arrays.
            Log.i(TAG, "User interaction was cancelled.")
        } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Permission granted.
            Log.i(TAG, "Permission granted.")
            // A request code outside the enum's range throws here. Codes must come from
            // requestPermission.
            onPermissionGranted(PermissionRequest.values()[requestCode])
        } else {
            onPermissionDenied(PermissionRequest.values()[requestCode])
        }
    }

    /**
     * Shows a [Snackbar].
     *
     * @param mainTextString The text of the Snackbar.
     * @param actionStringId The id for the string resource for the action item.
     * @param listener       The listener associated with the Snackbar action.
     */
    private fun showSnackbar(mainTextString: String, actionStringId: Int,
            listener: View.OnClickListener) {
        // Anchored to the content root, so it works in any subclass layout.
        Snackbar.make(findViewById(android.R.id.content), mainTextString, Snackbar.LENGTH_LONG)
                .setAction(getString(actionStringId), listener).show()
    }
}
