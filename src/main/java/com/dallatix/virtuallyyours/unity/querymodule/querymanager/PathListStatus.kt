/*
 * Selects the path list statuses that a PathListQuery asks for and renders them as a JSON string
 * with a "paths" array. makeQueryPathListFromPayload loads every status and turns the query's path
 * ids and category-path ids into path uuids. It then tests each status by category tag, path tag,
 * path uuid and status id, and keeps matches and exclusions apart until a final filter.
 * getPathList passes either that filtered list or all statuses to makeJsonPathList. That function
 * fills each entry from the status's stored path and media JSON, and looks up the path and media
 * rows for the numeric id and the file location.
 */
package com.dallatix.virtuallyyours.unity.querymodule.querymanager

import com.dallatix.virtuallyyours.cms.jsonmodels.CategoryPathJson
import com.dallatix.virtuallyyours.cms.jsonmodels.MediaFileJson
import com.dallatix.virtuallyyours.cms.jsonmodels.PathJson
import com.dallatix.virtuallyyours.core.models.MediaFile
import com.dallatix.virtuallyyours.core.models.PathListStatus
import com.dallatix.virtuallyyours.core.support.VirtuallyYours
import com.dallatix.virtuallyyours.unity.querymodule.converter.sqlInCondition
import com.dallatix.virtuallyyours.unity.querymodule.modelspayloadinput.PathListQuery
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.io.File

import org.json.JSONArray
import org.json.JSONObject

/**
 * Returns the ids of PATH rows linked through PATH_CATEGORY_PATH to any of the given category-path
 * ids. Because the outer select filters PATH by IN, each path appears once even when it sits in
 * several of those categories.
 */
fun getIdPathFromCategoryPath(lstId: ArrayList<Long>): ArrayList<Long> {
    val lstAllPathCategoryPath = com.dallatix.virtuallyyours.core.models.Path.QueryManager.exeQuery(
        "select * from PATH where _id in (select _idPath from PATH_CATEGORY_PATH where _idCategoryPath in (${
            sqlInCondition(lstId)
        }))",
        null
    )
    val lstPathId = ArrayList<Long>()
    lstAllPathCategoryPath.forEach { lstPathId.add(it.id) }
    return lstPathId
}

fun makeQueryPathListFromPayload(payload: PathListQuery): ArrayList<PathListStatus> {
    val lstAllPathsListStatus = PathListStatus.QueryManager.getAllPathsListStatus()

    val lstPathFiltered = ArrayList<PathListStatus>()

    val lstIdPath = ArrayList<Long>()
    // Direct path ids and the paths reached through the requested categories are merged here;
    // distinct() below drops any duplicates.
    lstIdPath.addAll(
        payload.ids
    )
    lstIdPath.addAll(getIdPathFromCategoryPath(payload.categoriesId))

    // Ids become uuids because a status is matched against the uuid inside its path JSON, not by a
    // row id. An id with no PATH row adds null to this list.
    val lstIdPathUUID = ArrayList<String?>()
    lstIdPath.distinct().forEach {
        lstIdPathUUID.add(com.dallatix.virtuallyyours.core.models.Path.QueryManager.getPath(it)?.uuid)
    }

    // Only excluded category ids feed the path exclusion; nothing here excludes a path by its own
    // id.
    val lstExcludeIdPath = ArrayList<Long>()
    lstExcludeIdPath.addAll(
        getIdPathFromCategoryPath(payload.excludeCategoriesId)
    )

    val lstExcludeIdPathUUID = ArrayList<String?>()
    lstExcludeIdPath.distinct().forEach {
        lstExcludeIdPathUUID.add(com.dallatix.virtuallyyours.core.models.Path.QueryManager.getPath(it)?.uuid)
    }

    // Ids of the statuses that an exclusion matches; they are left out of the result at the end.
    val lstExcludeIdStatus = ArrayList<Long>()

    // Each status is tested against every criterion in turn. Once a status is added, later matches
    // are skipped by the id check; a status matched by an exclusion is noted instead.
    lstAllPathsListStatus.forEach { currentPathListStatus ->
        //Verifica para a categoria
        val currentObjCatPath =
            Gson().fromJson<List<CategoryPathJson>>(
                currentPathListStatus.jsonCategory,
                object : TypeToken<List<CategoryPathJson>>() {}.type
            )

        // A tag found in both categoriesTag and excludeCategoriesTag adds the status and also
        // marks it excluded, so the exclusion wins in the final filter.
        currentObjCatPath.forEach {
            if (payload.categoriesTag.contains(it.tag)) {
                if (!lstPathFiltered.any { current -> currentPathListStatus.id == current.id }) {
                    lstPathFiltered.add(currentPathListStatus)
                }
            }
            if (payload.excludeCategoriesTag.contains(it.tag)) {
                lstExcludeIdStatus.add(currentPathListStatus.id)
            }
        }

        //Verifica para o path
        val currentObjPath = PathJson.fromJson(currentPathListStatus.json)
        // A status whose path JSON does not parse skips the path-tag and uuid checks, for both
        // inclusion and exclusion, but it can still match by category or status id.
        if (currentObjPath != null) {
            if (payload.pathTag.contains(currentObjPath.tag)) {
                if (!lstPathFiltered.any { current -> currentPathListStatus.id == current.id }) {
                    lstPathFiltered.add(currentPathListStatus)
                }
            }
            if (payload.excludePathTag.contains(currentObjPath.tag)) {
                lstExcludeIdStatus.add(currentPathListStatus.id)
            }

            if (lstIdPathUUID.contains(currentObjPath.uuid)) {
                if (!lstPathFiltered.any { current -> currentPathListStatus.id == current.id }) {
                    lstPathFiltered.add(currentPathListStatus)
                }
            }

            if (lstExcludeIdPathUUID.contains(currentObjPath.uuid)) {
                lstExcludeIdStatus.add(currentPathListStatus.id)
            }
        }

        //Verifica para o status
        if (payload.statusIds.contains(currentPathListStatus.id)) {
            if (!lstPathFiltered.any { current -> currentPathListStatus.id == current.id }) {
                lstPathFiltered.add(currentPathListStatus)
            }
        }

    }

    // When nothing matched, the whole list is returned; in both cases without the excluded
    // statuses.
    if (lstPathFiltered.isEmpty()) {
        return ArrayList(lstAllPathsListStatus.filter { !lstExcludeIdStatus.contains(it.id) })
    }
    return ArrayList(lstPathFiltered.filter { !lstExcludeIdStatus.contains(it.id) })
}

