package com.dallatix.vdtbase

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import androidx.appcompat.app.AlertDialog
import cms.CmsServer
import com.dallatix.vdtbase.support.AppApplication
import com.dallatix.virtuallyyours.cms.UpdateStatus
import com.dallatix.virtuallyyours.core.models.PathListStatus
import com.dallatix.virtuallyyours.runUntil
import com.dallatix.virtuallyyours.runUpdate
import com.dallatix.virtuallyyours.stopCore
import java.io.File
import java.nio.file.Files
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowStatFs

/**
 * The host's part for the app's tests: the stand-in content server on this machine, the setting
 * that points the app at it (read when AppApplication starts), and a main looper that runs while
 * the app's background requests do.
 */
object AppTestSupport {
    /**
     * Port 0 lets the system choose a free port. Being lazy, the server starts on first use and is
     * shared by every test in the JVM.
     */
    val server: CmsServer by lazy { CmsServer.start(File("stubs/cms/content"), 0) }


    /**
     * Starts the app's own AppApplication again on this test's folders: Robolectric keeps the
     * core's singletons from the test before. Robolectric reports no free space unless told; the
     * update checks it before downloading.
     */
    fun startApp(port: Int = server.port()) {
        // The core is stopped first, so the previous test's singletons don't carry over its
        // database and folders.
        stopCore()
        // AppApplication reads this setting in onCreate, so it must be set before the call below.
        System.setProperty("vdt.apiEndPoint", "http://127.0.0.1:$port/ncore/api/published/")
        (RuntimeEnvironment.getApplication() as AppApplication).onCreate()
        // Sets 100000 blocks as total, free and available, so the space check before a download
        // passes.
        ShadowStatFs.registerStats("/", 100000, 100000, 100000)
    }

    /** Starts the app on its own server of a copy of the sample content, one path (the main Google-map one by default) changed by edit. */
    fun startAppOnCopy(file: String = "it/02-main-gmap.json", edit: (String) -> String) {
        val copy = Files.createTempDirectory("content").toFile()
        // The edit goes to a copy, so the shared sample files stay unchanged. Each call starts a
        // server of its own on a free port.
        File("stubs/cms/content").copyRecursively(copy)
        File(copy, file).apply { writeText(edit(readText())) }
        startApp(CmsServer.start(copy, 0).port())
    }

    /** Installs every path of the sample content, as a download of all of them would. */
    fun installContent() {
        val ended = runUpdate({ PathListStatus.QueryManager.getAllPathsListStatus().map { it.id } })
        check(ended == UpdateStatus.UPDATED) { "update ended $ended" }
    }

    /** Answers the app's dialog (the download prompt by default) as a user would. */
    fun answerDialog(button: Int = DialogInterface.BUTTON_POSITIVE) {
        // Waits until the dialog is showing and its button is shown, since the dialog can appear
        // only after background work ends.
        runUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }?.getButton(button)?.isShown == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(button).performClick()
    }

    /** Builds the activity that the given one started last, as Android would. */
    fun <T : Activity> next(from: Activity, type: Class<T>): ActivityController<T> {
        val intent: Intent = shadowOf(from).nextStartedActivity
        // Fails when the last screen started is not the expected one, instead of building the
        // wrong activity.
        check(intent.component?.className == type.name) { "started ${intent.component?.className}, not ${type.name}" }
        return Robolectric.buildActivity(type, intent).setup()
    }

    /** The colour of the view's pixel at (x, y) as it draws itself (under native graphics). */
    fun drawnPixel(view: View, x: Int, y: Int): Int = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            .also { view.draw(Canvas(it)) }.getPixel(x, y)
}
