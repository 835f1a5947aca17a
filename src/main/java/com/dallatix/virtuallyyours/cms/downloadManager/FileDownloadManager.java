/*
 * Downloads a list of files into one directory, one after another, and reports the combined
 * progress to a single handler. start begins at the first entry. Each finished download starts the
 * next one from its listener callback, so the chain moves forward only as callbacks arrive. The
 * static downloadContent runs one request and retries it after a one-second pause, up to a limit.
 * Settings, made by Builder, give the target directory, the byte total used for the percentage,
 * and whether a failed file is skipped or ends the run.
 */
package com.dallatix.virtuallyyours.cms.downloadManager;

import android.os.Handler;
import android.util.Log;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.DownloadListener;

import java.io.File;
import java.util.List;

public class FileDownloadManager {
    private static final String TAG = "FileDownloadManager";
    private final List<DownloadableFile> mDownloadableFiles;
    private MultipleDownloadHandler mMultipleDownloadHandler;
    /**
     * Sum of the bytes received across all files so far. Each progress event adds only the growth
     * since mOldByteWrite.
     */
    private long mTotalByteWritten = 0;
    /**
     * Last bytesDownloaded seen for the current file, so that the per-file running counts become
     * deltas.
     */
    private long mOldByteWrite = 0;
    private long mTotalSize = 0;
    private String mDirectory = "";
    private Settings mSettings;
    /**
     * Index of the file whose progress was counted last. It starts at 0, matching the first file,
     * and a change of index resets mOldByteWrite.
     */
    private int oldIndex;

    /**
     * settings must be non-null. Its directory and totalSize are copied now, and the object is
     * kept for the ignoreFailedDownloads check.
     */
    public FileDownloadManager(List<DownloadableFile> downloadableFiles, Settings settings,
                               MultipleDownloadHandler multipleDownloadHandler) {
        this.mDownloadableFiles = downloadableFiles;
        this.mMultipleDownloadHandler = multipleDownloadHandler;
        this.mTotalSize = settings.totalSize;
        this.mDirectory = settings.directory;
        mSettings = settings;

    }

    /**
     * Uses retry count 0 and a limit of 2, which gives up to three attempts before
     * onDownloadFailed.
     */
    public static void downloadContent(String url, File destinationFile, SingleDownloadListener onDownloadListener) {
        downloadContent(url, destinationFile, 0, 2, onDownloadListener);
    }

    /**
     * retryCount is the number of retries already made. A failure with retryCount below maxRetry
     * schedules a new call with retryCount + 1; otherwise the failure is reported. Every listener
     * call is skipped when the listener is null.
     */
    public static void downloadContent(final String url, File destinationFile, final int retryCount
            , int maxRetry, final SingleDownloadListener onDownloadListener) {
        Log.d(TAG, "Start download: " + url);
        AndroidNetworking.download(url, destinationFile.getParent(), destinationFile.getName())
                .setTag("downloadTest")
                .doNotCacheResponse()
                .setPriority(Priority.MEDIUM)
                .build()
                .setDownloadProgressListener((bytesDownloaded, totalBytes) -> {
                    // The percentage is -1 when no total is known. For example, 512 of 2048 bytes
                    // gives 25.0.
                    if (onDownloadListener != null)
                        onDownloadListener.onDownloadProgress(bytesDownloaded,
                                totalBytes, totalBytes > 0 ? bytesDownloaded * 1d / totalBytes * 100d : -1);
                })
                .startDownload(new DownloadListener() {
                    @Override
                    public void onDownloadComplete() {
                        Log.d(TAG, destinationFile.getName() + " download Completed");
                        if (onDownloadListener != null)
                            onDownloadListener.onDownloadCompleted(destinationFile);
                    }

                    @Override
                    public void onError(ANError error) {
                        Log.e(TAG, error.toString());
                        // With maxRetry 2, failures at retryCount 0 and 1 are retried after 1000
                        // ms, and the failure at retryCount 2 is passed on.
                        if (retryCount < maxRetry) {
                            // new Handler() binds to the Looper of the thread running onError, and
                            // it throws if that thread has none.
                            new Handler().postDelayed(() ->
                                    downloadContent(url, destinationFile, retryCount + 1, maxRetry,
                                            onDownloadListener), 1000);
                        } else {
                            if (onDownloadListener != null)
                                onDownloadListener.onDownloadFailed(error);
                        }
                    }
                });
    }

