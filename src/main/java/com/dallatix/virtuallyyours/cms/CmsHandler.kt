/*
 * Runs a content update against the CMS in three phases that a caller must invoke in order.
 * checkForPathListUpdates fetches a path list per language and records in the PathListStatus table
 * which paths are new, changed or gone. getUpdateSize takes the status ids the caller picks,
 * downloads their full paths and reports the byte size of the media still needed, keeping both in
 * fields. startUpdates then rebuilds those paths in the database, relinks relations and downloads
 * the media, and a completed download removes files that no media record names. Database writes
 * are bracketed by BackupManager backups, which are restored when the update fails or a flagged
 * earlier update is found.
 */
package com.dallatix.virtuallyyours.cms

import android.content.Context
import android.util.Log
import androidx.preference.PreferenceManager
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.ParsedRequestListener
import com.dallatix.utilities.FileSystemUtilities
import com.dallatix.utilities.NetworkUtilities
import com.dallatix.virtuallyyours.cms.downloadManager.DownloadableFile
import com.dallatix.virtuallyyours.cms.downloadManager.FileDownloadManager
import com.dallatix.virtuallyyours.cms.jsonmodels.CategoryPathJson
import com.dallatix.virtuallyyours.cms.jsonmodels.MediaFileJson
import com.dallatix.virtuallyyours.cms.jsonmodels.PathFull
import com.dallatix.virtuallyyours.cms.jsonmodels.PathListJson
import com.dallatix.virtuallyyours.cms.jsonmodels.UuidMapper
import com.dallatix.virtuallyyours.cms.support.getExtension
import com.dallatix.virtuallyyours.core.models.Language
import com.dallatix.virtuallyyours.core.models.MediaFile
import com.dallatix.virtuallyyours.core.models.PathListStatus
import com.dallatix.virtuallyyours.core.models.PathListStatus.Status
import com.dallatix.virtuallyyours.core.models.Relation
import com.dallatix.virtuallyyours.core.support.VirtuallyYours
import com.google.gson.Gson
import com.google.gson.JsonArray
import kotlinx.coroutines.runBlocking
import java.io.File

/**
 * Every outcome goes to the listener. Where onRequestStarted is sent, each exit path of that phase
 * sends onRequestEnded before the final onUpdateEnded or success callback.
 */
class CmsHandler(private val mCmsHandlerListener: CmsHandlerListener) {

    companion object {
        const val LOG_TAG = "CmsHandler"

        /**
         * Preference key read at the start of checkForPathListUpdates and startUpdates; when it is
         * true, the last backup is restored and removed before any new work begins.
         */
        const val VIRTUALLY_CMS_UPDATE_STARTED = "VIRTUALLY_CMS_UPDATE_STARTED"
    }

    // application context taken from the configuration
    private val context = VirtuallyYours.getInstance().configuration.context

    /**
     * Language code mapped to the full paths downloaded by getUpdateSize; startUpdates writes them
     * to the database.
     */
    private var mStringPathFullJsonMap: Map<String, List<PathFull>> = mapOf()

    /**
     * Statuses selected in getUpdateSize other than ok (new, update and delete); startUpdates
     * removes each of these paths before rebuilding.
     */
    private var mPathListStatusList: List<PathListStatus> = arrayListOf()

    /**
     * Media records that UpdateHandler judged still to be downloaded; their sizes give the total
     * reported to the listener.
     */
    private var mMediaToDownload: ArrayList<MediaFileJson> = arrayListOf()

    private val apiEndpoint: ApiEndpoint = ApiEndpoint(VirtuallyYours.getInstance().configuration.apiEndPoint)

