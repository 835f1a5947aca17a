/*
 * Supplies the app's path behaviours, each a function returning a list of path status ids. The
 * default one first deletes stored statuses in other languages unless they are still new. It then
 * re-queries and keeps current-language paths whose JSON tag names an intro, extra or secondary
 * path, plus any path whose status is neither new nor ok. Splash and language behaviours reuse the
 * default, and the intro behaviour returns none.
 */
package com.dallatix.vdtbase.support.behaviors

import com.dallatix.virtuallyyours.core.models.PathListStatus
import com.dallatix.virtuallyyours.core.models.PathListStatus.QueryManager
import com.dallatix.virtuallyyours.core.support.VirtuallyYours
import org.json.JSONObject

object AppBehaviors : Behaviors() {

    override var defaultDownloadBehaviour = fun(): List<Long> {
        val currentLanguageAbbrev = VirtuallyYours.currentLanguage.code

        // Deletion must come before the query below so the removed rows are not selected again.
        PathListStatus().apply {
            // Delete the path status from other than selected language
            deletePathStatusList(
                QueryManager.getAllPathsListStatus().filter { pathListStatus ->
                    pathListStatus.language != currentLanguageAbbrev && pathListStatus.status != PathListStatus.Status.new.name
                }.map { pathListStatus ->
                    pathListStatus.id
                })

        }

        // After the deletion every other-language row is new, and new fails both clauses, so only
        // current-language rows can be returned. For example, with the current language, tag
        // "path-intro" and status new the row is kept, tag "main" with status ok is dropped, and
        // tag "main" with any other status is kept. A missing tag reads as an empty string and
        // matches none.
        return QueryManager.getAllPathsListStatus().filter { pathListStatus ->
            val filterTag: String = JSONObject(pathListStatus.json).optString("tag")
            ((pathListStatus.language == currentLanguageAbbrev)
                    && (
                    filterTag.contains("path-intro")
                            || filterTag.contains("path-extra")
                            || filterTag.contains("path-secondary")
                    ))
                    || !(pathListStatus.status == PathListStatus.Status.new.name
                    || pathListStatus.status == PathListStatus.Status.ok.name)

        }.map { pathListStatus ->
            pathListStatus.id
        }
    }

    override var splashDownloadBehaviour = fun(): List<Long> = defaultDownloadBehaviour.invoke()


    /**
     * The intro step selects nothing.
     */
    override var introDownloadBehaviour = fun(): List<Long> = emptyList()

    override var languageBehaviour = fun(): List<Long> = defaultDownloadBehaviour.invoke()

}
