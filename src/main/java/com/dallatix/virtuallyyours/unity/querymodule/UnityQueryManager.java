/*
 * Answers data queries from Unity. Each request arrives as a JSON string, Gson parses it into a
 * query model, and the model goes to a Kotlin query helper or to the PinCode query manager. Each
 * of the five queries has two forms. The plain form returns the JSON result as a String. The
 * Async-named form computes the same result, then pushes it to Unity through
 * mIUnityCom.sendMessage with controller as target and a Receive… method name. Async forms need
 * init to have set mIUnityCom first.
 */
package com.dallatix.virtuallyyours.unity.querymodule;

import com.dallatix.virtuallyyours.core.models.PinCode;
import com.dallatix.virtuallyyours.unity.UnityManager;
import com.dallatix.virtuallyyours.unity.querymodule.modelspayloadinput.MapListQuery;
import com.dallatix.virtuallyyours.unity.querymodule.modelspayloadinput.PathListQuery;
import com.dallatix.virtuallyyours.unity.querymodule.modelspayloadinput.PinCodeListQuery;
import com.dallatix.virtuallyyours.unity.querymodule.modelspayloadinput.SheetListQuery;
import com.dallatix.virtuallyyours.unity.querymodule.querymanager.MapKt;
import com.dallatix.virtuallyyours.unity.querymodule.querymanager.PathListStatusKt;
import com.dallatix.virtuallyyours.unity.querymodule.querymanager.SheetKt;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UnityQueryManager extends UnityManager {

    /**
     * Target object name for every sendMessage call in this class.
     */
    private static final String controller = "UnityQueryManager";

    // Path List Flow
    void onGetPathListAsync(String jsonString) {
        Gson gson = new Gson();
        // For a non-generic class this TypeToken equals PathListQuery.class. Gson fills public
        // fields by JSON key, and fields missing from the JSON keep their initializer values. An
        // empty or "null" input makes fromJson return null.
        Type type = new TypeToken<PathListQuery>() {}.getType();
        PathListQuery pathListQueryPayload = gson.fromJson(jsonString, type);

        // The path list JSON comes entirely from getPathList; this method only forwards it as
        // ReceivePathList.
        String pathListJSONString = PathListStatusKt.getPathList(pathListQueryPayload);
        mIUnityCom.sendMessage(controller, "ReceivePathList", pathListJSONString);
    }

    /**
     * Same parse and query as onGetPathListAsync, but the string is returned instead of sent.
     */
    public String onGetPathList(String jsonString) {
        Gson gson = new Gson();
        Type type = new TypeToken<PathListQuery>() {}.getType();
        PathListQuery pathListQueryPayload = gson.fromJson(jsonString, type);

        return PathListStatusKt.getPathList(pathListQueryPayload);
    }

    // Sheet List Flow

    public String onGetSheetList(String jsonString) {
        Gson gson = new Gson();
        Type type = new TypeToken<SheetListQuery>() {}.getType();

        SheetListQuery sheetListQuery = gson.fromJson(jsonString, type);

        // Only the "sheets" array of the helper's result is kept. optJSONArray gives null when
        // that key is absent or not an array, so the result must contain it.
        JSONArray jsonArray = SheetKt.getListSheet(
                sheetListQuery.pathId,
                sheetListQuery.activationType,
                sheetListQuery.activationId
        ).optJSONArray("sheets");

        // The caller gets a bare array such as [] rather than a wrapping object.
        return jsonArray.toString();
    }
    public void onGetSheetListAsync(String jsonString) {
        Gson gson = new Gson();
        Type type = new TypeToken<SheetListQuery>() {}.getType();

        SheetListQuery sheetListQuery = gson.fromJson(jsonString, type);

        JSONArray sheetListJSONArray = SheetKt.getListSheet(
                sheetListQuery.pathId,
                sheetListQuery.activationType,
                sheetListQuery.activationId
        ).optJSONArray("sheets");
        // Same result as onGetSheetList, delivered as ReceiveSheetList.
        mIUnityCom.sendMessage(controller, "ReceiveSheetList", sheetListJSONArray.toString());
    }

    public String onGetMapList(String jsonString) {
        Gson gson = new Gson();
        Type type = new TypeToken<MapListQuery>() {}.getType();

        MapListQuery mapListQuery = gson.fromJson(jsonString, type);

        // getListMap already returns a String, so it is passed through unchanged.
        return MapKt.getListMap(
                mapListQuery.pathId,
                mapListQuery.activationType,
                mapListQuery.activationId
        );
    }
    public void onGetMapListAsync(String jsonString) {
        Gson gson = new Gson();
        Type type = new TypeToken<MapListQuery>() {}.getType();

        MapListQuery mapListQuery = gson.fromJson(jsonString, type);

        String ret = MapKt.getListMap(
                mapListQuery.pathId,
                mapListQuery.activationType,
                mapListQuery.activationId
        );
        // Delivered as ReceiveMapList, exactly as onGetMapList would return it.
        mIUnityCom.sendMessage(controller, "ReceiveMapList", ret);
    }

    public String onGetPinCodeIdByCode(String jsonString) {
        Gson gson = new Gson();
        Type type = new TypeToken<PinCodeListQuery>() {}.getType();
        PinCodeListQuery pinCodeListQuery = gson.fromJson(jsonString, type);

        PinCode pinCode = PinCode.QueryManager.INSTANCE.getPincodeFromCode(pinCodeListQuery.code);
        // The id comes back as decimal text, so an id of 42 gives "42". When no PinCode has this
        // code, the result is an empty string.
        return pinCode != null ? String.valueOf(pinCode.getId()) : "";
    }
    public void onGetPinCodeIdByCodeAsync(String jsonString) {
        Gson gson = new Gson();
        Type type = new TypeToken<PinCodeListQuery>() {}.getType();
        PinCodeListQuery pinCodeListQuery = gson.fromJson(jsonString, type);

        PinCode pinCode = PinCode.QueryManager.INSTANCE.getPincodeFromCode(pinCodeListQuery.code);

        // Same lookup as onGetPinCodeIdByCode; the id or empty string is delivered as
        // ReceivePinCodeIdByCode.
        mIUnityCom.sendMessage(controller, "ReceivePinCodeIdByCode", pinCode != null ? String.valueOf(pinCode.getId()) : "");
    }

    public String onGetPinCodeList(int pathId) {

        // Selects PINCODE rows that RELATION links to the given path through an input type whose
        // Code is 'PIN'. LIKE without wildcards compares against 'PIN' as a whole.
        String queryString = "select * from PINCODE where _id in (select _idIn from RELATION where _idPath = ? and _idTypeIn in (select _id from X_TYPE_IN where Code like 'PIN'))";
        // pathId goes in as a bound argument for the ? placeholder, not concatenated into the SQL.
        String[] args = new String[] {String.valueOf(pathId)};
        List<PinCode> pinCodeList = PinCode.QueryManager.INSTANCE.exeQuery(queryString, args);

        JSONArray pinCodeArray = new JSONArray();

        // An empty result still yields {"pinCodes":[]}.
        for (PinCode pinCode : pinCodeList) {
            JSONObject pinCodeObject = new JSONObject();
            try {
                pinCodeObject.put("id", pinCode.getId());
                pinCodeObject.put("code", pinCode.code);
                // A PinCode is appended only after both puts succeed, so one that fails is left
                // out rather than added half-filled.
                pinCodeArray.put(pinCodeObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        JSONObject payload = new JSONObject();
        try {
            payload.put("pinCodes", pinCodeArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // For one match the result looks like {"pinCodes":[{"id":3,"code":"ABC"}]}.
        return payload.toString();
    }

    public void onGetPinCodeListAsync(int pathId) {

        // Same query and payload as onGetPinCodeList; only the delivery differs.
        String queryString = "select * from PINCODE where _id in (select _idIn from RELATION where _idPath = ? and _idTypeIn in (select _id from X_TYPE_IN where Code like 'PIN'))";
        String[] args = new String[] {String.valueOf(pathId)};
        List<PinCode> pinCodeList = PinCode.QueryManager.INSTANCE.exeQuery(queryString, args);

        JSONArray pinCodeArray = new JSONArray();

        for (PinCode pinCode : pinCodeList) {
            JSONObject pinCodeObject = new JSONObject();
            try {
                pinCodeObject.put("id", pinCode.getId());
                pinCodeObject.put("code", pinCode.code);
                pinCodeArray.put(pinCodeObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        JSONObject payload = new JSONObject();
        try {
            payload.put("pinCodes", pinCodeArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Delivered under the method name ReceivePinConList, spelled exactly as given.
        mIUnityCom.sendMessage(controller, "ReceivePinConList", payload.toString());
    }

}