    /********************************** Get path list ***********************************************
     *  Requests the path list for every available language; the response is handled by
     *  [getPathListFinished].
     */
    fun checkForPathListUpdates() {
        // Without a network only NOCONNECTION is reported, with no onRequestStarted call.
        if (NetworkUtilities.isNetworkConnected(context)) {
            mCmsHandlerListener.onRequestStarted()
            // verify if update was broken
            val pref = PreferenceManager.getDefaultSharedPreferences(context)
            if (pref.getBoolean(VIRTUALLY_CMS_UPDATE_STARTED, false)) {
                runBlocking {
                    BackupManager.restoreBackup()
                    BackupManager.removeBackup()
                }
            }

            // getting path list for each language
            val map = HashMap<String, String>()
            // Each available language code maps to its own list URL, so the response map is keyed
            // by the same codes.
            for (language in Language.QueryManager.getAllAvailableLanguages()) {
                map[language.code] = apiEndpoint.getPathListUrl(language.code)
            }
            NetworkHandler.getPathList(map, object : ParsedRequestListener<Map<String, PathListJson>> {
                override fun onResponse(languagePathListJsonMap: Map<String, PathListJson>) {
                    getPathListFinished(languagePathListJsonMap)
                }

                override fun onError(anError: ANError?) {
                    Log.e(LOG_TAG, "onError: $anError")
                    mCmsHandlerListener.onRequestEnded()
                    // ANError is nullable here; Kotlin's toString on a null error yields the text
                    // "null".
                    mCmsHandlerListener.onUpdateEnded(UpdateStatus.NOTUPDATED, anError.toString())
                }
            })
        } else
            mCmsHandlerListener.onUpdateEnded(UpdateStatus.NOCONNECTION)
    }


    /**
     * Compares each remote path with its stored status and writes only the differences, between a
     * backup made with the true flag and its removal with the same flag.
     */
    private fun getPathListFinished(languagePathListJsonMap: Map<String, PathListJson>) {
        runBlocking { BackupManager.createBackup(true) }
        val pathListStatusToUpdateList = ArrayList<PathListStatus>()
        for ((language, json) in languagePathListJsonMap) {
            // Every returned language must carry a paths list; a null one throws here.
            for (path in json.paths!!) {
                // get corresponding mediaFile
                val mediaFile =
                    json.mediaFiles?.firstOrNull { it.uuid == path.mediaUuid }

                // for each path get all the categories in json format
                val jsonArray = JsonArray()
                if (json.pathCategories != null) {
                    path.categories?.forEach { categoryUuid ->
                        val category = json.pathCategories!!.first { it.uuid == categoryUuid  }
                        jsonArray.add(category.toJsonElement())
                    }
                }

                //check status, if doesn't exist add new with status "new"
                val dbPathListStatus =
                    PathListStatus.QueryManager.getPathListStatus(language, path.uuid)
                // No stored row gives new. A different lastUpdate gives update, unless the row is
                // still new, because it was never downloaded. For example, a stored new row with
                // lastUpdate 5 and remote 7 stays new with refreshed JSON. An equal lastUpdate
                // adds nothing.
                when {
                    dbPathListStatus == null -> pathListStatusToUpdateList.add(
                        PathListStatus(
                            language = language,
                            uuid = path.uuid,
                            status = Status.new.name,
                            json = path.toJson(),
                            jsonMedia = mediaFile?.toJson() ?: "",
                            jsonCategory = jsonArray.toString(),
                            lastUpdate = path.lastUpdate
                        )
                    )
                    dbPathListStatus.lastUpdate != path.lastUpdate -> pathListStatusToUpdateList.add(
                        PathListStatus(
                            language = language,
                            uuid = path.uuid,
                            status = if (dbPathListStatus.status == Status.new.name) Status.new.name else Status.update.name,
                            json = path.toJson(),
                            jsonMedia = mediaFile?.toJson() ?: "",
                            jsonCategory = jsonArray.toString(),
                            lastUpdate = path.lastUpdate
                        )
                    )
                }

            }
        }

        // verify if some paths[status] exists in DB but doesn't on any languagePathListJsonMap for certain languages
        // in this case set status as "delete"
        for (pathStatus in PathListStatus.QueryManager.getAllPathsListStatus()) {
            // A stored status counts as found only if a path with its uuid appears in the list of
            // the same language; the same uuid under another language does not count.
            var found = false

            // An empty response map leaves every stored status unfound, so all of them are marked
            // delete.
            if (languagePathListJsonMap.isNotEmpty())
                for ((language, json) in languagePathListJsonMap) {
                    val paths = json.paths
                    if (language == pathStatus.language)
                        if (paths != null)
                            if (paths.any { it.uuid == pathStatus.uuid }) {
                                found = true
                                break
                            }
                }

            // The delete record keeps the stored path and media JSON but an empty category array,
            // so startUpdates creates no category relations for it.
            if (!found) {
                pathListStatusToUpdateList.add(
                    PathListStatus(
                        language = pathStatus.language,
                        uuid = pathStatus.uuid,
                        status = Status.delete.name,
                        json = pathStatus.json,
                        jsonMedia = pathStatus.jsonMedia,
                        jsonCategory = JsonArray().toString(),
                        lastUpdate = pathStatus.lastUpdate
                    )
                )
            }
        }

        // make a small report
        val paths = pathListStatusToUpdateList.size
        val newPaths = pathListStatusToUpdateList.count { it.status == Status.new.name }
        val updatePaths = pathListStatusToUpdateList.count { it.status == Status.update.name }
        // Only new, update and delete records are added above, so this count is always zero.
        val okPaths = pathListStatusToUpdateList.count { it.status == Status.ok.name }
        val deletePaths = pathListStatusToUpdateList.count { it.status == Status.delete.name }

        println("*** WSHandler *** REPORT: $paths) PathStatus records: " + " ***\n")
        println("*** $newPaths NEW paths" + "\n")
        println("*** $updatePaths paths TO UPDATE" + "\n")
        println("*** $okPaths paths UPDATED" + "\n")
        println("*** $deletePaths paths TO DELETE" + "\n")
        println("*** WSHandler *** END REPORT ***\n")

        //updating table
        for (pathStatus in pathListStatusToUpdateList) {
            pathStatus.insert()
        }

        // Drops the backup taken with the same flag at the start, once every status row has been
        // written.
        runBlocking { BackupManager.removeBackup(true) }

        print("*** WSHandler *** ACTION: pathListStatus updated")
        mCmsHandlerListener.onRequestEnded()
        // Sent after onRequestEnded, so the listener sees the request finish before learning the
        // status list changed.
        mCmsHandlerListener.onListUpdateExecuted()
    }

