/*
 * Builds the JSON objects that describe an AR view, a VR view or a Unity scene to Unity.
 * getArPayload and getVrPayload turn model objects into payload objects, resolving media file
 * names against mediaPath and media type ids to type codes. The get…Controller methods wrap a
 * payload as {"Type": …, "Payload": …}, with the payload serialised to a string. A JSONException
 * from put is printed, and the object built so far is returned.
 */
package com.dallatix.virtuallyyours.unity.querymodule.converter;

import com.dallatix.virtuallyyours.core.models.Ar;
import com.dallatix.virtuallyyours.core.models.ArHotspot;
import com.dallatix.virtuallyyours.core.models.ToLanguage;
import com.dallatix.virtuallyyours.core.models.TypeMedia;
import com.dallatix.virtuallyyours.core.models.UnityScene;
import com.dallatix.virtuallyyours.core.models.Vr;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UnityPayload {

    public static JSONObject getArPayload(Ar ar, String mediaPath) {

        JSONArray arMarkersJsonArray = new JSONArray();

        // Each AR hotspot becomes one marker object, and the marker array keeps hotspot order.
        for (ArHotspot arHotspot: ar.arHotspots) {

            JSONArray contentPathsJsonArray = new JSONArray();

            for (ToLanguage toLanguage: arHotspot.arHotspotItemsToLanguage) {
                // A language item with no media file still adds an entry. new File(mediaPath, "")
                // keeps the parent path, so that entry is mediaPath itself.
                String fileName = toLanguage.mediaFile != null ? toLanguage.mediaFile.fileName : "";

                File languageFile = new File(mediaPath, fileName);

                // contentPaths holds one path per language item; mediaPath /data/media with
                // fileName a.mp4 gives /data/media/a.mp4.
                contentPathsJsonArray.put(languageFile.getPath());
            }

            // The type code is looked up per hotspot and lowercased below, so a code such as VIDEO
            // becomes video.
            String contentType = TypeMedia.QueryManager.getType(arHotspot.idTypeMedia).code;

            JSONObject arMarkerObject = new JSONObject();
            try {
                arMarkerObject.put("id", arHotspot.hotspotId);
                arMarkerObject.put("title", arHotspot.title);
                arMarkerObject.put("contentPaths", contentPathsJsonArray);

                // adding logoID
                arMarkerObject.put("logoId", arHotspot.logoId);

                // adding the media type code in lower case
                arMarkerObject.put("contentType", contentType.toLowerCase());

                // A marker is added only after all its fields are put, so a failure drops the
                // whole marker.
                arMarkersJsonArray.put(arMarkerObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        JSONObject arPayloadJsonObject = new JSONObject();
        try {
            arPayloadJsonObject.put("mode", ar.mode);
            arPayloadJsonObject.put("model", ar.model);
            arPayloadJsonObject.put("viewMode", ar.viewMode);

            // Trailing whitespace is stripped and leading whitespace is kept; description must be
            // non-null.
            arPayloadJsonObject.put("instructions", ar.description.replaceFirst("\\s++$", ""));

            arPayloadJsonObject.put("markers", arMarkersJsonArray);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return arPayloadJsonObject;
    }

    public static JSONObject getVrPayload(Vr vr, String mediaPath, boolean isTablet) {

        JSONObject vrPayloadJsonObject = new JSONObject();

        try {

            vrPayloadJsonObject.put("frameType", vr.frameType);
            vrPayloadJsonObject.put("layout3d", vr.layout3d);
            vrPayloadJsonObject.put("mappingLayout", vr.mappingLayout);
            vrPayloadJsonObject.put("mediaType", TypeMedia.QueryManager.getType(vr.idTypeMedia).code);

            String fileName = vr.mediaFile != null ? vr.mediaFile.fileName : "";
            // The File object itself is stored, and serialising the JSON writes its toString,
            // which is its path.
            vrPayloadJsonObject.put("mediaPath", new File(mediaPath, fileName));
            vrPayloadJsonObject.put("mode", vr.mode);
            vrPayloadJsonObject.put("rotation", vr.rotation);

            // device
            vrPayloadJsonObject.put("isTablet", isTablet);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return vrPayloadJsonObject;
    }

    public static JSONObject getArController(Ar ar, String mediaPath) {

        JSONObject arControllerJsonObject = new JSONObject();
        try {
            // Fixed type tag for every AR controller.
            arControllerJsonObject.put("Type", "Pikkart");
            // Payload is stored as a JSON string, not a nested object, so the receiver parses it a
            // second time.
            arControllerJsonObject.put("Payload", getArPayload(ar, mediaPath).toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }


        return arControllerJsonObject;
    }

    public static JSONObject getVrController(Vr vr, String mediaPath, boolean isTablet) {
        JSONObject vrControllerJsonObject = new JSONObject();

        try {
            vrControllerJsonObject.put("Type", "VR");
            // Same string-wrapped payload form as the AR controller.
            vrControllerJsonObject.put("Payload", getVrPayload(vr, mediaPath, isTablet).toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return vrControllerJsonObject;
    }

    public static JSONObject getUnitySceneController(UnityScene unityScene) {

        JSONObject unitySceneControllerJsonObject = new JSONObject();

        try {

            // Unlike the AR and VR controllers, the scene name is the Type, and the scene's extra
            // value is stored as the Payload unchanged.
            unitySceneControllerJsonObject.put("Type", unityScene.name);
            unitySceneControllerJsonObject.put("Payload", unityScene.extra);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return unitySceneControllerJsonObject;
    }
}
