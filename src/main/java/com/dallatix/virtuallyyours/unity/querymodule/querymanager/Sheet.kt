package com.dallatix.virtuallyyours.unity.querymodule.querymanager

import com.dallatix.virtuallyyours.cms.jsonmodels.MediaFileJson
import com.dallatix.virtuallyyours.cms.jsonmodels.PathJson
import com.dallatix.virtuallyyours.core.interfaces.RelationListener
import com.dallatix.virtuallyyours.core.models.Ar
import com.dallatix.virtuallyyours.core.models.Gallery
import com.dallatix.virtuallyyours.core.models.Path
import com.dallatix.virtuallyyours.core.models.PathListStatus
import com.dallatix.virtuallyyours.core.models.Relation
import com.dallatix.virtuallyyours.core.models.Sheet
import com.dallatix.virtuallyyours.core.models.TypeIn
import com.dallatix.virtuallyyours.core.models.TypeMedia
import com.dallatix.virtuallyyours.core.models.TypeOut
import com.dallatix.virtuallyyours.core.models.UnityScene
import com.dallatix.virtuallyyours.core.models.Vr
import com.dallatix.virtuallyyours.core.support.VirtuallyYours
import com.dallatix.virtuallyyours.unity.querymodule.converter.UnityPayload
import com.dallatix.virtuallyyours.unity.querymodule.modelspayloadinput.MultipleSheetListQuery

import java.io.File

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Returns the json with the list of sheet based on the inputs navigation $multipleSheetListQuery.
 *
 * This function internally call  [getListSheet] in order to build the list sheet.
 * Json List structured in this way:
 * {
 * "activatedList" : [
 * {
 * "activator" : {
 * "id" : element.id,
 * "type" : element.type
 * },
 * "list" : {
 * "sheets" : [
 * {
 * "id" : ...
 * .
 * .
 * .
 * },
 * {
 * "id" : ...
 * .
 * .
 * .
 * }
 * ]
 * }
 * },
 * {
 * "activator" : {
 * "id" : element.id,
 * "type" : element.type
 * },
 * "list" : {
 * "sheets" : [
 * {
 * "id" : ...
 * .
 * .
 * .
 * }
 * ]
 * }
 * }
 * ]
 * }
 *
 * @param $multipleSheetListQuery $multipleSheetListQuery in input.
 * @return Json multiple input structured.
 * @throws JSONException $JSONException
 */

fun getListSheetFromInputs(multipleSheetListQuery: MultipleSheetListQuery) : JSONObject {
    val multipleSheetList = JSONArray()
    val result = JSONObject()
    val multiple = multipleSheetListQuery.activators

    for (element in multiple) {
        val objectElement = JSONObject()

        //ACTIVATOR
        val activator = JSONObject().apply {
            put("id", element.id)
            put("type", element.type)
        }
        objectElement.put("activator", activator)

        //SHEET LIST
        val list = getListSheet(multipleSheetListQuery.pathId, element.type, element.id)
        objectElement.put("list", list)

        multipleSheetList.put(objectElement)
    }
    // An empty activators list still gives an "activatedList" key holding an empty array.
    result.put("activatedList", multipleSheetList)

    return result
}


/**
 * Get the sheet list from father type input (EPT,CAT,GAL etc..).
 *
 * Example of structure:
 * {
 * "sheets" :
 * [
 * {
 * "mediaPath" : "",
 * "subtitle" : "sheet sub",
 * "description" : "desc",
 * "id" : 1,
 * "tag" : "s",
 * "title" : "sheet",
 * "sheetItems" : []
 * },
 * {   "mediaPath" : "",
 * "subtitle" : "sheet sub2",
 * "description" : "desc2",
 * "id" : 2,
 * "tag" : "ss2",
 * "title" : "sheet2"
 * "sheetItems" : []
 * }
 * ]
 * }
 *
 * @param $idPath The id of the current path ($path.id).
 * @param $typeIn The type of input ($type.code).
 * @param $idIn The id of the input ($idIn parameter).
 * @return Json with the list of Sheet json.
 * @throws JSONException $JSONException
 */