    /********************************** UPDATES *****************************************************
     * Downloads the full paths for the selected statuses and reports the size of the media to download.
     */
    fun getUpdateSize(pathStatusIdListToUpdate: MutableList<Long>) {
        // Ids with no stored status are skipped silently.
        if (pathStatusIdListToUpdate.isNotEmpty()) {

            val pathStatusToUpdate = arrayListOf<PathListStatus>()
            for (pathId in pathStatusIdListToUpdate) {
                val pathStatus = PathListStatus.QueryManager.getPathListStatus(pathId)
                if (pathStatus != null)
                    pathStatusToUpdate.add(pathStatus)
            }

            if (NetworkUtilities.isNetworkConnected(context)) {

                // Set only when a network is present; without one the previous selection stays in
                // the field.
                mPathListStatusList = pathStatusToUpdate.filter { it.status != Status.ok.name }
                mCmsHandlerListener.onRequestStarted()

                // Only new and update paths need their full content; delete statuses are handled
                // from the stored row alone.
                val pathToDownload =
                    pathStatusToUpdate.filter {
                        it.status == Status.new.name || it.status == Status.update.name
                    }

                // collect paths
                val languageUuidListHashMap = pathToDownload.groupBy({ it.language }, { it.uuid })

                // A selection made only of delete statuses leaves the map empty, so no request is
                // sent and the size is computed from an empty map, giving zero.
                if (languageUuidListHashMap.values.isEmpty()) {
                    getPathFullFinished(mapOf())
                } else {
                    // download full paths
                    NetworkHandler.getPathFull(apiEndpoint.apiBaseUrl, languageUuidListHashMap, object : ParsedRequestListener<Map<String, List<PathFull>>> {

                        override fun onResponse(languagePathFullMap: Map<String, List<PathFull>>) {
                            getPathFullFinished(languagePathFullMap)
                        }

                        override fun onError(anError: ANError?) {
                            Log.e(LOG_TAG, "onError: " + anError?.response)
                            mCmsHandlerListener.onRequestEnded()
                            mCmsHandlerListener.onUpdateEnded(
                                UpdateStatus.NOTUPDATED, anError?.errorDetail
                            )
                        }
                    })
                }
            } else
                mCmsHandlerListener.onUpdateEnded(UpdateStatus.NOCONNECTION)
        } else {
            // An empty selection clears the stored statuses and full paths and reports a size of zero.
            mPathListStatusList = arrayListOf()
            // getPathFullFinished also replaces the stored full paths with this empty map, so a
            // later startUpdates has nothing to rebuild or download.
            getPathFullFinished(mapOf())
        }
    }

