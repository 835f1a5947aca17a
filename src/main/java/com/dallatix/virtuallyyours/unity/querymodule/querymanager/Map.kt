/*
 * Turns map records into JSON text, reached either through relations of a given input or the entry
 * point of a path, or through a path's entry-point map that holds a given POI. getListMap and
 * getMapFromPoiPath are the entry points: the first hands each map relation to fillMap, the second
 * queries the map directly, and both use getMapItems to attach every map item with its own
 * activation. The media path of a map or item is the file name resolved under the configured app
 * contents directory.
 */
package com.dallatix.virtuallyyours.unity.querymodule.querymanager

import com.dallatix.virtuallyyours.core.interfaces.RelationListener
import com.dallatix.virtuallyyours.core.models.Ar
import com.dallatix.virtuallyyours.core.models.Gallery
import com.dallatix.virtuallyyours.core.models.Map
import com.dallatix.virtuallyyours.core.models.Poi
import com.dallatix.virtuallyyours.core.models.Relation
import com.dallatix.virtuallyyours.core.models.Sheet
import com.dallatix.virtuallyyours.core.models.TypeOut
import com.dallatix.virtuallyyours.core.models.Vr
import com.dallatix.virtuallyyours.core.support.VirtuallyYours
import java.io.File
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

//region MAP
fun getListMap(idPath: Long, typeIn: String, idIn: Long): String {
    // The result is always an object with a "maps" array, which stays empty when no relation
    // reaches activateMap.
    var mapMainObject = JSONObject()
    var lstMapJson = JSONArray()
    try {
        if (idIn > 0) {
            // A positive idIn looks up relations from that input (of type typeIn) within the path;
            // zero or a negative idIn falls back to the path's entry point instead.
            com.dallatix.virtuallyyours.core.models.Relation.inputFound(
                idIn, typeIn, idPath, object :
                    RelationListener(true) {
                    // Only activateMap is overridden, so any other kind of target the listener
                    // might receive adds nothing to the list.
                    override fun activateMap(map: com.dallatix.virtuallyyours.core.models.Map, relation: com.dallatix.virtuallyyours.core.models.Relation) {
                        lstMapJson.put(fillMap(relation))
                    }
                })
        } else {
            com.dallatix.virtuallyyours.core.models.Relation.getEntryPoint(
                idPath, object :
                    RelationListener(true) {
                    override fun activateMap(map: com.dallatix.virtuallyyours.core.models.Map, relation: com.dallatix.virtuallyyours.core.models.Relation) {
                        lstMapJson.put(fillMap(relation))
                    }
                })
        }

    } catch (e: JSONException) {
        // Only JSONException is caught; whatever was added before it is still returned under
        // "maps".
        e.printStackTrace()
    }
    mapMainObject.put("maps", lstMapJson)

    return mapMainObject.toString()
}

/**
 * Builds one map object from the relation whose idOut is the map id, passing the relation's own
 * path on so item activations are resolved within that path.
 */
fun fillMap(relation: Relation): JSONObject {
    var mapJson = JSONObject()
    // A map with id relation.idOut must exist, as the !! turns a missing map into a
    // NullPointerException.
    var map = com.dallatix.virtuallyyours.core.models.Map.QueryManager.getMap(relation.idOut)!!
    mapJson.put("id", map.id)
    // A missing media file and a null or empty file name all give an empty "mediaPath"; otherwise
    // the file name is joined to the app contents directory.
    if (map.mediaFile?.fileName.isNullOrEmpty())
        mapJson.put("mediaPath", "")
    else
        mapJson.put(
            "mediaPath",
            File(
                VirtuallyYours.getInstance().configuration.appContentsPath.getPath(),
                map.mediaFile!!.fileName
            )
        )
    mapJson.put("title", map.title)
    mapJson.put("subtitle", map.subtitle)
    mapJson.put("description", map.description)
    mapJson.put("mapItems", getMapItems(map, relation.idPath))
    return mapJson
}

/**
 * Returns one JSON object per map item, in the order of map.mapItemList, each with an optional
 * activation and its position data.
 */
