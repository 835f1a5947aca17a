/*
 * Builds ExoPlayer media sources for local or remote URIs, and turns content-relative paths into
 * paths under the VirtuallyYours content directory.
 */
package com.dallatix.vdtbase.support

import android.net.Uri
import com.dallatix.virtuallyyours.core.support.VirtuallyYours
import com.google.android.exoplayer2.source.ExtractorMediaSource
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import java.io.File

object AppMediaSource {
    fun buildMediaSource(uri: Uri): MediaSource {
        val dataSourceFactory = DefaultDataSourceFactory(
            AppApplication.applicationContext(), Util.getUserAgent(
                AppApplication.applicationContext(), AppApplication.applicationContext().packageName
            )
        )
        return ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(uri)
    }

    private fun getDataDir(): String {
        return VirtuallyYours.getInstance().configuration.appContentsPath.path
    }

    /**
     * Joins the path under appContentsPath, so "video/intro.mp4" becomes
     * appContentsPath/video/intro.mp4. The result has no scheme, which the default data source
     * reads as a local file.
     */
    fun appendDataDir(path: String): String {
        return File(getDataDir(), path).path
    }
}