    /**
     * Keeps the full paths for startUpdates and collects the media of every path in every
     * language. A path with null mediaFiles throws. UpdateHandler then narrows these to the files
     * to download, and their summed size is passed to onUpdateAvailable.
     */
    private fun getPathFullFinished(stringPathFullJsonMap: Map<String, List<PathFull>>) {
        mStringPathFullJsonMap = stringPathFullJsonMap

        val mediaFilesJson = ArrayList<MediaFileJson>()
        for ((_, json) in stringPathFullJsonMap) {
            val files = json.flatMap {
                it.mediaFiles!!
            }
            mediaFilesJson.addAll(files)
        }

        mMediaToDownload = UpdateHandler.getMediaFileToDownload(mediaFilesJson)

        mCmsHandlerListener.onRequestEnded()
        mCmsHandlerListener.onUpdateAvailable(getTotalSize(mMediaToDownload))
    }



    /********************************** DOWNLOAD ****************************************************
     * Applies the downloaded paths to the database and starts the media download.
     */
    fun startUpdates() {
        // Uses the fields filled by getUpdateSize; without that call they are empty and nothing is
        // changed or downloaded.
        if (NetworkUtilities.isNetworkConnected(context)) {
            mCmsHandlerListener.onRequestStarted()

            // verify if update was broken
            val pref = PreferenceManager.getDefaultSharedPreferences(context)
            if (pref.getBoolean(VIRTUALLY_CMS_UPDATE_STARTED, false)) {
                runBlocking {
                    BackupManager.restoreBackup()
                    BackupManager.removeBackup()
                }
            }

            // This backup is made without the flag used for the status backup in
            // getPathListFinished; the restores below undo the database changes of this method.
            runBlocking { BackupManager.createBackup() }

            // clear UuidMapper in case of previous update failures
            UuidMapper.clearAll()

            // Converts the stored category JSON of every selected status, delete ones included,
            // for the status's language. The language must exist, or the !! throws.
            for (pathStatus in mPathListStatusList) {
                // create relations mapping by uuid
                val listCategoryPathJson = Gson().fromJson(pathStatus.jsonCategory, Array<CategoryPathJson>::class.java)
                listCategoryPathJson?.forEach { json ->
                    val language = Language.QueryManager.getLanguage(pathStatus.language)!!
                    json.toVirtually(language.id)
                }
            }

            val languages = ArrayList(Language.QueryManager.getAllAvailableLanguages().map { it.code })
            // Every selected path is removed in all available languages. New and updated ones are
            // recreated from their full JSON below; delete statuses also lose their status row.
            for (pathStatus in mPathListStatusList) {
                // -> delete path
                UpdateHandler.deletePathFromDB(pathStatus.uuid, languages)

                // statuses marked for deletion are removed
                if (pathStatus.status == Status.delete.name)
                    pathStatus.delete()
            }


            // Languages unknown to the database are skipped, leaving their paths removed and their
            // statuses unchanged.
            for ((language, pathsFullList) in mStringPathFullJsonMap) {
                val virtuallyLanguage = Language.QueryManager.getLanguage(language)
                if (virtuallyLanguage != null) {
                    for (pathFull in pathsFullList) {
                        pathFull.toVirtually(virtuallyLanguage.id)

                        // -> setting pathStatus statuses to 'ok' (updated)
                        val pathListStatus = PathListStatus.QueryManager.getPathListStatus(virtuallyLanguage.code, pathFull.uuid)
                        // The rebuilt path's status becomes ok, so the next list check only flags
                        // it again if lastUpdate changes.
                        pathListStatus?.status = Status.ok.name

                        pathListStatus?.insert()
                        val pathStatusTypeOutId =
                            UuidMapper.typeOutMapper["PATH_STATUS"]
                        // A value of -1 skips the relinking step.
                        if (pathStatusTypeOutId != -1L) {
                            // setting relation
                            val relations = Relation.QueryManager.getRelationsFromOutput(pathStatusTypeOutId, pathListStatus!!.id)
                            for (relation in relations) {
                                relation.idOut = UuidMapper.pathMapper[pathListStatus.uuid]
                                relation.idTypeOut =  UuidMapper.typeOutMapper["PATH"]
                                relation.update()
                            }
                        }
                    }
                }
            }

            // Each file is saved as the media uuid plus the extension getExtension takes from its
            // URL, which matches the fileName that removeOldMediaFiles checks against.
            val listToDownload = mMediaToDownload.map {
                DownloadableFile(
                    it.url,
                    "${it.uuid}.${getExtension(it.url)}",
                    it.size
                )
            }

            // If free space in the contents folder is below the total download size, the database
            // changes above are undone by restoring the backup, and LOWDISKSPACE is reported.
            if (FileSystemUtilities.getAvailableSpace(VirtuallyYours.getInstance().configuration.appContentsPath) < DownloadableFile.getSize(listToDownload)) {
                runBlocking {
                    BackupManager.restoreBackup()
                    BackupManager.removeBackup()
                }
                mCmsHandlerListener.onRequestEnded()
                mCmsHandlerListener.onUpdateEnded(UpdateStatus.LOWDISKSPACE)

            } else {
                mCmsHandlerListener.onRequestEnded()
                startDownload(listToDownload)
            }
        } else
            mCmsHandlerListener.onUpdateEnded(UpdateStatus.NOCONNECTION)
    }

