package com.dallatix.virtuallyyours

import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.internal.bytecode.InstrumentationConfiguration
import com.dallatix.utilities.SingletonHolder
import com.dallatix.virtuallyyours.core.support.DatabaseAccess
import com.dallatix.virtuallyyours.core.support.VirtuallyYours
import com.dallatix.virtuallyyours.core.support.VirtuallyYoursConfiguration
import java.io.File
import java.util.Locale

/**
 * Starts the core on a folder as a fresh process would: the singletons the app keeps for its
 * process lifetime are cleared first, since Robolectric keeps static state between tests.
 */
fun startCore(root: File, endPoint: String = "http://127.0.0.1:1/api/", appLocales: List<Locale> = listOf(Locale("it")),
              fallback: Locale = Locale("it"), version: Int = 1): VirtuallyYours {
    stopCore()
    return VirtuallyYours.getInstance(VirtuallyYoursConfiguration(RuntimeEnvironment.getApplication(), root, endPoint,
            appLocales = appLocales, fallbackLocale = fallback, version = version))
}

fun stopCore() {
    runCatching { VirtuallyYours.terminate() }
    SingletonHolder::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(VirtuallyYours.Companion, null)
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