fun getListSheet(idPath: Long, typeIn: String, idIn: Long) : JSONObject {

    val result = JSONObject()
    val lstSheetJson = JSONArray()

    val idTypeIn = TypeIn.QueryManager.getType(typeIn).id
    val lstRelation = Relation.QueryManager.getRelations(idTypeIn, idIn, idPath)

    try {
        // Entry-point inputs are resolved through getEntryPoint on the path alone; every other
        // input type is resolved per relation via inputFound, keeping the caller's typeIn string.
        if (idTypeIn != TypeIn.QueryManager.getType("EPT").id) {

            for (r in lstRelation) {
                // The listener is built with true here but with no argument for sheet items in
                // fillSheet, and only activateSheet is overridden, so outputs of other types add
                // nothing to the top-level list.
                Relation.inputFound(r.idIn, typeIn, r.idPath, object : RelationListener(true) {

                    override fun activateSheet(sheet: Sheet, relation: Relation) {
                        lstSheetJson.put(fillSheet(relation))
                    }
                })
            }

        } else { //Father Entry Point

            Relation.getEntryPoint(idPath, object : RelationListener(true) {

                override fun activateSheet(sheet: Sheet, relation: Relation) {
                    lstSheetJson.put(fillSheet(relation))
                }
            })
        }
    } catch (e: JSONException) {
        e.printStackTrace()
    }
    result.put("sheets", lstSheetJson)

    return result
}

/**
 * Fill a sheet json object from the relation.
 *
 * To get the sheet items from a sheet, this function call [Relation.inputFound] with the selected sheet item.
 * If the output is a Sheet, the function will call itself (RECURSIVE).
 * All this stuff is for getting Json child items.
 *
 * Example of structure:
 * {
 * "mediaPath" : "",
 * "subtitle" : "sheet sub",
 * "description" : "desc",
 * "id" : 1,
 * "tag" : "s",
 * "title" : "sheet",
 * "sheetItems" :
 *      [
 *      { "id" : 1,
 *          "type" : File Manager Sheet Detail Page Code TYPE,
 *          "extraData" : sheet info.
 *       },
 *       {"id" : 2,
 *          "type" : File Manager Gallery Page Code TYPE,
 *          "extraData" : gallery info.
 *        }
 *       ]
 * }
 *
 * @param $relation The relation.
 * @return The sheet as json.
 * @throws JSONException $JSONException
 */

