/*
 * Helpers that compare local model lists and JSON model lists by uuid, turn path uuids into
 * single-quoted strings, and remove duplicate media files. Each contains check is a linear scan
 * that stops at the first matching uuid.
 */
package com.dallatix.virtuallyyours.cms.support

import com.dallatix.virtuallyyours.cms.jsonmodels.CategoryPathJson
import com.dallatix.virtuallyyours.cms.jsonmodels.MediaFileJson
import com.dallatix.virtuallyyours.cms.jsonmodels.PathFull
import com.dallatix.virtuallyyours.cms.jsonmodels.PathJson
import com.dallatix.virtuallyyours.cms.jsonmodels.PathListJson
import com.dallatix.virtuallyyours.core.models.CategoryPath
import com.dallatix.virtuallyyours.core.models.MediaFile
import com.dallatix.virtuallyyours.core.models.Path

fun containsMediaFile(mediaFiles: ArrayList<MediaFile>, uuid: String): Boolean = mediaFiles.any { it.uuid == uuid }

fun containsMediaFileJson(mediaFilesJson: ArrayList<MediaFileJson>, uuid: String): Boolean = mediaFilesJson.any { it.uuid == uuid }

fun containsPath(paths: ArrayList<Path>, uuid: String): Boolean = paths.any { it.uuid == uuid }

fun containsPathJson(pathsJson: ArrayList<PathJson>, uuid: String): Boolean = pathsJson.any { it.uuid == uuid }

fun containsCategoryPath(categoryPaths: ArrayList<CategoryPath>, uuid: String): Boolean = categoryPaths.any { it.uuid == uuid }

fun containsCategoryPathJson(categoryPathsJson: ArrayList<CategoryPathJson>, uuid: String): Boolean = categoryPathsJson.any { it.uuid == uuid }

/**
 * The !! throws NullPointerException when paths is null. Each uuid is wrapped in single quotes, so
 * abc becomes 'abc'.
 */
fun getUUIDPathListJson(pathListJson: PathListJson): List<String> = pathListJson.paths!!.map { "'" + it.uuid + "'" }

fun getUUIDPathFullJson(lstPathFull: ArrayList<PathFull>): List<String> = lstPathFull.map { "'" + it.uuid + "'" }

/**
 * distinctBy keeps the first entry for each uuid and preserves order, so [a1, b, a2] gives [a1,
 * b]. The result is copied into a new ArrayList because distinctBy returns a List.
 */
fun distinctMediaFile(lstMediaFile: ArrayList<MediaFileJson>): ArrayList<MediaFileJson> {
    return ArrayList(lstMediaFile.distinctBy { it.uuid })
}
