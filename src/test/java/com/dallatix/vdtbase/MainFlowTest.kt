/*
 * Drives each screen of the main flow on the sample content under Robolectric, reaching it through
 * taps, touches and the intents each screen starts. Each test calls startApp (and most call
 * installContent) first, then builds the activity under test and advances the main looper's clock
 * with idle so that posted work and the one-second tap gap settle. Helpers flatten a view tree
 * into views and visible texts, force RecyclerView rows to be bound and laid out, and pop started
 * intents so that later checks see only new ones. Results are read back through Poi and Path
 * QueryManager lookups and Preferences.
 */
package com.dallatix.vdtbase

import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.*
import android.widget.*
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.dallatix.vdtbase.AppTestSupport.answerDialog
import com.dallatix.vdtbase.AppTestSupport.drawnPixel
import com.dallatix.vdtbase.AppTestSupport.installContent
import com.dallatix.vdtbase.AppTestSupport.startApp
import com.dallatix.vdtbase.activities.*
import com.dallatix.vdtbase.dataprovider.AppDataProvider
import com.dallatix.vdtbase.dataprovider.IntroItemViewModel
import com.dallatix.vdtbase.dataprovider.MarkerViewModel
import com.dallatix.vdtbase.fragments.PoiFragment
import com.dallatix.vdtbase.support.*
import com.dallatix.virtuallyyours.AppTestRunner
import com.dallatix.virtuallyyours.core.models.*
import com.dallatix.virtuallyyours.core.support.VirtuallyYours
import com.dallatix.virtuallyyours.runUntil
import com.getbase.floatingactionbutton.FloatingActionButton
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.gms.maps.model.Marker
import com.google.android.material.bottomsheet.BottomSheetBehavior
import java.time.Duration
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Each screen of the main flow on the sample content, driven as a user would. */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w400dp-h1400dp")
class MainFlowTest {
    /**
     * Context for the explicit intents built by openPath and the POI tests.
     */
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Runs every main-looper task due within the next ms of fake time. This member hides the
     * top-level idle in PoiOutputsTest, whose default is 500, so calls here wait 1100 ms unless
     * told otherwise.
     */
    private fun idle(ms: Long = 1100) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Taps a second after the last tap: the app's safe click listeners drop quicker ones. */
    private fun tap(view: View) { idle(); view.performClick(); idle(100) }

