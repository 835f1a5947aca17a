/*
 * Sets up app-wide state when the process starts: the VirtuallyYours content configuration and the
 * ViewPump font interceptor that AppActivity's wrapped contexts rely on.
 */
package com.dallatix.vdtbase.support

import android.app.Application
import android.content.Context
import android.os.Environment
import com.dallatix.vdtbase.R
import com.dallatix.virtuallyyours.core.support.VirtuallyYours
import com.dallatix.virtuallyyours.core.support.VirtuallyYoursConfiguration
import io.github.inflationx.calligraphy3.CalligraphyConfig
import io.github.inflationx.calligraphy3.CalligraphyInterceptor
import io.github.inflationx.viewpump.ViewPump
import java.util.Locale

class AppApplication : Application() {
    init {
        // Set during construction, before onCreate, so instance and applicationContext() work for
        // anything running after the Application object exists; earlier access throws for the
        // uninitialized lateinit.
        instance = this
    }

    companion object {
        lateinit var instance: AppApplication

        fun applicationContext(): Context {
            return instance.applicationContext
        }

        const val VERSION = 0
    }

    override fun onCreate() {
        super.onCreate()
        VirtuallyYours.getInstance(
            VirtuallyYoursConfiguration(
                this,
                applicationContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)!!,
                System.getProperty("vdt.apiEndPoint", "http://content.example/ncore/api/published/"),
                appLocales = listOf(Locale("it")),
                fallbackLocale = Locale("it"),
                version = VERSION
            )
        )

        // Every view inflated through a ViewPump-wrapped context gets the Regular font unless its
        // fontPath attribute names another.
        ViewPump.init(
            ViewPump.builder()
                .addInterceptor(
                    CalligraphyInterceptor(
                        CalligraphyConfig.Builder()
                            .setDefaultFontPath(getString(R.string.Regular))
                            .setFontAttrId(R.attr.fontPath)
                            .build()
                    )
                )
                .build()
        )
    }

    override fun onTerminate() {
        super.onTerminate()
        VirtuallyYours.terminate()
    }
}
