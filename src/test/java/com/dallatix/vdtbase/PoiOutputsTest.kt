/*
 * Checks the plus outputs of a POI and the screens they open. The top-level helpers open, idle,
 * all and shortMedia are also used by MainFlowTest. Each test starts the app and installs the
 * sample content, then resolves an output intent from an item of gm-poi-1's sheet through
 * AppDataProvider.getOutput, opens it as Android would, and checks its views, its saved state or
 * the result it passes back.
 */
package com.dallatix.vdtbase

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import com.dallatix.vdtbase.activities.DiscoverFullscreenActivity
import com.dallatix.vdtbase.activities.DiscoverIntroActivity
import com.dallatix.vdtbase.activities.GalleryFullscreenActivity
import com.dallatix.vdtbase.activities.GalleryIntroActivity
import com.dallatix.vdtbase.activities.ImageMappingActivity
import com.dallatix.vdtbase.activities.PoiActivity
import com.dallatix.vdtbase.activities.UnityLoaderActivity
import com.dallatix.vdtbase.activities.VideoActivity
import com.dallatix.vdtbase.dataprovider.AppDataProvider
import com.dallatix.vdtbase.dataprovider.ItemType
import com.dallatix.vdtbase.fragments.StaticMapFragment
import com.dallatix.vdtbase.support.PinView
import com.dallatix.virtuallyyours.AppTestRunner
import com.dallatix.virtuallyyours.core.models.Path
import com.dallatix.virtuallyyours.core.models.Poi
import com.dallatix.virtuallyyours.core.models.Sheet
import com.getbase.floatingactionbutton.FloatingActionButton
import com.google.android.material.bottomsheet.BottomSheetBehavior
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.time.Duration

/** Opens the activity an intent names, as Android would. */
fun open(intent: Intent): ActivityController<out Activity> =
        Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent).setup()

/**
 * Default 500 ms; MainFlowTest uses its own member idle instead.
 */
fun idle(ms: Long = 500) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

/**
 * Pre-order, hidden views included; type.cast gives typed results.
 */
fun <T : View> View.all(type: Class<T>): List<T> =
        (if (type.isInstance(this)) listOf(type.cast(this)) else emptyList()) +
                ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all(type) } } ?: emptyList())

/** Every playback lasts a second, as if each content file were a one-second clip. */
fun shortMedia() = ShadowMediaPlayer.setMediaInfoProvider { _: DataSource -> ShadowMediaPlayer.MediaInfo(1000, 0) }

/**
 * Each test sets up the app and content afresh before using the getters below.
 */
@RunWith(AppTestRunner::class)
class PoiOutputsTest {
    /**
     * A getter, so each use queries the database again after installContent; !! fails the test if
     * the path is absent.
     */
    private val gmap get() = Path.QueryManager.getPath("main-gmap")!!

    /**
     * Looks only in gm-poi-1's sheet; first throws if the uuid is not there.
     */
    private fun sheetItem(uuid: String) = Sheet.QueryManager.getSheet("gm-poi-1-sheet")!!.sheetItemList.first { it.uuid == uuid }.id

    /**
     * Only for items that give an output: gm-images-1-item gives null, which is checked directly.
     */
    private fun output(itemUuid: String) = AppDataProvider.getOutput(sheetItem(itemUuid), gmap.id)!!

    private fun poiPage(poiUuid: String = "gm-poi-1"): PoiActivity {
        val intent = Intent(org.robolectric.RuntimeEnvironment.getApplication(), PoiActivity::class.java)
                .putExtra("EXTRA_PATH_ID", gmap.id).putExtra("EXTRA_POI_ID", Poi.QueryManager.getPoi(poiUuid)!!.id)
        return Robolectric.buildActivity(PoiActivity::class.java, intent).setup().get().also { idle() }
    }

