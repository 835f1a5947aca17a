/*
 * Sends AndroidNetworking GET requests that fetch path lists and full path details, and starts
 * multi-file downloads through FileDownloadManager. The map-based overloads chain one request per
 * language: each response is stored, the next request is issued from the same listener, and the
 * caller hears once, with all results or with the first error. The single-URL overloads only
 * forward the parsed result or the error.
 */
package com.dallatix.virtuallyyours.cms

import android.util.Log

import com.androidnetworking.AndroidNetworking
import com.androidnetworking.common.Priority
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.ParsedRequestListener
import com.dallatix.virtuallyyours.cms.downloadManager.DownloadableFile
import com.dallatix.virtuallyyours.cms.downloadManager.FileDownloadManager
import com.dallatix.virtuallyyours.cms.jsonmodels.PathFull
import com.dallatix.virtuallyyours.cms.jsonmodels.PathListJson

object NetworkHandler {
    private const val TAG = "NetworkHandler"

    /**
     * Example: {en: [a, b], de: [c]} first requests the en details URL with ?paths=a&paths=b,
     * stores the reply under en, then requests de; after the second reply index equals 2 and the
     * full map is delivered.
     */
    fun getPathFull(
        baseUrl: String,
        languageUuidsMap: Map<String, List<String>>,
        parsedRequestListener: ParsedRequestListener<Map<String, List<PathFull>>>
    ) {
        val apiEndpoint = ApiEndpoint(baseUrl)
        val seed = HashMap<String, List<PathFull>>()
        // index and seed are captured by the listener below and advanced only from its onResponse,
        // so the requests run strictly one after another.
        var index = 0

        // Keys and values are taken from the same map, so position i in both arrays refers to the
        // same language.
        val languages = languageUuidsMap.keys.toTypedArray()
        val uuids = languageUuidsMap.values.toTypedArray()

        // Requests each language in turn, collecting the results until all are done
        val pathFullParsedRequestListener = object : ParsedRequestListener<List<PathFull>> {
            override fun onResponse(pathFulls: List<PathFull>) {
                seed[languages[index]] = pathFulls
                index++

                if (index >= languages.size) {
                    parsedRequestListener.onResponse(seed)
                } else {
                    getPathFull(
                        apiEndpoint.getPathFullUrl(
                            languages[index],
                            uuids[index]
                        ),
                        this
                    )
                }
            }

            override fun onError(anError: ANError) {
                Log.e("CmsHandlerLocva.name", "onError: ${anError.response}")
                // Cancels every pending AndroidNetworking request, not only this chain, and the
                // partial results in seed are dropped.
                AndroidNetworking.forceCancelAll()
                parsedRequestListener.onError(anError)
            }
        }
        // first() throws when the map is empty, so at least one language is required.
        getPathFull(
            apiEndpoint.getPathFullUrl(
                languages.first(),
                uuids.first()
            ),
            pathFullParsedRequestListener
        )
    }

    /**
     * The URL doubles as the request tag.
     */
    fun getPathList(
        url: String,
        parsedRequestListener: ParsedRequestListener<PathListJson>
    ) {
        AndroidNetworking
            .get(url)
            .setTag(url)
            .setPriority(Priority.MEDIUM)
            .build()
            .getAsObject(
                PathListJson::class.java,
                object : ParsedRequestListener<PathListJson> {
                    override fun onResponse(pathList: PathListJson) {
                        parsedRequestListener.onResponse(pathList)
                    }

                    override fun onError(anError: ANError) {
                        parsedRequestListener.onError(anError)
                    }
                })
    }

    /**
     * Same chaining as the details overload, but keyed by per-language list URLs given directly.
     */
    fun getPathList(
        languageUrlMap: HashMap<String, String>,
        parsedRequestListener: ParsedRequestListener<Map<String, PathListJson>>
    ) {
        val seed = HashMap<String, PathListJson>()
        var index = 0

        val languages = languageUrlMap.keys.toTypedArray()
        val urls = languageUrlMap.values.toTypedArray()

        // Requests each language in turn, collecting the results until all are done
        val pathListJsonParsedRequestListener = object : ParsedRequestListener<PathListJson> {
            override fun onResponse(response: PathListJson) {
                seed[languages[index]] = response
                index++

                if (index >= languages.size) {
                    parsedRequestListener.onResponse(seed)
                } else {
                    getPathList(
                        urls[index],
                        this
                    )
                }
            }

            // Unlike the details chain, other pending requests are not cancelled here.
            override fun onError(anError: ANError) {
                Log.e("NetworkHandler", "onError: $anError")
                parsedRequestListener.onError(anError)
            }
        }
        // index is still 0 here; an empty map makes this array access throw.
        getPathList(
            urls[index],
            pathListJsonParsedRequestListener
        )
    }

    /**
     * Parses the response body as a JSON array of PathFull.
     */
    fun getPathFull(
        url: String,
        pathFullHandlerInterface: ParsedRequestListener<List<PathFull>>
    ) {

        AndroidNetworking
            .get(url)
            .setTag(url)
            .setPriority(Priority.MEDIUM)
            .build()
            .getAsObjectList(
                PathFull::class.java,
                object : ParsedRequestListener<List<PathFull>> {
                    override fun onResponse(pathFulls: List<PathFull>) {
                        pathFullHandlerInterface.onResponse(pathFulls)
                    }

                    override fun onError(anError: ANError) {
                        pathFullHandlerInterface.onError(anError)
                    }
                })
    }

    /**
     * Configures the manager not to ignore failed downloads, to save into downloadDirectory, and
     * passes the size that DownloadableFile.getSize reports for the whole list.
     */
    fun downloadFiles(
        downloadDirectory: String,
        downloadableFiles: List<DownloadableFile>,
        multipleDownloadHandler: FileDownloadManager.MultipleDownloadHandler
    ) {
        val builder = FileDownloadManager.Builder()
        builder.ignoreFailedDownloads(false)
        builder.setDirectory(downloadDirectory)
        builder.setTotalSize(DownloadableFile.getSize(downloadableFiles))

        builder.create()
        // The settings are read from the builder; each callback of the wrapper is forwarded
        // unchanged to the caller's handler, and start begins the downloads.
        FileDownloadManager(
            downloadableFiles,
            FileDownloadManager.Settings(
                builder
            ),
            object : FileDownloadManager.MultipleDownloadHandler {
                override fun onDownloadFailed() {
                    multipleDownloadHandler.onDownloadFailed()
                }

                override fun onDownloadCompleted() {
                    multipleDownloadHandler.onDownloadCompleted()
                }

                override fun onDownloadProgress(
                    bytesWritten: Long,
                    totalSize: Long,
                    percentage: Double
                ) {
                    multipleDownloadHandler.onDownloadProgress(bytesWritten, totalSize, percentage)
                }
            }
        ).start()
    }
}
