package com.dallatix.vdtbase

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.dallatix.vdtbase.activities.IntroActivity
import com.dallatix.vdtbase.activities.SplashActivity
import com.dallatix.virtuallyyours.AppTestRunner
import com.dallatix.virtuallyyours.runUntil
import java.io.File
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * Starts the app as its users do, with Robolectric as the Android host:
 * `mvn -B test-compile exec:exec@run-app`. It starts the stand-in content server, creates
 * AppApplication, launches SplashActivity, answers the download prompt and taps START on the intro
 * as a user would, builds each activity the app starts, and prints each screen's views (with a PNG
 * of it in target/screens). The app's own classes do the rest. Robolectric has no public API for
 * its sandbox outside JUnit, so main() hands this class to JUnitCore (surefire skips it: no *Test).
 */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LaunchApp {
    /**
     * Numbers the pictures in the order shown, e.g. 1-SplashActivity.png, then
     * 2-IntroActivity.png.
     */
    private var screen = 0

    @Test fun run() {
        AppTestSupport.startApp()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        show(splash)
        // The prompt appears some time after the splash is set up, so its dialog or positive
        // button can be missing until then.
        runUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.getButton(AlertDialog.BUTTON_POSITIVE)?.isShown == true }
        val prompt = ShadowDialog.getLatestDialog() as AlertDialog
        println("DIALOG: " + prompt.findViewById<TextView>(android.R.id.message)?.text)
        AppTestSupport.answerDialog()
        // The splash starts the intro only once the prompt is answered.
        val intro = follow(splash) as IntroActivity
        intro.start()
        follow(intro)
    }

    private fun follow(from: Activity): Activity {
        runUntil { shadowOf(from).peekNextStartedActivity() != null }
        val intent = shadowOf(from).nextStartedActivity
        // Robolectric records a started activity but does not launch it, so the next one is built
        // here from the intent's own class and extras.
        val next = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<out Activity>, intent).setup().get()
        show(next)
        return next
    }

    private fun show(activity: Activity) {
        // The wait is on the wall clock rather than the looper's clock, because Glide loads images
        // off the main thread.
        val settled = System.currentTimeMillis() + 1500   // images load on Glide's own threads
        runUntil { System.currentTimeMillis() > settled }
        val root = activity.window.decorView
        // A fixed 720x1280 px size with EXACTLY gives every listing and picture the same size,
        // whatever the default display.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 720, 1280)
        println("SCREEN: " + activity.javaClass.simpleName)
        dump(root, 1)
        val png = File("target/screens/${++screen}-${activity.javaClass.simpleName}.png").apply { parentFile.mkdirs() }
        val bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("  (picture: ${png.path})")
    }

    private fun dump(view: View, depth: Int) {
        // A view that is INVISIBLE or GONE is skipped together with all its children.
        if (view.visibility != View.VISIBLE) return
        // Only non-blank text is quoted. Buttons are TextViews, so their labels show too.
        val text = (view as? TextView)?.text?.takeIf { it.isNotBlank() }?.let { " \"$it\"" } ?: ""
        println("  ".repeat(depth) + view.javaClass.simpleName + text + " [${view.width}x${view.height}]")
        if (view is ViewGroup) for (i in 0 until view.childCount) dump(view.getChildAt(i), depth + 1)
    }

    companion object {
        @JvmStatic fun main(args: Array<String>) {
            val result = JUnitCore.runClasses(LaunchApp::class.java)
            result.failures.forEach { System.err.println(it.trace) }
            // Exits 0 only when the run passed, so the build step fails otherwise.
            System.exit(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
