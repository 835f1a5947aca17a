/*
 * Builds and runs the SQL that lists the POIs of one path, narrowed by category ids, category tags
 * and POI ids from a PoiListQuery, and returns them as JSON. getIdPoiFromCategoryPoi resolves
 * categories to POI ids, and makeQueryPoiFromPayload assembles the query text with one placeholder
 * for the path. getListPoi binds pathId to that placeholder and renders the rows under "pois".
 * getPoiDetails renders a single POI.
 */
package com.dallatix.virtuallyyours.unity.querymodule.querymanager

import com.dallatix.virtuallyyours.core.models.CategoryPoi
import com.dallatix.virtuallyyours.core.models.Path
import com.dallatix.virtuallyyours.core.models.Poi as PoiModel
import com.dallatix.virtuallyyours.unity.querymodule.converter.sqlInCondition
import com.dallatix.virtuallyyours.unity.querymodule.modelspayloadinput.PoiListQuery
import com.google.gson.Gson

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Tags are resolved first, with one bound ? for each tag, and the matching category ids are
 * appended to lstId itself, so the caller's list grows. When both lists are empty it returns an
 * empty list without querying.
 */
fun getIdPoiFromCategoryPoi(lstId: ArrayList<Long>, lstTag: ArrayList<String>): ArrayList<Long> {
    val lstPoiIdFromCategoryPoi = ArrayList<Long>()
    if (lstTag.size > 0) {
        CategoryPoi.QueryManager.exeQuery(
            "select * from X_CATEGORY_POI where Tag in (${lstTag.joinToString(",") { "?" }})",
            lstTag.toTypedArray()
        ).forEach { lstId.add(it.id) }
    }
    if (lstId.size > 0) {
        PoiModel.QueryManager.exeQuery(
            "select * from POI where _id in (select _idPoi from POI_CATEGORY_POI where _idCategoryPoi in (${sqlInCondition(lstId)}))",
            null
        ).forEach { lstPoiIdFromCategoryPoi.add(it.id) }
    }
    return lstPoiIdFromCategoryPoi
}

fun makeQueryPoiFromPayload(payload: PoiListQuery): String {
    val lstIdCategoryPoi = ArrayList<Long>()
    val lstExcludeIdCategoryPoi = ArrayList<Long>()
    lstIdCategoryPoi.addAll(
        getIdPoiFromCategoryPoi(
            payload.categoriesId,
            payload.categoriesTag
        )
    )
    lstExcludeIdCategoryPoi.addAll(
        getIdPoiFromCategoryPoi(
            payload.excludeCategoriesId,
            payload.excludeCategoriesTag
        )
    )

    // Direct POI ids join the category-derived ids in a single include list, so a POI passes if it
    // matches either one.
    payload.Ids?.let {
        lstIdCategoryPoi.addAll(
            it
        )
    }

    var sql =
        "select * from POI where _id in (select _idPoi from POI_TO_ORDER where _idPath = ?)"
    // An empty include list adds no condition. Categories that resolve to no POI, with no direct
    // ids, therefore leave every POI of the path selected rather than none.
    if (lstIdCategoryPoi.size > 0)
        sql += " and _id in (${sqlInCondition(lstIdCategoryPoi)}) "
    if (lstExcludeIdCategoryPoi.size > 0)
        sql += " and _id not in (${sqlInCondition(lstExcludeIdCategoryPoi)}) "
    // LIMIT is appended before OFFSET because SQL requires that order. Zero or negative values
    // leave the clause out; an offset without a positive limit goes after LIMIT -1 (no limit).
    if (payload.limit > 0)
        // For limit 10 and offset 20 the tail becomes "LIMIT 10 OFFSET 20".
        sql += "LIMIT ${payload.limit} "
    else if (payload.offset > 0)
        sql += "LIMIT -1 "
    if (payload.offset > 0)
        sql += "OFFSET ${payload.offset}"

    return sql
}

fun getListPoi(payload: String): String {
    val payloadJson = Gson().fromJson(payload, PoiListQuery::class.java)
    // The query's only ? is the POI_TO_ORDER path filter, bound here to pathId as text.
    val lstPoi = PoiModel.QueryManager.exeQuery(
        makeQueryPoiFromPayload(
            payloadJson
        ), arrayOf(payloadJson.pathId.toString())

    )

    val arrayPois = JSONArray()

    val json = JSONObject()

    // If any put fails, the stack trace is printed and json never receives "pois", so the result
    // is "{}" and the rows built so far are lost.
    try {
        lstPoi.forEach {
            val currentJson = JSONObject()
            currentJson.put("id", it.id)
            currentJson.put("title", it.title)
            currentJson.put("subtitle", it.subtitle)
            currentJson.put("description", it.description)
            arrayPois.put(currentJson)
        }

        json.put("pois", arrayPois)

    } catch (e: JSONException) {
        e.printStackTrace()
    }

    return json.toString()
}

fun getPoiDetails(poi: PoiModel, path: Path): String {

    val json = JSONObject()
    val currentJson = JSONObject()

    try {
        currentJson.put("id", poi.id)
        currentJson.put("title", poi.title)
        currentJson.put("subtitle", poi.subtitle)
        currentJson.put("description", poi.description)

        json.put("poiJson", currentJson)

    } catch (e: JSONException) {
        e.printStackTrace()
    }

    // The result is the flat POI object with id, title, subtitle and description, not json with
    // its "poiJson" key.
    return currentJson.toString()
}
