/*
 * Builds and runs SQL queries over PATH rows and renders the result as JSON text with a "paths"
 * array. Category ids and category tags are first resolved to path ids, which
 * makeQueryPathFromPayload turns into include and exclude filters with optional LIMIT and OFFSET.
 * Values are inlined into the SQL through sqlInCondition, so the query runs with no bound
 * arguments.
 */
package com.dallatix.virtuallyyours.unity.querymodule.querymanager

import com.dallatix.virtuallyyours.core.models.CategoryPath
import com.dallatix.virtuallyyours.core.models.Path
import com.dallatix.virtuallyyours.core.support.VirtuallyYours
import com.dallatix.virtuallyyours.unity.querymodule.converter.sqlInCondition
import com.dallatix.virtuallyyours.unity.querymodule.modelspayloadinput.PathListQuery
import java.io.File
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Collects ids of paths linked to the given category ids or to categories carrying any of the
 * given tags; it returns an empty list when both inputs are empty.
 */
fun getIdPathFromCategoryPath(lstId: ArrayList<Long>, lstTag: ArrayList<String>): ArrayList<Long> {
    var lstPathIdFromCategory = ArrayList<Long>()
    if (lstTag.size > 0) {
        var lstCategoryPathFromTag = CategoryPath.QueryManager.exeQuery(
            "select * from X_CATEGORY_PATH where Tag in (${sqlInCondition(lstTag)})", null
        )
        // The category ids found by tag are added to the caller's lstId, so the passed list grows;
        // for lstId [3] and a tag matching category 7, the next query uses "3,7".
        lstId.addAll(lstCategoryPathFromTag.map { it -> it.id })
    }
    if (lstId.size > 0) {
        var lstPathFromCategory = Path.QueryManager.exeQuery(
            "select * from PATH " +
                    "where _id in " +
                    "(select _idPath " +
                    "from PATH_CATEGORY_PATH " +
                    "where _idCategoryPath in (${sqlInCondition(lstId)}))", null
        )
        // The ids come from one query with IN, so a path linked to several of the categories
        // appears once.
        lstPathIdFromCategory.addAll(ArrayList(lstPathFromCategory.map { it -> it.id }))
    }

    return lstPathIdFromCategory
}

/**
 * For ids [1,2], exclude ids [2], limit 10 and offset 5 this yields "select * from PATH where _id
 * in (1,2)  and _id not in (2) LIMIT 10 OFFSET 5".
 */
fun makeQueryPathFromPayload(payload: PathListQuery): String {
    var queryPath = "select * from PATH "

    var lstPathId = ArrayList<Long>()
    // Paths from the included categories and the explicit ids end up in one IN list.
    lstPathId.addAll(getIdPathFromCategoryPath(payload.categoriesId, payload.categoriesTag))
    var lstExcludePathId = ArrayList<Long>()
    lstExcludePathId.addAll(
        getIdPathFromCategoryPath(
            payload.excludeCategoriesId,
            payload.excludeCategoriesTag
        )
    )
    if (payload.ids != null)
        lstPathId.addAll(payload.ids!!)


    // With an empty include list no _id IN filter is written, so only the exclusion and paging
    // restrict the rows.
    if (lstPathId.size > 0)
        queryPath += "where _id in (${sqlInCondition(lstPathId)}) "
    if (lstExcludePathId.size > 0) {
        if (lstPathId.size > 0)
            queryPath += " and"
        else
            queryPath += " where"
        queryPath += " _id not in (${sqlInCondition(lstExcludePathId)}) "
    }

    // SQLite takes OFFSET only after a LIMIT, so an offset without a positive limit goes after
    // LIMIT -1 (no limit).
    if (payload.limit > 0)
        queryPath += "LIMIT ${payload.limit} "
    else if (payload.offset > 0)
        queryPath += "LIMIT -1 "
    if (payload.offset > 0)
        queryPath += "OFFSET ${payload.offset}"

    return queryPath
}


/**
 * Each path becomes an object with id, title, subtitle, description, mediaPath and tag, where
 * mediaPath is empty when there is no file name.
 */
fun makeJsonListPath(lstPath: ArrayList<Path>): String {
    var arrayListPath = JSONArray()
    var mapPaths = JSONObject()
    try {
        for (path in lstPath) {
            var obPath = JSONObject()
            obPath.put("id", path.id)
            obPath.put("title", path.title)
            obPath.put("subtitle", path.subtitle)
            obPath.put("description", path.description)
            if (path.mediaFile?.fileName.isNullOrEmpty())
                obPath.put("mediaPath", "")
            else
                obPath.put(
                    "mediaPath",
                    File(
                        VirtuallyYours.getInstance().configuration.appContentsPath.getPath(),
                        path.mediaFile!!.fileName
                    )
                )
            obPath.put("tag", path.tag)
            arrayListPath.put(obPath)
        }
        mapPaths.put("paths", arrayListPath)
    } catch (e: JSONException) {
        // A JSONException thrown before "paths" is set leaves the returned text as "{}".
        e.printStackTrace()
    }
    return mapPaths.toString()
}

/**
 * The query text already holds every value, which is why it runs with null arguments.
 */
fun getListPath(payload: PathListQuery): String {
    val queryPath = makeQueryPathFromPayload(payload)
    val lstPath = Path.QueryManager.exeQuery(queryPath, null)
    return makeJsonListPath(lstPath)
}

/**
 * Returns every row of PATH with no filter or paging.
 */
fun getListPath(): String {
    val query = "select * from PATH"
    val lstPath = Path.QueryManager.exeQuery(query, null)
    return makeJsonListPath(lstPath)
}
