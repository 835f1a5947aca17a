/*
 * Hosts the Unity player and answers its callbacks. Outgoing messages are logged and passed
 * straight to UnityPlayer.UnitySendMessage. When the player is ready, two Configure messages go to
 * the MainController object: first the language JSON, then the start controller string. Exit
 * closes the activity and ends the process.
 */
package com.dallatix.vdtbase.activities;

import android.util.Log;

import com.dallatix.virtuallyyours.core.support.VirtuallyYours;
import com.dallatix.virtuallyyours.unity.IUnityCom;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class UnityLoaderActivity extends UnityPlayerActivity implements IUnityCom {

    /**
     * Read again from the launching intent on each onReady call, and shared by every instance
     * because it is static; it is null when the extra is absent.
     */
    private static String startController;

    @Override
    public void sendMessage(String obj, String method, String msg) {
        Log.d("UnityPlayerActivity", "SendMessage: "+obj+" "+method+" "+msg);
        UnityPlayer.UnitySendMessage(obj, method, msg);
    }

    @Override
    public void onReady() {
        startController = getIntent().getStringExtra("startController");
        UnityPlayer.UnitySendMessage("MainController", "Configure", getLanguageUnity().toString());
        UnityPlayer.UnitySendMessage("MainController", "Configure", startController);

    }

    /**
     * Builds {"Type":"language","Payload":<current language code>}. On a JSONException the trace
     * is printed and the object is returned with whatever keys were already put.
     */
    public static JSONObject getLanguageUnity(){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Type", "language");
            jsonObject.put("Payload", VirtuallyYours.Companion.getCurrentLanguage().code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public void onExit() {
        finish();
        System.exit(0);
    }
}
