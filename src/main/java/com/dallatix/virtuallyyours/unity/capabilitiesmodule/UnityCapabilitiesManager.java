/*
 * Reports to Unity, through the shared IUnityCom, whether a requested capability can be enabled.
 * Each request first sends a started message, then an ended message whose JSON payload getMessage
 * builds from the capability code and a status string. Only the "nativeAr" code runs an
 * asynchronous AR check; every other code ends at once as UNSUPPORTED. init must have set
 * mIUnityCom before any call, because every message goes through it.
 */
package com.dallatix.virtuallyyours.unity.capabilitiesmodule;

import android.app.Activity;
import android.os.Build;

import com.dallatix.virtuallyyours.unity.UnityManager;

import org.json.JSONException;
import org.json.JSONObject;

public class UnityCapabilitiesManager extends UnityManager {

    /**
     * Unity object name used as the target of every message this class sends.
     */
    private static String controller = "UnityCapabilitiesManager";


//  Enable Capabilities

    public void enableCapabilityAsync(String capabilityCode) {
        // Sent first and synchronously, so it precedes the ended message in every branch that
        // sends one.
        onEnableCapabilityStarted();

        ArCheck.ArSupportStatus arSupportStatus = ArCheck.ArSupportStatus.UNSUPPORTED;

        // capabilityCode must be non-null, since equals is called on it.
        if (capabilityCode.equals("nativeAr")) {
            Activity activity = null;
            // The AR check needs an Activity, which exists here only when the IUnityCom
            // implementation is itself one.
            if (mIUnityCom instanceof Activity) {
                activity = (Activity) mIUnityCom;
            }
            // Needs both an Activity and API level 24 (N) or higher; for this code the ended
            // message comes only from the check's callback.
            if (activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Coroutines coroutines = new Coroutines();
                ArCheck arCheck = new ArCheck();
                arCheck.checkAr(activity, coroutines.getContinuation((arStatus, exception) -> {
                    System.out.println("Coroutines finished");
                    System.out.println("Result: " + arStatus);
                    System.out.println("Exception: " + exception);
                    // Runs when the asynchronous AR check completes, not before
                    // enableCapabilityAsync returns. A check that failed has no status and ends
                    // as UNKNOWN.
                    onEnableCapabilityEnded(capabilityCode, arStatus != null ? arStatus.toString() : ArCheck.ArInstallStatus.UNKNOWN.toString());
                }));
            }
        } else {
            // Any code other than nativeAr reports the preset UNSUPPORTED status right away.
            onEnableCapabilityEnded(capabilityCode, arSupportStatus.toString());
        }

    }

    private void onEnableCapabilityStarted() {
        mIUnityCom.sendMessage(controller, "ReceiveEnableCapabilityStarted", "");
    }

    private void onEnableCapabilityEnded(String capabilityCode, String status) {
        mIUnityCom.sendMessage(controller, "ReceiveEnableCapabilityEnded", getMessage(capabilityCode, status));
    }

    /**
     * For example ("nativeAr", "UNSUPPORTED") gives
     * {"capabilityCode":"nativeAr","status":"UNSUPPORTED"}.
     */
    String getMessage(String capabilityCode, String status) {

        JSONObject payload = new JSONObject();
        try {
            payload.put("capabilityCode", capabilityCode);
            payload.put("status", status);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return payload.toString();
    }

}
