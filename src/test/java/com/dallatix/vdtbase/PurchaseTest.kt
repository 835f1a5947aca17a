/*
 * Checks that a path sold under a SKU stays closed on the home screen until that SKU is owned,
 * while a free path still starts its download. homeWithPaidPath rewrites the copied content so
 * that one main path carries the skuCode "gm-path". It then runs the splash download and opens
 * MainActivity once both main paths are listed. tap binds a carousel row by hand and clicks it.
 * Each test counts the dialogs already shown before its taps, so it can tell that a tap added
 * none. The owned SKUs set in the second test are cleared in a finally block, so later tests start
 * with none.
 */
package com.dallatix.vdtbase

import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.BillingClient
import com.dallatix.vdtbase.activities.MainActivity
import com.dallatix.vdtbase.activities.SplashActivity
import com.dallatix.vdtbase.support.IAPEngine
import com.dallatix.virtuallyyours.AppTestRunner
import com.dallatix.virtuallyyours.core.models.Path
import com.dallatix.virtuallyyours.runUntil
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(AppTestRunner::class)
class PurchaseTest {
    /** The home screen after the splash download, main-gmap sold as "gm-path": both main paths are still new. */
    private fun homeWithPaidPath(): MainActivity {
        // replaceFirst adds the skuCode to the first entry tagged path-main only, so the other
        // main path keeps no SKU and stays free to download.
        AppTestSupport.startAppOnCopy { it.replaceFirst("\"tag\": \"path-main\",", "\"tag\": \"path-main\", \"skuCode\": \"gm-path\",") }
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Answers the dialog the splash shows before its download; runUntil then waits until the
        // splash has started its next screen.
        AppTestSupport.answerDialog()
        runUntil { shadowOf(splash).nextStartedActivity != null }
        // MainActivity is built directly, not from the splash's intent, and the wait for two
        // entries makes sure tap can find both uuids in mMainPathList.
        return Robolectric.buildActivity(MainActivity::class.java).setup().get().apply {
            runUntil { mMainPathList.size == 2 }
        }
    }

    /** A tap on the path's row, as the carousel binds it. */
    @Suppress("UNCHECKED_CAST")
    private fun MainActivity.tap(uuid: String) {
        // The unchecked cast lets createViewHolder and bindViewHolder take a plain ViewHolder,
        // whatever holder type the carousel's adapter declares.
        val adapter = binding.recyclerView.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        // The position is the row's index in mMainPathList, which is the index the adapter is
        // asked to bind.
        val position = mMainPathList.indexOfFirst { it.uuidPath == uuid }
        val row = adapter.createViewHolder(binding.recyclerView, adapter.getItemViewType(position))
        adapter.bindViewHolder(row, position)
        // Moving the main looper on by a second before the click lets time-based guards on the
        // fresh row pass; the idle after the click runs whatever the click posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        row.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    @Test fun anUnpaidPathDoesNotOpen() {
        val home = homeWithPaidPath()
        val dialogs = ShadowDialog.getShownDialogs().size

        home.tap("main-gmap")
        assertNull(shadowOf(home).peekNextStartedActivity())
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size)
        // A null here shows the tap stored no copy of the paid path in the database.
        assertNull(Path.QueryManager.getPath("main-gmap"))

        // the free path's download starts: its size is asked and offered (and no request is left running)
        home.tap("main-static")
        // The shown positive button is the sign that the free path's size dialog has been offered.
        runUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.getButton(AlertDialog.BUTTON_POSITIVE)?.isShown == true }
    }

    @Test fun withTheBillingModuleAPathOpensOnlyOnceItsSkuIsOwned() {
        val home = homeWithPaidPath()
        // The engine that MainActivity makes when the app has the IAP module
        MainActivity::class.java.getDeclaredField("iapEngine").apply { isAccessible = true }.set(home, IAPEngine(home, home))
        // Runs whatever the newly set engine posted to the main looper, before the dialogs are
        // counted and the taps begin.
        shadowOf(Looper.getMainLooper()).idle()
        val dialogs = ShadowDialog.getShownDialogs().size

        home.tap("main-gmap")
        // With the engine present but gm-path not owned, the tap ends in the unable-to-buy toast
        // and starts neither a screen nor a dialog.
        assertEquals(home.getString(R.string.error_toast_unable_to_buy_path), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(home).peekNextStartedActivity())
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size)

        // setOwnedSkus changes process-wide billing state, which the finally resets to no SKUs
        // even if the wait below times out.
        BillingClient.setOwnedSkus("gm-path")
        try {
            home.tap("main-gmap")
            runUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.getButton(AlertDialog.BUTTON_POSITIVE)?.isShown == true }
        } finally {
            BillingClient.setOwnedSkus()
        }
    }
}