fun getPathList(payload: PathListQuery): String {
    return makeJsonPathList(
        makeQueryPathListFromPayload(payload)
    )
}

/**
 * Renders every status with no filtering.
 */
fun getPathList(): String {
    val lstPathStatus = PathListStatus.QueryManager.getAllPathsListStatus()

    return makeJsonPathList(lstPathStatus)
}

fun makeJsonPathList(lstPath: List<PathListStatus>): String {
    val arrayPaths = JSONArray()

    val json = JSONObject()

    // Every entry first gets all its text keys as empty strings, so a status whose path or media
    // JSON is unreadable still has the same shape.
    lstPath.forEach { currentPath ->
        val currentJson = JSONObject()

        currentJson.put("statusId", currentPath.id)
        currentJson.put("status", currentPath.status)
        currentJson.put("langCode", currentPath.language)
        currentJson.put("title", "")
        currentJson.put("subtitle", "")
        currentJson.put("description", "")
        currentJson.put("tag", "")
        currentJson.put("mediaPath", "")
        currentJson.put("mediaUrl", "")

        PathJson.fromJson(currentPath.json)?.let { pathObj ->
            currentJson.put("title", pathObj.title)
            currentJson.put("subtitle", pathObj.subtitle ?: "")
            currentJson.put("description", pathObj.description ?: "")
            currentJson.put("tag", pathObj.tag)
        }

        // mediaUrl comes from the stored media JSON alone. mediaPath also needs a MediaFile row
        // found by that uuid with a file name, joined to the app contents directory; for example,
        // directory "dir" and name "a.jpg" give "dir/a.jpg".
        MediaFileJson.fromJson(currentPath.jsonMedia)?.let { mediaJson ->
            currentJson.put("mediaUrl", mediaJson.url)
            MediaFile.QueryManager.getMedia(mediaJson.uuid)?.let { mediaFile ->
                mediaFile.fileName?.let {
                    currentJson.put(
                        "mediaPath", File(
                            VirtuallyYours.getInstance().configuration.appContentsPath,
                            it
                        ).path
                    )
                }
            }
        }

        // The numeric path id is added only when a PATH row exists for the status's uuid;
        // otherwise the entry has no "id" key, while "statusId" is always present.
        com.dallatix.virtuallyyours.core.models.Path.QueryManager.getPath(currentPath.uuid)
            ?.let {
                currentJson.put("id", it.id)
            }

        arrayPaths.put(currentJson)
    }

    json.put("paths", arrayPaths)

    return json.toString()
}
