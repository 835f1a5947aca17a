package com.dallatix.virtuallyyours

import android.os.Looper
import com.dallatix.utilities.SingletonHolder
import com.dallatix.virtuallyyours.cms.CmsHandler
import com.dallatix.virtuallyyours.cms.CmsHandlerListener
import com.dallatix.virtuallyyours.cms.UpdateStatus
import com.dallatix.virtuallyyours.core.support.DatabaseAccess
import com.dallatix.virtuallyyours.core.support.VirtuallyYours
import com.dallatix.virtuallyyours.core.support.VirtuallyYoursConfiguration
import java.io.File
import java.time.Duration
import java.util.Locale
import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.internal.bytecode.InstrumentationConfiguration

/**
 * Starts the core on a folder as a fresh process would: the singletons the app keeps for its
 * process lifetime are cleared first, since Robolectric keeps static state between tests.
 */
fun startCore(root: File, endPoint: String = "http://127.0.0.1:1/api/", appLocales: List<Locale> = listOf(Locale("it")),
              fallback: Locale = Locale("it"), version: Int = 1): VirtuallyYours {
    // Stops any previous core first, so getInstance builds a new instance with this configuration
    // instead of returning the old one.
    stopCore()
    return VirtuallyYours.getInstance(VirtuallyYoursConfiguration(RuntimeEnvironment.getApplication(), root, endPoint,
            appLocales = appLocales, fallbackLocale = fallback, version = version))
}

fun stopCore() {
    // Errors from terminate are ignored, so stopping works when no core is running.
    runCatching { VirtuallyYours.terminate() }
    // Clearing the holder's instance makes the next getInstance construct a new core.
    SingletonHolder::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(VirtuallyYours.Companion, null)
    // DatabaseAccess keeps its own static instance, which is cleared as well.
    DatabaseAccess::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
}

/**
 * Robolectric's runner, leaving OkHttp and Okio uninstrumented: instrumented, their timeouts would
 * run on Robolectric's paused clock while their sockets run in real time.
 */
class AppTestRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    override fun createClassLoaderConfig(method: FrameworkMethod): InstrumentationConfiguration =
            InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                    .doNotInstrumentPackage("okhttp3").doNotInstrumentPackage("okio").build()
}

/** Runs the main looper, as Android would, while the app's background requests run, until done. */
fun runUntil(timeoutMs: Long = 60000, done: () -> Boolean) {
    // Wall-clock time, because the looper's clock only moves when idled while background requests
    // run in real time.
    val end = System.currentTimeMillis() + timeoutMs
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        // Each round moves the paused clock 100 ms, then sleeps 5 ms of real time so background
        // threads can post results. The default gives 60000 ms before "timed out".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(5)
    }
}

/**
 * Drives CmsHandler as DownloadHandler does: the list, then the size of the picked status ids,
 * then the update (or what onSized does); with no pick it stops after the list. Gives how the
 * update ended.
 */
fun runUpdate(pick: (() -> List<Long>)?, onSized: (CmsHandler) -> Unit = { it.startUpdates() },
              onDownloadStarted: () -> Unit = {}): UpdateStatus? {
    var ended: UpdateStatus? = null
    var listed = false
    // lateinit because the listener refers to cms before the constructor returns.
    lateinit var cms: CmsHandler
    cms = CmsHandler(object : CmsHandlerListener {
        override fun onRequestStarted() {}
        override fun onRequestEnded() {}
        override fun onDownloadStarted() = onDownloadStarted()
        override fun onDownloadEnded() {}
        override fun onDownloadProgress(bytesWritten: Long, totalSize: Long, percentage: Double) {}
        override fun onListUpdateExecuted() {
            listed = true
            // With no pick, the run stops after the list and no size is asked.
            pick?.let { cms.getUpdateSize(it().toMutableList()) }
        }
        override fun onUpdateAvailable(size: Long) = onSized(cms)
        override fun onUpdateEnded(updateStatus: UpdateStatus, errorDetail: String?) { ended = updateStatus }
    })
    cms.checkForPathListUpdates()
    // Null comes back only when pick is null; otherwise the wait ends at onUpdateEnded or fails on
    // timeout.
    runUntil { ended != null || (listed && pick == null) }
    return ended
}