    @Test fun thePlusButtonsOfAPoiOpenEachOutput() {
        AppTestSupport.startApp(); AppTestSupport.installContent()
        val page = poiPage()
        // All plus buttons but the one that opens the menu, in view-tree order.
        val fabs = page.window.decorView.all(FloatingActionButton::class.java).filter { it.id != R.id.fab_expand_menu_button }
        val opened = fabs.map { fab ->
            fab.performClick()
            // A start inside the app gives its class's simple name, and one with no component
            // gives its data URI; links, the PDF and the map query give URIs.
            shadowOf(page).nextStartedActivity.let { it.component?.shortClassName?.substringAfterLast('.') ?: it.data.toString() }
        }
        // Link and document outputs point at the local content server on its port.
        val base = AppTestSupport.server.let { "http://127.0.0.1:${it.port()}" }
        assertEquals(listOf("VideoActivity", "DiscoverIntroActivity", "ScratchIntroActivity", "ImageMappingActivity",
                "UnityLoaderActivity", "UnityLoaderActivity", "$base/media/link.html", "$base/media/document.pdf",
                "https://www.google.com/maps/search/?api=1&query=Google&query_place_id=sample-place-id"), opened)

        // the text output opens the POI's text sheet
        page.onPlusIntent(null); idle()
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, BottomSheetBehavior.from(page.findViewById<View>(R.id.bottomPoiSheet)).state)
    }

    @Test fun whichOutputEachRelationLeadsTo() {
        AppTestSupport.startApp(); AppTestSupport.installContent()
        // Index 0 is gm-poi-1 and index 1 is gm-poi-2.
        val pois = AppDataProvider.getPoiActivityViewModel(gmap.id).poiViewModelList
        assertEquals(listOf(ItemType.TYPE_VIDEO, ItemType.TYPE_DISCOVER, ItemType.TYPE_SCRATCH, ItemType.TYPE_IMAGE_MAPPING, ItemType.TYPE_AR,
                ItemType.TYPE_IMAGE_360, ItemType.TYPE_LINK, ItemType.TYPE_LINK_DOC, ItemType.TYPE_MAP), pois[0].plusOutputList.map { it.plusType })
        assertEquals(listOf("gm-media-photo-1.png", "gm-media-photo-3.png"), pois[0].images)
        assertEquals("gm-media-tone.wav", pois[0].audioName)
        // The second POI offers no plus buttons.
        assertTrue(pois[1].plusOutputList.isEmpty())
        // outputs that have no plus button still resolve, and a gallery of the page itself gives none
        assertEquals(FeedActivityName, output("gm-feed-item").component?.className)
        assertTrue(output("gm-feed-item").getStringExtra("EXTRA_FEED_URL")!!.endsWith("/media/feed.xml"))
        val ar = output("gm-ar-item")
        assertEquals(UnityLoaderActivity::class.java.name, ar.component?.className)
        // The AR output passes its start controller as JSON whose Type is Pikkart.
        assertTrue(ar.getStringExtra("startController")!!.startsWith("{\"Type\":\"Pikkart\""))
        assertNull(AppDataProvider.getOutput(sheetItem("gm-images-1-item"), gmap.id))
    }

    @Test fun videoPlaysFullScreenKeepsItsPlaceAndClosesAtTheEnd() {
        AppTestSupport.startApp(); AppTestSupport.installContent()
        val intent = output("gm-video-item")
        assertEquals("gm-media-clip.mp4", intent.getStringExtra(VideoActivity.EXTRA_VIDEO_NAME))
        // Set before opening, so the clip lasts one second.
        shortMedia()
        val video = open(intent)
        idle(400)
        val state = android.os.Bundle().also { video.saveInstanceState(it) }
        // After 400 ms the saved state holds a position past the start.
        assertTrue(state.getLong("currentPosition") > 0)
        // 2000 ms runs past the 1000 ms end, and the activity finishes on its own.
        idle(2000)
        assertTrue(video.get().isFinishing)

        val closed = open(intent)
        // The close button finishes a second instance before its end.
        closed.get().findViewById<View>(R.id.btnClose).performClick()
        assertTrue(closed.get().isFinishing)
    }

    @Test fun aPinOfTheImageMapOpensItsGalleryWhoseFullScreenGivesThePageBack() {
        AppTestSupport.startApp(); AppTestSupport.installContent()
        val mapping = open(output("gm-mapping-item")).get() as ImageMappingActivity
        idle()
        val pins = mapping.window.decorView.all(PinView::class.java).single().markers
        assertEquals(1, pins.size)
        (mapping.supportFragmentManager.fragments.single() as StaticMapFragment).onMarkerClicked(pins[0])
        val intro = AppTestSupport.next(mapping, GalleryIntroActivity::class.java).get()
        assertEquals("Fontana", intro.findViewById<android.widget.TextView>(R.id.galleryTitle).text.toString())
        assertEquals(3, intro.findViewById<ViewPager>(R.id.vpPager).adapter!!.count)

        intro.findViewById<View>(R.id.fullscreenButton).performClick()
        // Peeked, not popped: the record is kept so its intent can be given to receiveResult.
        val started = shadowOf(intro).peekNextStartedActivityForResult()
        val full = AppTestSupport.next(intro, GalleryFullscreenActivity::class.java).get()
        full.findViewById<ViewPager>(R.id.vpPager).currentItem = 2
        // Going back from full screen sets a result carrying the page shown.
        full.onBackPressed()
        shadowOf(intro).receiveResult(started.intent, shadowOf(full).resultCode, shadowOf(full).resultIntent)
        // The intro pager takes that page, 2, from the result.
        assertEquals(2, intro.findViewById<ViewPager>(R.id.vpPager).currentItem)
    }

    @Test fun slideToRevealOpensFullScreenAndKeepsTheSlider() {
        AppTestSupport.startApp(); AppTestSupport.installContent()
        val intro = open(output("gm-slide-item")).get() as DiscoverIntroActivity
        assertEquals(listOf("gm-media-photo-1.png", "gm-media-photo-2.png"), intro.mDiscoverViewModel!!.imagePaths)
        assertEquals(1, intro.findViewById<it.galmetra.SlideToRevealImage>(R.id.slideToReveal).seekBars.size)
        intro.findViewById<View>(R.id.fullscreenButton).performClick()
        val full = AppTestSupport.next(intro, DiscoverFullscreenActivity::class.java)
        // Progress 37 must survive recreating the activity.
        full.get().findViewById<it.galmetra.SlideToRevealImage>(R.id.slideToReveal).seekBars[0].progress = 37
        full.recreate()
        assertEquals(37, full.get().findViewById<it.galmetra.SlideToRevealImage>(R.id.slideToReveal).seekBars[0].progress)
    }

    /**
     * Native graphics let the drawn cover pixel be read.
     */
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Test fun scratchCardCoversTheImageAndRefreshPutsTheCoverBack() {
        AppTestSupport.startApp(); AppTestSupport.installContent()
        val intent = output("gm-scratch-item")
        val intro = open(intent).get()
        idle()
        val scratch = intro.findViewById<View>(R.id.scratchView)
        val hidden = intro.findViewById<View>(R.id.hiddenImage)
        assertTrue(hidden.width > 0)
        assertTrue(scratch.layoutParams.height > 0)
        // the alpha of the cover's centre pixel, as drawn
        fun coverAlpha() = AppTestSupport.drawnPixel(scratch, scratch.width / 2, scratch.height / 2) ushr 24
        // Bits 24 to 31 are alpha: 255 is an opaque cover.
        assertEquals(255, coverAlpha())
        // A single DOWN at the centre is enough to clear the cover there.
        scratch.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, scratch.width / 2f, scratch.height / 2f, 0))
        assertEquals(0, coverAlpha())
        intro.findViewById<View>(R.id.refresh).performClick()
        // Refresh paints the cover back to full alpha.
        assertEquals(255, coverAlpha())
        intro.findViewById<View>(R.id.fullscreenButton).performClick()
        val full = open(shadowOf(intro).nextStartedActivity).get()
        assertEquals("ScratchFullscreenActivity", full.javaClass.simpleName)
        idle()
        assertTrue(full.findViewById<View>(R.id.scratchView).layoutParams.height > 0)
    }

    @Test fun unitySceneSendsTheLanguageAndItsStartControllerWhenReady() {
        AppTestSupport.startApp(); AppTestSupport.installContent()
        val unity = open(output("gm-unity-item")).get() as UnityLoaderActivity
        // Cleared so that only the messages onReady sends are counted.
        ShadowLog.clear()
        unity.onReady()
        val sent = ShadowLog.getLogsForTag("UnityPlayer").map { it.msg }
        assertEquals(2, sent.size)
        // First comes the language set to it, sent to MainController.Configure.
        assertTrue(sent[0], sent[0].endsWith("MainController.Configure: {\"Type\":\"language\",\"Payload\":\"it\"}"))
        // Then the start controller naming DemoScene.
        assertTrue(sent[1], sent[1].contains("DemoScene"))
    }

    private companion object {
        /**
         * FeedActivity is named by a string, not a class literal.
         */
        const val FeedActivityName = "com.dallatix.vdtbase.activities.FeedActivity"
    }
}
