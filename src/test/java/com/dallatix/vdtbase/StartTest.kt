/*
 * Checks where the splash screen's content download leads. It leads to IntroActivity when the
 * server answers, and to OfflineActivity when no server is reachable and no content is installed.
 * After a low-disk warning is retried with space freed, it leads to IntroActivity again. Each test
 * answers the splash's dialogs through AppTestSupport.answerDialog, then waits with runUntil until
 * the splash starts its next activity.
 */
package com.dallatix.vdtbase

import android.content.DialogInterface
import com.dallatix.vdtbase.activities.IntroActivity
import com.dallatix.vdtbase.activities.OfflineActivity
import com.dallatix.vdtbase.activities.SplashActivity
import com.dallatix.virtuallyyours.AppTestRunner
import com.dallatix.virtuallyyours.core.models.Path
import com.dallatix.virtuallyyours.runUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowStatFs

@RunWith(AppTestRunner::class)
class StartTest {
    @Test fun splashDownloadsTheContentAndOpensTheIntro() {
        AppTestSupport.startApp()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        AppTestSupport.answerDialog()
        runUntil { shadowOf(splash).peekNextStartedActivity() != null }
        assertEquals(IntroActivity::class.java.name, shadowOf(splash).nextStartedActivity.component?.className)
        // The intro's path is now stored, so the download reached the database.
        assertNotNull(Path.QueryManager.getPathFromTag("path-intro"))
    }

    @Test fun withNoServerAndNoContentTheChainEndsOffline() {
        AppTestSupport.startApp(port = 1)  // nothing listens there
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        AppTestSupport.answerDialog(DialogInterface.BUTTON_NEUTRAL)
        runUntil { shadowOf(splash).peekNextStartedActivity() != null }
        assertEquals(OfflineActivity::class.java.name, shadowOf(splash).nextStartedActivity.component?.className)
    }

    @Test fun retryAfterLowDiskSpaceDownloadsOnceThereIsSpace() {
        AppTestSupport.startApp()
        // Reports the root file system as 100000 blocks with none free or available, so the
        // download cannot go ahead and a warning is shown.
        ShadowStatFs.registerStats("/", 100000, 0, 0)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        AppTestSupport.answerDialog(); idle()
        // Space freed while the warning shows; Retry runs the update again.
        ShadowStatFs.registerStats("/", 100000, 100000, 100000)
        // The NEUTRAL answer is given only after the stats report free space, so the retried
        // update finds room.
        AppTestSupport.answerDialog(DialogInterface.BUTTON_NEUTRAL)
        runUntil { shadowOf(splash).peekNextStartedActivity() != null }
        assertEquals(IntroActivity::class.java.name, shadowOf(splash).nextStartedActivity.component?.className)
    }
}