    public void start() {
        downloadContents(0);
    }

    /**
     * Each completion calls this again with index + 1. Once index reaches the list size, the
     * handler's onDownloadCompleted runs, so an empty list completes at once without any request.
     */
    private void downloadContents(int index) {
        if (index >= mDownloadableFiles.size()) {
            mMultipleDownloadHandler.onDownloadCompleted();
            return;
        }

        String destinationFileName = mDownloadableFiles.get(index).mDestinationFileName;
        String downloadUrl = mDownloadableFiles.get(index).mFileUrl;
        // Entries with a null or empty url or name are skipped through a direct recursive call, so
        // no progress is counted for them.
        if (downloadUrl == null || downloadUrl.equals("") || destinationFileName == null
                || destinationFileName.equals("")) {
            downloadContents(index + 1);
            return;
        }
        File destinationFile = new File(mDirectory, destinationFileName);
        downloadContent(mDownloadableFiles.get(index).mFileUrl, destinationFile, new SingleDownloadListener() {
            @Override
            public void onDownloadFailed(ANError error) {
                // Without ignoreFailedDownloads the chain stops here: later files are not
                // attempted and onDownloadCompleted is not called.
                if (mSettings != null && mSettings.ignoreFailedDownloads) {
                    downloadContents(index + 1);
                } else {
                    mMultipleDownloadHandler.onDownloadFailed();
                }
            }

            @Override
            public void onDownloadCompleted(File file) {
                downloadContents(index + 1);
            }

            @Override
            public void onDownloadProgress(long bytesDownloaded, long totalBytes, double progressPercentage) {
                // Example: file 0 reports 100 and then 300, so the total goes to 100 and then 300.
                // File 1 then reports 50; the index change resets the previous count to 0, and the
                // total becomes 350.
                if (oldIndex != index) {
                    mOldByteWrite = 0;
                    oldIndex = index;
                }
                mTotalByteWritten += bytesDownloaded - mOldByteWrite;
                mOldByteWrite = bytesDownloaded;
                // Stays -1 until some bytes are counted. After that it is relative to the
                // configured total, not to the sizes the server reports.
                double totalProgressPercentage = mTotalByteWritten > 0 ?
                        (mTotalByteWritten * 1d / mTotalSize) * 100d : -1;
                mMultipleDownloadHandler
                        .onDownloadProgress(mTotalByteWritten, mTotalSize, totalProgressPercentage);
            }
        });

    }

    public interface MultipleDownloadHandler {
        /**
         * Download listener of multiple downloads.
         */

        void onDownloadFailed();

        void onDownloadCompleted();

        void onDownloadProgress(long totalBytesDownloaded, long totalSize,
                                double progressPercentage);
    }

    public interface SingleDownloadListener {
        /**
         * Listens the download of a single file from network.
         */

        void onDownloadFailed(ANError error);

        void onDownloadCompleted(File downloadedFile);

        void onDownloadProgress(long bytesDownloaded, long totalBytes, double progressPercentage);
    }

    /**
     * Defaults: failures are not ignored, the directory is empty and the total size is 0. create
     * refuses the empty directory.
     */
    public static class Builder {
        boolean ignoreFailedDownloads = false;
        String directory = "";
        long totalSize = 0;

        public Builder() {

        }

        public Builder ignoreFailedDownloads(boolean ignore) {
            this.ignoreFailedDownloads = ignore;
            return this;
        }

        public Builder setDirectory(String directory) {
            this.directory = directory;
            return this;
        }

        public Builder setTotalSize(long totalSize) {
            this.totalSize = totalSize;
            return this;
        }

        /**
         * A Settings is built once only to test the directory. A null directory makes isEmpty
         * throw NullPointerException rather than IllegalStateException.
         */
        public Settings create() {
            if (new Settings(this).directory.isEmpty())
                throw new IllegalStateException("Directory can not be empty!");
            return new Settings(this);
        }
    }

    /**
     * Values are copied from the builder when it is constructed, so later builder calls do not
     * change an existing Settings.
     */
    public static class Settings {
        private boolean ignoreFailedDownloads;
        private String directory;
        private long totalSize;

        public Settings(Builder builder) {
            this.ignoreFailedDownloads = builder.ignoreFailedDownloads;
            this.directory = builder.directory;
            this.totalSize = builder.totalSize;
        }
    }

}