    /** Touches the window at the view's centre, as a finger would: whatever is on top there takes it. */
    private fun touch(view: View) {
        // The same gap tap leaves, so this touch is not dropped as too quick.
        idle()
        // Example: a 200x100 view at window position (40, 300) is touched at (140, 350).
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        // Both events go to the root view, so the hit test picks the view on top at that point,
        // which may not be the given one.
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
            view.rootView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + view.width / 2f, at[1] + view.height / 2f, 0))
        idle(100)
    }

    /**
     * Pre-order: each view comes before its children, and hidden views are kept.
     */
    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.children?.flatMap { views(it) }?.toList() ?: emptyList())
    /**
     * Only each TextView's own visibility is checked, so a VISIBLE text inside a GONE parent still
     * counts.
     */
    private fun texts(v: View) = views(v).filter { it is TextView && it.visibility == View.VISIBLE }.map { (it as TextView).text.toString() }
    /**
     * scrollToPosition only requests the scroll. After idle lets it run, measure and layout at the
     * current size bind the row, and the !! fails the test if that row is still not bound.
     */
    private fun RecyclerView.row(i: Int): View {
        scrollToPosition(i); idle(100)
        measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        layout(left, top, right, bottom)
        return findViewHolderForAdapterPosition(i)!!.itemView
    }
    /**
     * Binds rows from 0 upward and returns the first whose texts contain the text; first throws if
     * no row does.
     */
    private fun RecyclerView.rowWith(text: String) = (0 until adapter!!.itemCount).map { row(it) }.first { row -> texts(row).any { it.contains(text) } }
    /** The activity the given one started last; Robolectric keeps started intents in two queues, both are taken. */
    private fun started(from: android.app.Activity) = shadowOf(from).nextStartedActivityForResult.also { shadowOf(from).nextStartedActivity }
    /**
     * Tests use the database id, not the content uuid; !! fails the test if the uuid is absent.
     */
    private fun poiId(uuid: String) = Poi.QueryManager.getPoi(uuid)!!.id

    @Test fun introShowsThePagesKeepsDontShowAgainAndStartGoesOn() {
        // shortMedia makes every played file one second long.
        startApp(); installContent(); shortMedia()
        val intro = Robolectric.buildActivity(IntroActivity::class.java).setup().get()
        val list = intro.findViewById<RecyclerView>(R.id.recyclerView)

        assertEquals(5, list.adapter!!.itemCount)
        assertTrue(texts(list.row(0)).single().contains("Benvenuti nella guida"))
        // All three image views of the second page must be shown.
        assertEquals(3, listOf("mainImage", "image2", "image3").count { list.row(1).findViewWithTag<View>(it).isShown })
        val video = list.row(2).findViewById<PlayerView>(R.id.videoView)
        tap(video.findViewById(R.id.exo_play))
        assertTrue(video.player!!.playWhenReady)
        // Bound again, the row's view gets a new player and the one it had lets its media go.
        val first = video.player as SimpleExoPlayer
        // The intro view model's video for page 2 is loaded again into the same PlayerView.
        video.loadVideo(AppDataProvider.getIntroActivityViewModel().introList[2].video)
        // A negative duration shows that the first player holds no media anymore.
        assertTrue(first.duration < 0)
        tap(list.row(2).findViewById(R.id.btnFullscreen))
        assertEquals(VideoActivity::class.java.name, started(intro).intent.component?.className)

        // The only shown CheckBox on the fourth page sets the don't-show-again choice that is
        // checked below.
        tap(views(list.row(3)).first { it is CheckBox && it.isShown })
        tap(views(list.row(4)).first { it is Button && it.isShown })
        // START does not start MainActivity at once, so the test waits for the start.
        runUntil { shadowOf(intro).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, started(intro).intent.component?.className)
        assertTrue(Preferences.skipIntroActivity)

        // A video gallery whose media is gone gives an image page instead.
        VirtuallyYours.database.execSQL("DELETE FROM MEDIA WHERE UUID = ?", arrayOf("intro-media-clip"))
        // Read again after the delete, the view model follows the database.
        assertEquals(IntroItemViewModel.IntroItemType.IMMAGINE, AppDataProvider.getIntroActivityViewModel().introList[2].type)
    }

    @Test fun mainListsThePathsDownloadsANewOneAndOpensInstalledOnes() {
        startApp()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Accepts the download prompt the splash shows.
        answerDialog()
        runUntil { shadowOf(splash).peekNextStartedActivity() != null }
        // Pops the splash's start so it is not read later; MainActivity is then built directly.
        started(splash)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val carousel = main.findViewById<RecyclerView>(R.id.recyclerView)
        val bottom = main.findViewById<RecyclerView>(R.id.recyclerViewBottom)
        // The lists fill in the background: two paths in the carousel, one in the bottom list.
        runUntil { carousel.adapter!!.itemCount == 2 && bottom.adapter!!.itemCount == 1 }
        // The Google map path is not installed until the user picks it.
        assertNull(Path.QueryManager.getPath("main-gmap"))

        // An uninstalled path asks first; once the prompt is accepted and the download is done,
        // the path uuid goes out as an extra and the path is in the database.
        tap(carousel.rowWith("Centro storico"))
        answerDialog()
        runUntil { shadowOf(main).peekNextStartedActivity() != null }
        assertEquals("main-gmap", started(main).intent.getStringExtra("EXTRA_PATH_UUID"))
        assertNotNull(Path.QueryManager.getPath("main-gmap"))

        // Now installed, the same row opens PathActivity with no prompt.
        tap(carousel.rowWith("Centro storico"))
        assertEquals(PathActivity::class.java.name, started(main).intent.component?.className)
        tap(bottom.row(0))
        started(main).intent.let { assertEquals(SecondaryActivity::class.java.name, it.component?.className); assertEquals("secondary", it.getStringExtra("EXTRA_PATH_UUID")) }
        // Called directly, with the carousel as the clicked view.
        main.onExtraClicked(carousel)
        assertEquals(ExtraActivity::class.java.name, started(main).intent.component?.className)
    }

    /**
     * idle(100) lets the work the activity posts while it is set up run.
     */
    private fun openPath(uuid: String) = Robolectric.buildActivity(PathActivity::class.java,
            Intent(app, PathActivity::class.java).putExtra("EXTRA_PATH_UUID", uuid)).setup().get().also { idle(100) }

    /**
     * A row counts as selected when its card background is not white; its last visible text names
     * it. Each row is bound to be read.
     */
    private fun PathActivity.selectedRows() = findViewById<RecyclerView>(R.id.recyclerView).let { list ->
        (0 until list.adapter!!.itemCount).filter { (list.row(it) as androidx.cardview.widget.CardView).cardBackgroundColor.defaultColor != android.graphics.Color.WHITE }
                .map { texts(list.row(it)).last() }
    }

    @Test fun pathOnTheGoogleMapSelectsOnTheFirstTapOpensThePoiOnTheSecondAndReselectsOnReturn() {
        startApp(); installContent()
        val path = openPath("main-gmap")
        val floors = path.findViewById<ViewGroup>(R.id.floorContainer)
        assertEquals(listOf("Mappa"), floors.children.map { (it as Button).text.toString() }.toList())
        assertEquals(2, path.findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount)
        // Markers appear as views tagged with their Marker, so they are found in the view tree.
        val markers = views(path.window.decorView).filter { it.tag is Marker }
        assertEquals(2, markers.size)

        // The church is the marker whose MarkerViewModel id is gm-poi-2's.
        val church = markers.first { ((it.tag as Marker).tag as MarkerViewModel).id == poiId("gm-poi-2") }
        // The first touch on a marker selects its row and opens nothing.
        touch(markers.first { it != church })
        assertEquals(listOf("Piazza"), path.selectedRows())
        // Selecting a marker also expands the bottom sheet.
        tap(church)
        assertEquals(listOf("Chiesa"), path.selectedRows())
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, BottomSheetBehavior.from(path.findViewById<View>(R.id.bottomPathSheet)).state)
        // A second tap on the selected marker starts the POI page for result with request code
        // 502.
        tap(church)
        started(path).let { assertEquals(502, it.requestCode); assertEquals(poiId("gm-poi-2"), it.intent.getLongExtra("EXTRA_POI_ID", -1)) }

        val list = path.findViewById<RecyclerView>(R.id.recyclerView)
        // List rows act like markers: the first tap selects and the second opens the POI.
        tap(list.rowWith("Piazza"))
        assertEquals(listOf("Piazza"), path.selectedRows())
        tap(list.rowWith("Piazza"))
        val poiIntent = started(path)
        assertEquals(poiId("gm-poi-1"), poiIntent.intent.getLongExtra("EXTRA_POI_ID", -1))
        assertEquals(Path.QueryManager.getPath("main-gmap")!!.id, poiIntent.intent.getLongExtra("EXTRA_PATH_ID", -1))

        // The POI page's result carries the POI last shown, and the path selects that one on
        // return.
        shadowOf(path).receiveResult(poiIntent.intent, 1, Intent().putExtra("EXTRA_POI_ID", poiId("gm-poi-2")))
        idle(100)
        assertEquals(listOf("Chiesa"), path.selectedRows())
        // A POI with no marker on this map moves the camera nowhere and selects no row.
        shadowOf(path).receiveResult(poiIntent.intent, 1, Intent().putExtra("EXTRA_POI_ID", poiId("sm-poi-1")))
        idle(100)
        assertEquals(emptyList<String>(), path.selectedRows())
    }

    /**
     * Native graphics let drawnPixel read the colours that were really drawn.
     */
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Test fun pathOnTheStaticMapChangesFloorAndSelectsFromItsPins() {
        startApp(); installContent()
        val path = openPath("main-static")
        val floors = path.findViewById<ViewGroup>(R.id.floorContainer)
        var map = path.findViewById<PinView>(R.id.map)
        assertEquals(listOf("Piano terra", "Primo piano"), floors.children.map { (it as Button).text.toString() }.toList())
        // The ground floor shows only sm-poi-1's pin.
        assertEquals(listOf(poiId("sm-poi-1")), map.markers.map { (it.tag as MarkerViewModel).id })
        // Each floor button's colour at its left edge, as drawn: the selected one stands apart.
        fun colours() = floors.children.map { drawnPixel(it, 2, it.height / 2) }.toList()
        val first = colours()
        assertNotEquals(first[0], first[1])
        // The map's view made anew while its fragment stays: the floors fill the new one.
        val mapFragment = path.supportFragmentManager.findFragmentById(R.id.mapContainer)!!
        path.supportFragmentManager.beginTransaction().detach(mapFragment).commitNow()
        path.supportFragmentManager.beginTransaction().attach(mapFragment).commitNow()
        map = path.findViewById(R.id.map)

        tap(floors.getChildAt(1))
        assertTrue(floors.getChildAt(1).isSelected)
        // The two colours swap exactly, so the selection moved to the second button.
        assertEquals(first.reversed(), colours())
        assertEquals(listOf(poiId("sm-poi-2")), map.markers.map { (it.tag as MarkerViewModel).id })
        val list = path.findViewById<RecyclerView>(R.id.recyclerView)
        // The list holds only the POIs of the chosen floor.
        assertEquals(1, list.adapter!!.itemCount)

        // The listener is called directly: the first click selects, the second opens the POI.
        map.onMapListener!!.onMarkerClicked(map.markers[0]); idle(100)
        assertEquals(1, path.selectedRows().size)
        assertTrue((map.markers[0].tag as MarkerViewModel).isSelected)
        map.onMapListener!!.onMarkerClicked(map.markers[0]); idle(100)
        assertEquals(poiId("sm-poi-2"), started(path).intent.getLongExtra("EXTRA_POI_ID", -1))
    }

    @Test fun poiPageShowsItsPagesTextsAudioFavouriteAndOutputs() {
        startApp(); installContent()
        val gmap = Path.QueryManager.getPath("main-gmap")!!
        val poi = Robolectric.buildActivity(PoiActivity::class.java, Intent(app, PoiActivity::class.java)
                .putExtra("EXTRA_PATH_ID", gmap.id).putExtra("EXTRA_POI_ID", poiId("gm-poi-2"))).setup().get()
        idle(100)
        val pager = poi.findViewById<ViewPager>(R.id.vpPager)
        fun label(id: Int) = poi.findViewById<TextView>(id).text.toString()
        // The page opens on the POI asked for, gm-poi-2, at index 1.
        assertEquals(1, pager.currentItem)
        assertEquals(listOf("Chiesa", "Seconda tappa", "La chiesa."), listOf(label(R.id.lblTitle), label(R.id.lblSubtitle), label(R.id.lblDescription).trim()))
        // On the last page the next button is INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, poi.findViewById<View>(R.id.btnNext).visibility)
        // The audio player shows because Chiesa has audio.
        assertEquals(View.VISIBLE, poi.findViewById<View>(R.id.player_layout).visibility)

        val play = poi.findViewById<ImageButton>(R.id.btnPlayPause)
        // Each tap swaps the button's drawable between pausa and play.
        tap(play)
        assertEquals(R.drawable.pausa, shadowOf(play.drawable).createdFromResId)
        tap(play)
        assertEquals(R.drawable.play, shadowOf(play.drawable).createdFromResId)

        // The sample path's behaviour does not offer favourites; the button still keeps the choice.
        val favourite = poi.findViewById<View>(R.id.btnIsFavorite)
        assertEquals(View.GONE, favourite.visibility)
        tap(favourite)
        // The favourite key joins the path and POI uuids with an underscore.
        assertTrue(Preferences.isFavorite("main-gmap_gm-poi-2"))

        tap(poi.findViewById(R.id.btnPrevious))
        assertEquals(0, pager.currentItem)
        assertEquals("Piazza", label(R.id.lblTitle))
        // On the first page the previous button is hidden in turn.
        assertEquals(View.INVISIBLE, poi.findViewById<View>(R.id.btnPrevious).visibility)

        val pages = poi.supportFragmentManager.fragments.filterIsInstance<PoiFragment>().map { it.requireView() }
        // The page whose animated menu is gone but which holds plus buttons is gm-poi-1's.
        val square = pages.first { it.findViewById<View>(R.id.btnAnimateMenu).visibility == View.GONE && views(it).any { v -> v is FloatingActionButton } }
        assertEquals(2, square.findViewById<ViewPager>(R.id.vpPager).adapter!!.count)
        // Every plus button except the one that opens the menu is an output; there are nine.
        val outputs = views(square.findViewById(R.id.fab_container)).filter { it is FloatingActionButton && it.id != R.id.fab_expand_menu_button }
        assertEquals(9, outputs.size)
        tap(outputs.first())
        assertEquals(VideoActivity::class.java.name, started(poi).intent.component?.className)

        // Going back returns the POI last shown, here gm-poi-2, to the caller.
        tap(poi.findViewById(R.id.btnNext)); tap(poi.findViewById(R.id.btnBack))
        assertEquals(poiId("gm-poi-2"), shadowOf(poi).resultIntent.getLongExtra("EXTRA_POI_ID", -1))

        // Opened with no POI id, the first page is set up as a chosen one would be
        val first = Robolectric.buildActivity(PoiActivity::class.java, Intent(app, PoiActivity::class.java).putExtra("EXTRA_PATH_ID", gmap.id)).setup().get()
        idle(100)
        assertEquals("Piazza", first.findViewById<TextView>(R.id.lblTitle).text.toString())

        // A page binding run before its item is set leaves the texts empty.
        val unbound = com.dallatix.vdtbase.databinding.FragmentPoiBinding.inflate(poi.layoutInflater).apply { executePendingBindings() }
        // Both visible texts of the binding are empty.
        assertEquals(listOf("", ""), texts(unbound.root))
    }

    @Test fun poiPageStopsTheAudioOnAPageWithoutAudio() {
        // Starts on a copy of the content whose text has Chiesa's audio item cut from its list.
        AppTestSupport.startAppOnCopy { it.replace("\"gm-images-2-item\", \"gm-audio-2-item\"]", "\"gm-images-2-item\"]") }  // Chiesa loses its audio
        installContent()
        val poi = Robolectric.buildActivity(PoiActivity::class.java, Intent(app, PoiActivity::class.java)
                .putExtra("EXTRA_PATH_ID", Path.QueryManager.getPath("main-gmap")!!.id).putExtra("EXTRA_POI_ID", poiId("gm-poi-1"))).setup().get()
        val play = poi.findViewById<ImageButton>(R.id.btnPlayPause)
        tap(play)
        assertEquals(R.drawable.pausa, shadowOf(play.drawable).createdFromResId)
        // Moving to a page without audio hides the player and puts back the play icon.
        tap(poi.findViewById(R.id.btnNext))
        assertEquals(View.GONE, poi.findViewById<View>(R.id.player_layout).visibility)
        assertEquals(R.drawable.play, shadowOf(play.drawable).createdFromResId)
    }

    @Test fun offlineDownloadsOnItsButtonAndGoesOn() {
        // With port 1 the download fails, and the neutral answer takes the offline path.
        startApp(port = 1)  // nothing listens there
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        answerDialog(android.content.DialogInterface.BUTTON_NEUTRAL)
        runUntil { shadowOf(splash).peekNextStartedActivity() != null }
        // The splash starts OfflineActivity for result with code 1234.
        val offlineIntent = started(splash)
        assertEquals(1234, offlineIntent.requestCode)

        // Restarted on the default port, so the download can now succeed.
        startApp()
        val controller = Robolectric.buildActivity(OfflineActivity::class.java, offlineIntent.intent)
        // Set before setup, so OfflineActivity sees the splash as its caller.
        shadowOf(controller.get()).setCallingActivity(ComponentName(app, SplashActivity::class.java))
        val offline = controller.setup().get()
        tap(views(offline.window.decorView).first { it is Button })
        answerDialog()
        runUntil { shadowOf(offline).peekNextStartedActivity() != null }
        assertEquals(IntroActivity::class.java.name, started(offline).intent.component?.className)
        // OfflineActivity finishes once it has started the intro.
        assertTrue(offline.isFinishing)
    }

    @Test fun languageChoiceSetsTheLanguageDownloadsAndGoesOn() {
        startApp()
        val language = Robolectric.buildActivity(LanguageActivity::class.java).setup().get()
        val list = language.findViewById<RecyclerView>(R.id.recyclerView)
        assertTrue(list.adapter!!.itemCount >= 1)
        val row = list.row(0)
        tap(row)
        answerDialog()
        runUntil { shadowOf(language).peekNextStartedActivity() != null }
        // The tapped row's single text, compared without case, becomes the current language.
        assertEquals(texts(row).single().lowercase(), VirtuallyYours.currentLanguage.description.lowercase())
        // The download has put in the path tagged path-intro.
        assertNotNull(Path.QueryManager.getPathFromTag("path-intro"))
        assertEquals(IntroActivity::class.java.name, started(language).intent.component?.className)
    }
}