@Throws(JSONException::class)
fun getMapItems(map: Map, idPath: Long): JSONArray {
    var arrayMapItem = JSONArray()
    for (mapItem in map.mapItemList) {
        var mapItemJson = JSONObject()
        // Each item is looked up as an input of type "MAP_ITM" in the given path, so an item with
        // no relation gets no "activationId" or "activationType" keys.
        com.dallatix.virtuallyyours.core.models.Relation.inputFound(
            mapItem.id,
            "MAP_ITM",
            idPath,
            object : RelationListener(true) {
                // All six activate overrides write the same two keys, the target id as text and
                // the TypeOut code for relation.idTypeOut; if more than one fires, JSONObject.put
                // keeps the last one.
                override fun activateMap(map: com.dallatix.virtuallyyours.core.models.Map, relation: com.dallatix.virtuallyyours.core.models.Relation) {
                    mapItemJson.put("activationId", relation.idOut.toString())
                    mapItemJson.put(
                        "activationType",
                        TypeOut.QueryManager.getType(relation.idTypeOut).code
                    )
                }

                override fun activateAr(ar: Ar, relation: com.dallatix.virtuallyyours.core.models.Relation) {
                    mapItemJson.put("activationId", relation.idOut.toString())
                    mapItemJson.put(
                        "activationType",
                        TypeOut.QueryManager.getType(relation.idTypeOut).code
                    )
                }

                override fun activateGallery(gallery: Gallery, relation: com.dallatix.virtuallyyours.core.models.Relation) {
                    mapItemJson.put("activationId", relation.idOut.toString())
                    mapItemJson.put(
                        "activationType",
                        TypeOut.QueryManager.getType(relation.idTypeOut).code
                    )
                }

                override fun activatePoi(poi: Poi, relation: com.dallatix.virtuallyyours.core.models.Relation) {
                    mapItemJson.put("activationId", relation.idOut.toString())
                    mapItemJson.put(
                        "activationType",
                        TypeOut.QueryManager.getType(relation.idTypeOut).code
                    )
                }

                override fun activateVr(vr: Vr, relation: com.dallatix.virtuallyyours.core.models.Relation) {
                    mapItemJson.put("activationId", relation.idOut.toString())
                    mapItemJson.put(
                        "activationType",
                        TypeOut.QueryManager.getType(relation.idTypeOut).code
                    )
                }

                override fun activateSheet(sheet: Sheet, relation: com.dallatix.virtuallyyours.core.models.Relation) {
                    mapItemJson.put("activationId", relation.idOut.toString())
                    mapItemJson.put(
                        "activationType",
                        TypeOut.QueryManager.getType(relation.idTypeOut).code
                    )
                }
            })
        mapItemJson.put("id", mapItem.id)
        if (mapItem.mediaFile?.fileName.isNullOrEmpty())
            mapItemJson.put("mediaPath", "")
        else
            mapItemJson.put(
                "mediaPath",
                File(
                    VirtuallyYours.getInstance().configuration.appContentsPath.getPath(),
                    mapItem.mediaFile!!.fileName
                )
            )
        mapItemJson.put("latitude", mapItem.latitude)
        mapItemJson.put("longitude", mapItem.longitude)
        mapItemJson.put("poiId", mapItem.idPoi)
        // If the coordinates are floating point, toInt truncates toward zero, so 12.7 becomes 12
        // and -3.9 becomes -3.
        mapItemJson.put("x", mapItem.xCoord.toInt())
        mapItemJson.put("y", mapItem.yCoord.toInt())
        arrayMapItem.put(mapItemJson)

    }
    return arrayMapItem
}

@Suppress("UNUSED_EXPRESSION")
internal fun getIdMapFromPath(lstId: ArrayList<Long>): ArrayList<Long> {

    return ArrayList()
}

@Suppress("UNUSED_EXPRESSION")
internal fun getIdMapFromMapTag(lstTag: ArrayList<String>): ArrayList<Long> {

    return ArrayList()
}

@Suppress("UNUSED_EXPRESSION")
internal fun getIdMapFromCategoryPath(lstId: ArrayList<Long>, lstTag: ArrayList<String>): ArrayList<Long> {

    return ArrayList()
}

/**
 * Returns the entry-point map of a path that contains the given POI as a single JSON object, or
 * "{}" when no such map exists.
 */
@Throws(JSONException::class)
fun getMapFromPoiPath(idPoi: Long, idPath: Long): String {
    val mapJson = JSONObject()

    // The query follows relations whose input type code is 'EPT' and output type code is 'MAP',
    // keeps maps with a MAP_ITEM for the POI, and limits to the path; the arguments bind in order,
    // so idPoi must come before idPath.
    val map = com.dallatix.virtuallyyours.core.models.Map.QueryManager.exeQuery(
        "select MAP.* from RELATION " +
                "join X_TYPE_IN on _idTypeIn = X_TYPE_IN._id and X_TYPE_IN.code like 'EPT' " +
                "join X_TYPE_OUT on _idTypeOut = X_TYPE_OUT._id and X_TYPE_OUT.code like 'MAP' " +
                "join MAP on _idOut = MAP._id and MAP._id in (select _idMap from MAP_ITEM where _idPoi = ?) " +
                "where _idPath = ?",
        arrayOf(idPoi.toString(), idPath.toString())
    )
    // Only the first matching map is used; any further rows are ignored.
    if (map.size > 0) {
        mapJson.put("id", map[0].id)
        if (map[0].mediaFile == null || map[0].mediaFile?.fileName == "")
            mapJson.put("mediaPath", "")
        else
            mapJson.put(
                "mediaPath",
                File(
                    VirtuallyYours.getInstance().configuration.appContentsPath.getPath(),
                    map[0].mediaFile!!.fileName
                )
            )
        mapJson.put("title", map[0].title)
        mapJson.put("subtitle", map[0].subtitle)
        mapJson.put("description", map[0].description)
        // Items are resolved with the idPath argument, the same path used to find the map.
        mapJson.put("mapItems", getMapItems(map[0], idPath))
    }

    return mapJson.toString()
}
//endregion