fun fillSheet(relation: Relation): JSONObject {
    val sheetJson = JSONObject()
    val lstItem = JSONArray()

    // Throws a NullPointerException if the relation's output sheet is missing, and this is not
    // caught here or by getListSheet's JSONException handler.
    val sheet = Sheet.QueryManager.getSheet(relation.idOut)!!

    sheetJson.put("id", sheet.id)
    sheetJson.put("tag", sheet.tag)
    // poiId comes from the relation, not the sheet, so the same sheet reached through two
    // relations can carry different poiId values.
    sheetJson.put("poiId", relation.idPoi)
    sheetJson.put("title", sheet.title)
    sheetJson.put("subtitle", sheet.subtitle)
    sheetJson.put("description", sheet.description)

    // A null mediaFile and an empty fileName both give an empty mediaPath, so callers only need to
    // test for "".
    if (sheet.mediaFile?.fileName.isNullOrEmpty()) {
        sheetJson.put("mediaPath", "")
    } else {
        // The stored value is a File, which JSONObject writes out through its string form, i.e.
        // the content root joined with the file name, e.g. root "/data/c" and "a.jpg" give
        // "/data/c/a.jpg".
        sheetJson.put("mediaPath", File(
            VirtuallyYours.getInstance().configuration.appContentsPath.path,
            sheet.mediaFile!!.fileName
        ))
    }

    // One JSON object is added per sheet item even when no listener callback fires, so an item
    // with no matching output shows up as an empty object {}.
    sheet.sheetItemList.forEach { sheetItem ->
        val sheetItemJson = JSONObject()
        // Items are looked up as "SHT_ITM" inputs under the parent relation's path, so nested
        // content stays within the same path.
        Relation.inputFound(sheetItem.id, "SHT_ITM", relation.idPath, object : RelationListener() {

            override fun activateGallery(gallery: Gallery, relation: Relation) {
                sheetItemJson.put("id", relation.idIn)
                sheetItemJson.put("type", TypeOut.QueryManager.getType(relation.idTypeOut).code)
                sheetItemJson.put("extraData", getGallery(relation.idOut).toString())

            }

            override fun activateSheet(sheet: Sheet, relation: Relation) {
                sheetItemJson.put("id", relation.idIn)
                sheetItemJson.put("type", TypeOut.QueryManager.getType(relation.idTypeOut).code)
                // Recursion: a sheet item that points to a sheet is filled in full. A cycle of
                // sheets pointing back to each other would recurse until the stack runs out.
                sheetItemJson.put("extraData", fillSheet(relation).toString())

            }

            override fun activateUnityScene(unityScene: UnityScene, relation: Relation) {
                sheetItemJson.put("id", relation.idIn)
                sheetItemJson.put("type", TypeOut.QueryManager.getType(relation.idTypeOut).code)
                sheetItemJson.put("extraData", getUnityScene(relation.idOut).toString())
            }

            override fun activateVr(vr: Vr, relation: Relation) {
                sheetItemJson.put("id", relation.idIn)
                sheetItemJson.put("type", TypeOut.QueryManager.getType(relation.idTypeOut).code)
                sheetItemJson.put("extraData", getVirtualTour(relation.idOut).toString())
            }

            override fun activateAr(ar: Ar, relation: Relation) {
                sheetItemJson.put("id", relation.idIn)
                sheetItemJson.put("type", TypeOut.QueryManager.getType(relation.idTypeOut).code)
                // The AR payload receives the path id as a string and uses the Ar object from the
                // callback, not a fresh lookup by id.
                sheetItemJson.put("extraData", UnityPayload.getArPayload(ar, relation.idPath.toString()).toString())
            }

            override fun activatePath(path: Path, relation: Relation) {
                sheetItemJson.put("id", relation.idIn)
                sheetItemJson.put("type", TypeOut.QueryManager.getType(relation.idTypeOut).code)
                // getPath looks up the path again by id; when it is not stored locally it falls
                // back to the saved status data.
                sheetItemJson.put("extraData", getPath(path.id).toString())
            }

            override fun activatePathStatus(pathStatus: PathListStatus, relation: Relation) {
                sheetItemJson.put("id", relation.idIn)
                // The type is the literal "PATH" rather than a TypeOut code, so downloaded paths
                // and status-only paths both show up as PATH to consumers.
                sheetItemJson.put("type", "PATH")
                // Looks up the status again by uuid and throws if none is stored for it.
                sheetItemJson.put("extraData", getPathStatus(PathListStatus.QueryManager.getPathListStatus(pathStatus.uuid)!!).toString())
            }
        })
        lstItem.put(sheetItemJson)
    }
    sheetJson.put("sheetItems", lstItem)

    return sheetJson
}

/**
 * Get the Json representation of a gallery.
 *
 * Example of structure:
 * {
 * "id" : 1,
 * "tag" : "gallery",
 * "galleryItems" :
 * [
 * {
 * "mediaPath" : "",
 * "mediaType" : "...",
 * "subtitle" : "su",
 * "description" : "des",
 * "id" : 1,
 * "title" : te
 * },
 * {
 * "mediaPath" : "",
 * "mediaType" : "...",
 * "subtitle" : "su2",
 * "description" : "des2",
 * "id" : 2,
 * "title" : te
 * }
 * ]
 * }
 *
 * @param $idGallery Gallery id ($gallery.id).
 * @return The gallery as Json.
 */

fun getGallery(idGallery: Long): JSONObject {
    val jsonGallery = JSONObject()
    val galItemList = JSONArray()
    // A missing gallery throws a NullPointerException before the try block, so it is not caught as
    // a JSONException.
    val gallery = Gallery.QueryManager.getGallery(idGallery)!!

    try {

        jsonGallery.put("id", gallery.id)
        jsonGallery.put("tag", gallery.tag)

        gallery.galleryItemList.forEach { galleryItem ->
            val galItem = JSONObject()
            galItem.put("id", galleryItem.id)
            galItem.put("title", galleryItem.title)
            galItem.put("subtitle", galleryItem.subtitle)
            galItem.put("description", galleryItem.description)

            if (galleryItem.mediaFile?.fileName.isNullOrEmpty()) {
                galItem.put("mediaPath", "")
            } else {
                galItem.put("mediaPath", File(
                    VirtuallyYours.getInstance().configuration.appContentsPath.path,
                    galleryItem.mediaFile!!.fileName
                ))
            }

            // A null mediaFile maps to id -1, and TypeMedia.QueryManager.getType must return a
            // type for that id, since code is read from it without a null check.
            val mediaType = TypeMedia.QueryManager.getType(galleryItem.mediaFile?.idTypeMedia ?: -1L)
            galItem.put("mediaType", mediaType.code)

            galItemList.put(galItem)
        }
        jsonGallery.put("galleryItems", galItemList)

    } catch (e: JSONException) {
        e.printStackTrace()
    }
    return jsonGallery
}

