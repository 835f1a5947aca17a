/*
 * Base activity that checks and requests camera and fine-location permissions, one permission per
 * request. The enum ordinal serves as the request code and maps the result back to the enum.
 * Rationale and explanation texts are kept in fields between the request and its result. When the
 * user denies, the activity calls the subclass hook onPermissionDenied and shows a snackbar that
 * opens this app's system settings page; a grant calls onPermissionGranted.
 */
package com.dallatix.vdtbase.support

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import android.util.Log
import android.view.View
import androidx.core.app.ActivityCompat
import com.dallatix.utilities.BaseActivity
import com.dallatix.vdtbase.R
import com.google.android.material.snackbar.Snackbar

open class PermissionActivity:BaseActivity() {
    /**
     * Each entry's ordinal is the request code, read back with values()[requestCode], so
     * reordering the entries changes the codes. Results must come from requests made through this
     * class.
     */
    enum class PermissionRequest(val permission:String) {
        CAMERA(Manifest.permission.CAMERA),
        POSITION(Manifest.permission.ACCESS_FINE_LOCATION)
    }

    /**
     * Kept in fields because the explanation text is needed later, in the result callback, after
     * requestPermission has returned.
     */
    private var mPermissionRationable:String = ""
    private var mPermissionPermissionExplain:String = ""
    companion object {
        val TAG = PermissionActivity::class.java.simpleName
    }

    fun checkPermission(permissionRequest: PermissionRequest):Boolean {
        return ActivityCompat.checkSelfPermission(this, permissionRequest.permission) == PackageManager.PERMISSION_GRANTED
    }

    private fun requestPermission(permissionRequest: PermissionRequest, permissionRationable:String, permissionExplain:String) {

        mPermissionRationable = permissionRationable
        mPermissionPermissionExplain = permissionExplain

        // When no rationale is due, the request goes straight to the system dialog.
        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissionRequest.permission)) {
            Log.i(TAG, "Requesting permission")
            ActivityCompat.requestPermissions(this, arrayOf(permissionRequest.permission), permissionRequest.ordinal)
        } else {
            // Declined before: the request is made once the user taps OK on the rationale.
            showSnackbar(mPermissionRationable, R.string.ok, View.OnClickListener {
                ActivityCompat.requestPermissions(this, arrayOf(permissionRequest.permission), permissionRequest.ordinal)
            })
        }
    }

    open fun onPermissionGranted(permissionRequest: PermissionRequest) {

    }

    open fun onPermissionDenied(permissionRequest: PermissionRequest) {

    }

    /**
     * The same string serves both as the rationale and as the explanation shown after a denial.
     */
    fun requestPermission(permissionRequest: PermissionRequest, permissionRationable:Int) {
        requestPermission(permissionRequest, getString(permissionRationable), getString(permissionRationable) )
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        Log.i(TAG, "onRequestPermissionResult");
        // An empty result means the dialog was interrupted; neither hook runs.
        if (grantResults.isEmpty()) {
            Log.i(TAG, "User interaction was cancelled.");
        } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Log.i(TAG, "Permission granted.");
            onPermissionGranted(PermissionRequest.values()[requestCode])
        } else {
            // The subclass hook runs first, then the snackbar offers the app's settings page.
            onPermissionDenied(PermissionRequest.values()[requestCode])
            showSnackbar(mPermissionPermissionExplain, R.string.permission_gotosettings, View.OnClickListener {
                // Note: If the user has ticked the "Don't ask again" checkbox, the dialog
                // will never be shown and onRequestPermissionResult will be called immediately
                // with PERMISSION_DENIED.

                // Build intent that displays the App settings screen.
                val intent = Intent();
                intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS;
                // The package URI for this app's package name selects this app's details screen.
                val uri:Uri = Uri.fromParts("package", packageName, null);
                intent.data = uri;
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK;
                startActivity(intent);
            })
        }
    }

    private fun showSnackbar(mainTextString:String, actionStringId:Int, listener:View.OnClickListener) {
        // Anchored to the activity's content view and shown for LENGTH_LONG; tapping the action
        // runs the given listener.
        Snackbar.make(findViewById(android.R.id.content), mainTextString, Snackbar.LENGTH_LONG)
            .setAction(getString(actionStringId), listener).show()
    }
}
