/*
 * Callbacks for an update run: request and download start and end, progress, available update
 * size, list updates and the final UpdateStatus.
 */
package com.dallatix.virtuallyyours.cms

interface CmsHandlerListener {
    fun onRequestStarted()
    fun onRequestEnded()
    fun onDownloadStarted()
    fun onDownloadEnded()
    fun onUpdateAvailable(size: Long)
    fun onUpdateEnded(updateStatus: UpdateStatus, errorDetail: String? = null)
    fun onListUpdateExecuted()
    fun onDownloadProgress(bytesWritten: Long, totalSize: Long, percentage: Double)
}