/**
 * Returns the Json representation of the path with the idPath ($idPath).
 *
 * Example of structure:
 * {
 * "mediaPath" : "",
 * "subtitle" : "path sub",
 * "description" : "desc",
 * "id" : 3,
 * "tag" : "t",
 * "title" : "path"
 * }
 *
 * @param $idPath $path id.
 * @return The path as Json object.
 * @throws JSONException $JSONException
 */

fun getPath(idPath: Long) : JSONObject {

    val jsonPath = JSONObject()
    val path = Path.QueryManager.getPath(idPath)
    // A blank status is the default, so "status" and "statusId" are always written, even when
    // neither the path nor its status can be found.
    var pathStatus = PathListStatus()

    if (path != null) {
        // A locally stored path is expected to have a status record; if it does not, this throws.
        pathStatus = PathListStatus.QueryManager.getPathListStatus(path.uuid)!!

        jsonPath.put("id", path.id)
        jsonPath.put("tag", path.tag)
        jsonPath.put("title", path.title)
        jsonPath.put("subtitle", path.subtitle)
        jsonPath.put("description", path.description)

        if (path.mediaFile?.fileName.isNullOrEmpty()) {
            jsonPath.put("mediaPath", "")
        } else {
            jsonPath.put("mediaPath", File(
                VirtuallyYours.getInstance().configuration.appContentsPath.path,
                path.mediaFile!!.fileName
            ))
        }

        // mediaurl is the remote URL, kept separate from the local mediaPath; when there is no
        // media file it is "".
        jsonPath.put("mediaurl", path.mediaFile?.pathUrl ?: "")
    } else  {
        //UPDATED OR MOVED PATH (is not downloaded yet)

        //GET STATUS (from pathListStatus)
        val uuid = Path.QueryManager.getUuidByIdPath(idPath) ?: ""
        val status = PathListStatus.QueryManager.getPathListStatus(uuid)

        // With no status either, only "status" and "statusId" from the blank default are output:
        // no id, title or mediaPath.
        if (status != null) {
            // The saved status JSON is expected to parse for both the path and the media; a parse
            // that returns null throws here.
            val pathJson = PathJson.fromJson(status.json)!!
            val mediaPathJson = MediaFileJson.fromJson(status.jsonMedia)!!

            jsonPath.put("tag", pathJson.tag)
            jsonPath.put("title", pathJson.title)
            jsonPath.put("subtitle", pathJson.subtitle)
            jsonPath.put("description", pathJson.description)

            jsonPath.put("mediaurl", mediaPathJson.url)

            pathStatus = status
        }
    }
    jsonPath.put("status", pathStatus.status)
    jsonPath.put("statusId", pathStatus.id)

    return jsonPath
}

/**
 * Returns the Json representation of the pathStatus. To get the id of path downloaded, use the uuid of the status and search in the database.
 *
 * Example of structure:
 * {
 * "mediaPath" : "",
 * "subtitle" : "path sub",
 * "description" : "desc",
 * "id" : -1, //ONLY IF FILE EXIST
 * "tag" : "t",
 * "title" : "path"
 * "status" : 1
 * }
 *
 * @param $pathStatus $pathStatus.
 * @return The path as Json object.
 * @throws JSONException $JSONException
 */

fun getPathStatus(pathStatus: PathListStatus) : JSONObject {

    val jsonPath = JSONObject()

    // Unlike the media JSON on the next line, the path JSON is required; a null parse throws.
    val pathJson = PathJson.fromJson(pathStatus.json)!!
    val mediaFileJson = MediaFileJson.fromJson(pathStatus.jsonMedia)

    val uuidPathDownloaded = pathJson.uuid

    //CHECK IF A PATH WITH THIS UUID EXIST
    val pathDownloaded = Path.QueryManager.getPath(uuidPathDownloaded)

    jsonPath.put("tag", pathJson.tag)
    jsonPath.put("title", pathJson.title)
    jsonPath.put("subtitle", pathJson.subtitle)
    jsonPath.put("description", pathJson.description)
    // mediaPath is always empty here, even when a path with this uuid is stored locally; only
    // mediaurl carries the media.
    jsonPath.put("mediaPath", "")
    jsonPath.put("mediaurl", mediaFileJson?.url ?: "")
    jsonPath.put("status", pathStatus.status)
    jsonPath.put("statusId", pathStatus.id)

    // "id" is present only when a path with this uuid exists locally, so its absence tells the
    // caller the path still needs to be downloaded.
    if (pathDownloaded != null) {
        jsonPath.put("id", pathDownloaded.id)
    }

    return jsonPath
}

