/*
 * Runs one content-update pass against a CmsHandler and turns each of its listener events into
 * dialogs. checkForPathListUpdates builds the dialogs, queues the caller's path ids and asks the
 * handler to check the path list. onListUpdateExecuted then adds ids from downloadBehavior and
 * requests the download size. onUpdateAvailable either starts the update or asks the user first.
 * onUpdateEnded passes the outcome to the listener. checkForPathListUpdates must run before any
 * listener event, because mLoadingBar is dereferenced with !! and mProgressBarDialog is lateinit.
 */
package com.dallatix.vdtbase.support

import android.app.Dialog
import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.widget.Toast

import androidx.appcompat.app.AlertDialog

import com.dallatix.utilities.FileSystemUtilities
import com.dallatix.vdtbase.R
import com.dallatix.virtuallyyours.cms.CmsHandler
import com.dallatix.virtuallyyours.cms.CmsHandlerListener
import com.dallatix.virtuallyyours.cms.UpdateStatus

class DownloadHandler(private val mContext: Context, private val downloadBehavior: () -> List<Long>, private val callback: IDownloadListener): CmsHandlerListener {

    private lateinit var mProgressBarDialog: ProgressDialog
    private var mLoadingBar: Dialog? = null
    /**
     * The handler is given this instance as its listener, so every callback below comes from it.
     */
    private var mCmsHandler: CmsHandler = CmsHandler(this)
    /**
     * Holds the ids from the caller plus those returned by downloadBehavior. Both the size request
     * and the choice of error message read it.
     */
    private var mPathIdsToDownload: ArrayList<Long> = ArrayList()


    fun checkForPathListUpdates(pathIdsToDownload: ArrayList<Long> = ArrayList()) {
        // Clearing first keeps ids from an earlier pass out of this one.
        mPathIdsToDownload.clear()

        val loadingDialog = AlertDialog.Builder(mContext).setView(R.layout.progress)
        mLoadingBar = loadingDialog.create()
        mLoadingBar!!.setCancelable(false)
        mLoadingBar!!.setCanceledOnTouchOutside(false)

        mProgressBarDialog = ProgressDialog(mContext, R.style.Progress)
        mProgressBarDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
        mProgressBarDialog.setTitle(mContext.getString(R.string.downloading))
        mProgressBarDialog.progress = 0
        mProgressBarDialog.max = 100
        mProgressBarDialog.setCancelable(false)
        mProgressBarDialog.setCanceledOnTouchOutside(false)
        // A null format hides the "current/max" count, so the dialog shows only the bar and
        // percentage.
        mProgressBarDialog.setProgressNumberFormat(null)

        mPathIdsToDownload.addAll(pathIdsToDownload)

        mCmsHandler.checkForPathListUpdates()
    }

    // Listener Interface
    interface IDownloadListener {
        // Required methods
        fun onUpdateExecuted(alreadyUpdated: Boolean = false)
    }

    override fun onRequestStarted() {
        mLoadingBar!!.show()
    }

    override fun onRequestEnded() {
        mLoadingBar!!.dismiss()
    }

    override fun onDownloadStarted() {
        mProgressBarDialog.show()
        mProgressBarDialog.progress = 0
    }

    override fun onDownloadEnded() {
        mProgressBarDialog.dismiss()
    }

    override fun onDownloadProgress(bytesWritten: Long, totalSize: Long, percentage: Double) {
        // The percentage is truncated to fit the 0–100 range set above, so 42.9 becomes 42.
        mProgressBarDialog.progress = percentage.toInt()
    }

    override fun onListUpdateExecuted() {
        // Ids are appended, not merged, so an id present in both sources appears twice in the size
        // request.
        val pathToAdd = downloadBehavior()
        mPathIdsToDownload.addAll(pathToAdd)
        mCmsHandler.getUpdateSize(mPathIdsToDownload)
    }

    override fun onUpdateAvailable(size: Long) {
        if (size == 0L) {
            // Nothing to download, start the update right away
            mCmsHandler.startUpdates()
        } else {
            // Non-zero size: the user must confirm. Cancelling reports alreadyUpdated = true, so
            // the listener is told the update was declined, and no download starts.
            AlertDialog.Builder(mContext, R.style.AlertDialogTheme)
                .setTitle(mContext.getString(R.string.contents_download_title))
                .setCancelable(false)
                .setMessage(String.format(mContext.getString(R.string.contents_download_body), FileSystemUtilities.humanReadableByteCount(size, true)))
                .setPositiveButton(R.string.ok, { dialog, i ->
                    mCmsHandler.startUpdates()
                })
                .setNegativeButton(R.string.cancel, { dialog, i ->
                    callback.onUpdateExecuted(true)
                })
                .show()
        }
    }

    override fun onUpdateEnded(updateStatus: UpdateStatus, errorDetail: String?) {
        // The progress dialog is dismissed here as well as in onDownloadEnded, so an update that
        // ends without a download-ended event does not leave it showing.
        mProgressBarDialog.dismiss()
        // Only the four listed statuses reach the listener. Any other status dismisses the
        // progress dialog and never calls onUpdateExecuted.
        when (updateStatus) {
            UpdateStatus.UPDATED -> {
                callback.onUpdateExecuted()
            }
            UpdateStatus.NOTUPDATED -> {
                val dialog = AlertDialog.Builder(mContext, R.style.AlertDialogTheme).create()
                dialog.setCanceledOnTouchOutside(true)
                dialog.setCancelable(false)
                dialog.setTitle(R.string.download_needed_title)
                dialog.setMessage(mContext.getString(R.string.download_needed))
                // The listener is told the update ran, without the alreadyUpdated flag, even
                // though content was not updated.
                dialog.setButton(DialogInterface.BUTTON_NEUTRAL, mContext.getString(R.string.ok), { dialog, which ->
                    callback.onUpdateExecuted()
                })
                dialog.show()
            }
            UpdateStatus.LOWDISKSPACE -> {
                val dialog = AlertDialog.Builder(mContext, R.style.AlertDialogTheme).create()
                dialog.setCanceledOnTouchOutside(true)
                dialog.setCancelable(false)
                dialog.setTitle(R.string.warning)
                dialog.setMessage(mContext.getString(R.string.no_space_available))
                // Retry starts the update again, which checks the free space again.
                dialog.setButton(DialogInterface.BUTTON_NEUTRAL, mContext.getString(R.string.retry), { dialog, which ->
                    mCmsHandler.startUpdates()
                })
                // Cancel ends the pass through the listener instead of retrying.
                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, mContext.getString(R.string.cancel), { dialog, which ->
                    callback.onUpdateExecuted()
                })
                dialog.show()
            }
            UpdateStatus.NOCONNECTION -> {
                var errorMessage = mContext.getString(R.string.error_toast_unable_to_check_updates)
                // A different message is shown when specific paths were queued, including ids that
                // came from downloadBehavior, because then a path download failed and not just the
                // update check.
                if (!mPathIdsToDownload.isEmpty()) {
                    errorMessage = mContext.getString(R.string.error_toast_unable_to_download_path)
                }
                Toast.makeText(mContext, errorMessage, Toast.LENGTH_SHORT).show()
                // A missing connection does not stop the caller. The toast is informational, and
                // the listener is still notified.
                callback.onUpdateExecuted()
            }
            else -> {}
        }
    }
}