    /**
     * Progress is passed straight to the listener. Failure restores the backup, so the database
     * returns to its state before startUpdates, and completion moves on to cleanup.
     */
    private fun startDownload(listToDownload: List<DownloadableFile>) {
        mCmsHandlerListener.onDownloadStarted()

        NetworkHandler.downloadFiles(VirtuallyYours.getInstance().configuration.appContentsPath.toString(), listToDownload, object : FileDownloadManager.MultipleDownloadHandler {

            override fun onDownloadFailed() {
                runBlocking {
                    BackupManager.restoreBackup()
                    BackupManager.removeBackup()
                }
                mCmsHandlerListener.onDownloadEnded()
                mCmsHandlerListener.onUpdateEnded(UpdateStatus.NOTUPDATED)
            }

            override fun onDownloadProgress(bytesWritten: Long, totalSize: Long, percentage: Double) {
                mCmsHandlerListener.onDownloadProgress(bytesWritten, totalSize, percentage)
            }

            override fun onDownloadCompleted() {
                mCmsHandlerListener.onDownloadEnded()
                downloadFinished()
            }
        })
    }

    /*********************************** MEDIA FILES REMOVAL ****************************************
     * Removes the files in the contents folder that no media record refers to, then drops the backup.
     */
    private fun downloadFinished() {
        // The backup is removed only after the cleanup, so the update is final from this point.
        mCmsHandlerListener.onRequestStarted()
        removeOldMediaFiles()
        runBlocking { BackupManager.removeBackup() }
        mCmsHandlerListener.onRequestEnded()
        mCmsHandlerListener.onUpdateEnded(UpdateStatus.UPDATED)
    }

    /**
     * Deletes every file in the contents folder whose name is not the fileName of some media
     * record, including files not placed there by downloads. For example, files a.jpg and b.mp4
     * with one record named a.jpg removes b.mp4. If the folder cannot be listed, nothing is
     * deleted.
     */
    private fun removeOldMediaFiles() {
        val filesDir = VirtuallyYours.getInstance().configuration.appContentsPath.listFiles()
        val actualFiles = filesDir?.map { it.name }
        val actualMedia = MediaFile.QueryManager.getAllMedia().map { it.fileName }

        val filesToDelete = actualFiles?.subtract(actualMedia)

        filesToDelete?.forEach {
            print("Deleting: $it")
            File(VirtuallyYours.getInstance().configuration.appContentsPath, it).delete()
        }
    }

    /**
     * Sums the declared sizes, for example 100 and 250 give 350. A media entry with a null size
     * throws.
     */
    private fun getTotalSize(mediaFileJsons: ArrayList<MediaFileJson>): Long {
        var size = 0L
        for (media in mediaFileJsons)
            size += media.size!!
        return size
    }
}