/**
 * Get the json representation of Unity Scene.
 *
 * Example of structure:
 * {
 * "code" : "Blockify-FullSurface-MarkerTracking",
 * "name" : "name",
 * "extra" : extra
 * }
 *
 * code is the name of the scene to launch in Unity.
 *
 * @param $idUnityScene Id unity scene ($unityScene.id).
 * @return Json UNITY Scene object.
 */

fun getUnityScene(idUnityScene: Long): JSONObject {
    val jsonUnityScene = JSONObject()
    // A missing scene throws a NullPointerException outside the try block.
    val unityScene = UnityScene.QueryManager.getUnityScene(idUnityScene)!!

    try {

        jsonUnityScene.put("code", unityScene.code)
        jsonUnityScene.put("name", unityScene.name)
        jsonUnityScene.put("extra", unityScene.extra)

    } catch (e: JSONException) {
        e.printStackTrace()
    }

    return jsonUnityScene
}


/**
 * Get the json representation of Virtual Tour.
 *
 * Example of structure:
 * {
 * "frameType" : 0,//or 1
 * "layout3d" :
 * "mappingLayout":
 * "mediaType" :
 * "mediaPath" :
 * "mode":
 * "rotation" :
 * "hotspots":[
 * {
 * "title" :
 * "subtitle" :
 * "description" :
 * "mediaPath" :
 * "x" :
 * "y" :
 * },
 * {
 * "title" :
 * "subtitle" :
 * "description" :
 * "mediaPath" :
 * "x" :
 * "y" :
 * }
 * ]
 * }
 *
 * @param $idVirtualTour Id virtual tour ($vr.id).
 * @return Json Virtual Tour object.
 */

fun getVirtualTour(idVirtualTour: Long): JSONObject {
    val jsonVirtualTour = JSONObject()
    val lstHotspotJson = JSONArray()
    // A missing tour throws a NullPointerException outside the try block; any JSONException after
    // that returns the fields written so far.
    val virtualTour = Vr.QueryManager.getVr(idVirtualTour)!!

    try {
        jsonVirtualTour.put("frameType", virtualTour.frameType)
        jsonVirtualTour.put("layout3d", virtualTour.layout3d)
        jsonVirtualTour.put("mappingLayout", virtualTour.mappingLayout)

        // The media type comes from the tour's own idTypeMedia, not from its mediaFile, so it is
        // set even when mediaPath is "".
        val mediaType = TypeMedia.QueryManager.getType(virtualTour.idTypeMedia)
        jsonVirtualTour.put("mediaType", mediaType.code)

        if (virtualTour.mediaFile?.fileName.isNullOrEmpty()) {
            jsonVirtualTour.put("mediaPath", "")
        } else {
            jsonVirtualTour.put("mediaPath", File(
                VirtuallyYours.getInstance().configuration.appContentsPath.path,
                virtualTour.mediaFile!!.fileName
            ))
        }

        jsonVirtualTour.put("mode", virtualTour.mode)
        jsonVirtualTour.put("rotation", virtualTour.rotation)

        virtualTour.vrHotspots.forEach { hotspot ->
            val jsonHotspot = JSONObject()
            jsonHotspot.put("title", hotspot.title)
            jsonHotspot.put("subtitle", hotspot.subtitle)
            jsonHotspot.put("description", hotspot.description)

            if (hotspot.mediaFile?.fileName.isNullOrEmpty()) {
                jsonHotspot.put("mediaPath", "")
            } else {
                jsonHotspot.put("mediaPath", File(
                    VirtuallyYours.getInstance().configuration.appContentsPath.path,
                    hotspot.mediaFile!!.fileName
                ))
            }

            jsonHotspot.put("x", hotspot.x)
            jsonHotspot.put("y", hotspot.y)

            lstHotspotJson.put(jsonHotspot)
        }
        jsonVirtualTour.put("hotspots", lstHotspotJson)

    } catch (e: JSONException) {
        e.printStackTrace()
    }

    return jsonVirtualTour
}
