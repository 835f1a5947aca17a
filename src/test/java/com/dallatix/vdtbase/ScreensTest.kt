/*
 * Drives the app's secondary screens under Robolectric against the content AppTestSupport
 * installs, and checks what each screen lists, shows and starts. The RecyclerView.tap helper waits
 * out the list's double-tap guard, brings the row into view and clicks it or one of its children.
 * texts gathers the text of every TextView under a view. Most tests call startApp and
 * installContent, then build an activity, idle and read its views by id. Some events that no user
 * gesture can fire here are raised by reflection: SwipeRefreshLayout's refresh listener and a
 * Transition's listeners.
 */
package com.dallatix.vdtbase

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.transition.Transition
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import com.dallatix.vdtbase.activities.AudioActivity
import com.dallatix.vdtbase.activities.ExtraActivity
import com.dallatix.vdtbase.activities.FavoritesActivity
import com.dallatix.vdtbase.activities.FeedActivity
import com.dallatix.vdtbase.activities.FeedDetailsActivity
import com.dallatix.vdtbase.activities.PlaylistActivity
import com.dallatix.vdtbase.activities.PoiActivity
import com.dallatix.vdtbase.dataprovider.AppDataProvider
import com.dallatix.vdtbase.dataprovider.FeedViewModel
import com.dallatix.vdtbase.fragments.FavoritesAlertFragment
import com.dallatix.vdtbase.support.Preferences
import com.dallatix.virtuallyyours.AppTestRunner
import com.dallatix.virtuallyyours.core.models.Path
import com.dallatix.virtuallyyours.core.models.Poi
import com.dallatix.virtuallyyours.core.support.VirtuallyYours
import com.dallatix.virtuallyyours.runUntil
import com.google.android.material.progressindicator.CircularProgressIndicator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(AppTestRunner::class)
class ScreensTest {
    /**
     * A getter, so each use reads the application of the test that is running.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /** Taps row [i] of a list as a user would, past the list's guard against double taps. */
    private fun RecyclerView.tap(i: Int, child: Int? = null) {
        // idle(1500) moves the clock on by 1.5 s, so the previous tap no longer counts as a double
        // tap. findViewHolderForAdapterPosition finds only rows that are laid out, hence the
        // scroll and idle first; the !! fails the test if the row is still not bound.
        idle(1500)
        scrollToPosition(i); idle()
        val row = findViewHolderForAdapterPosition(i)!!.itemView
        (if (child != null) row.findViewById(child) else row).performClick()
    }

    private fun texts(v: View) = v.all(TextView::class.java).map { it.text.toString() }

    @Test fun secondaryListsItsItemsAndATapStartsTheItemsIntent() {
        AppTestSupport.startApp(); AppTestSupport.installContent()
        // EXTRA_PATH_UUID "secondary" picks the path whose items the list shows.
        val secondary = open(Intent(app, Class.forName("com.dallatix.vdtbase.activities.SecondaryActivity")).putExtra("EXTRA_PATH_UUID", "secondary")).get()
        idle()
        val list = secondary.findViewById<RecyclerView>(R.id.recyclerView)
        assertEquals(5, list.adapter!!.itemCount)
        // nextStartedActivity consumes each intent, so every entry is the intent started by that
        // row's tap alone.
        val started = (0 until 5).map { list.tap(it); shadowOf(secondary).nextStartedActivity }
        // A null class name means that the intent had no explicit component, not that nothing
        // started. Row 1's intent is then checked by its data.
        assertEquals(listOf("UnityLoaderActivity", null, null, null, "FeedActivity"), started.map { it.component?.className?.substringAfterLast('.') })
        assertTrue(started[1].data.toString().contains("query_place_id="))
        // The feed URL handed to FeedActivity ends with the path of the served feed file.
        assertTrue(started[4].getStringExtra(FeedActivity.EXTRA_FEED_URL)!!.endsWith("/media/feed.xml"))
    }

    @Test fun feedListsTheServedItemsRefreshesAndOpensAnArticle() {
        AppTestSupport.startApp(); AppTestSupport.installContent()
        // The feed is fetched from AppTestSupport's local server, on whatever port it listens.
        val url = "http://127.0.0.1:${AppTestSupport.server.port()}/media/feed.xml"
        val feed = Robolectric.buildActivity(FeedActivity::class.java, Intent(app, FeedActivity::class.java).putExtra(FeedActivity.EXTRA_FEED_URL, url)).setup().get()
        val list = feed.findViewById<RecyclerView>(R.id.recyclerView)
        val refresh = feed.findViewById<SwipeRefreshLayout>(R.id.refresh)
        // Both served items must be listed and the spinner stopped before the refresh is tested,
        // or the first load could still be running.
        runUntil { list.adapter!!.itemCount == 2 && !refresh.isRefreshing }
        assertTrue(texts(list).contains("Prima notizia"))

        // pull to refresh loads the feed again; the list is emptied at its first change notice,
        // since a fast fetch can already have filled it again when onRefresh returns
        val countsNotified = mutableListOf<Int>()
        // Records the item count at each onChanged. The first count recorded shows what the list
        // held at the moment the refresh cleared it.
        list.adapter!!.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() { countsNotified += list.adapter!!.itemCount }
        })
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // firstOrNull is null if onRefresh sent no change notice at all, which also fails this
        // check.
        assertEquals(0, countsNotified.firstOrNull())
        assertNull(list.findViewHolderForAdapterPosition(0))  // no row left bound to an article that is gone
        runUntil { list.adapter!!.itemCount == 2 && !refresh.isRefreshing }

        // Row 0 is the first served article, whose intent is then fed to FeedDetailsActivity.
        list.tap(0)
        val article = shadowOf(feed).nextStartedActivity
        // The article travels as a Parcelable FeedViewModel under the "article" extra.
        assertEquals("Prima notizia", article.getParcelableExtra<FeedViewModel>("article")!!.title)
        // The controller is kept so that the screen can be recreated later, as a rotation would.
        val detailsController = Robolectric.buildActivity(FeedDetailsActivity::class.java, article).setup()
        val details = detailsController.get()
        idle()
        // the system ends the shared image's transition
        val transition = details.window.sharedElementEnterTransition
        // The listener list is copied with toList before the calls, because a listener may remove
        // itself in onTransitionEnd while the loop runs.
        @Suppress("UNCHECKED_CAST")
        (Transition::class.java.getDeclaredField("mListeners").apply { isAccessible = true }.get(transition) as List<Transition.TransitionListener>)
                .toList().forEach { it.onTransitionEnd(transition) }
        // After the transition ends, the screen must still be open and show the title and a
        // non-empty publication date.
        assertFalse(details.isFinishing)
        assertEquals("Prima notizia", details.findViewById<TextView>(R.id.feedDetailTitle).text.toString())
        assertTrue(details.findViewById<TextView>(R.id.pubDate).text.isNotEmpty())

        // turned, the screen comes back with no transition and shows the article at once
        val turned = detailsController.recreate().get()
        idle()
        assertEquals("Prima notizia", turned.findViewById<TextView>(R.id.feedDetailTitle).text.toString())
    }

    @Test fun feedWithoutNetworkSaysSo() {
        AppTestSupport.startApp()
        // With no active network, the feed is never fetched; the port-1 URL and the missing
        // installContent are never reached.
        shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
        val feed = Robolectric.buildActivity(FeedActivity::class.java, Intent(app, FeedActivity::class.java).putExtra(FeedActivity.EXTRA_FEED_URL, "http://127.0.0.1:1/feed.xml")).setup().get()
        // The toast is checked right after setup, with no waiting, so the missing network must be
        // reported while the screen starts.
        assertEquals(app.getString(R.string.error_toast_unable_to_retrieve_data_from_feedRSS), ShadowToast.getTextOfLatestToast())
        assertFalse(feed.findViewById<SwipeRefreshLayout>(R.id.refresh).isRefreshing)
    }

    @Test fun playlistShowsItsTracksAndPlaysThem() {
        AppTestSupport.startApp(); AppTestSupport.installContent()
        // Must run before PlaylistActivity is built, like the SQL below, so that the activity
        // reads the changed data.
        shortMedia()
        // The second track has its audio but no image gallery.
        VirtuallyYours.database.execSQL("UPDATE GALLERY SET Tag = '' WHERE UUID = ?", arrayOf("playlist-images-2"))
        val playlist = Robolectric.buildActivity(PlaylistActivity::class.java).setup().get()
        idle()
        val pager = playlist.findViewById<ViewPager>(R.id.vpPager)
        val tracks = playlist.findViewById<View>(R.id.bottomPlaylistSheet).findViewById<RecyclerView>(R.id.recyclerView)
        // The pager and the bottom sheet's track list each hold one entry per track.
        assertEquals(2, pager.adapter!!.count)
        assertEquals(2, tracks.adapter!!.itemCount)
        assertTrue(texts(tracks).containsAll(listOf("Traccia 1", "Traccia 2")))
        assertTrue(texts(pager).contains("Traccia 1"))

        val play = playlist.findViewById<ImageButton>(R.id.btnPlayPause)
        // idle(600) lets the playback run long enough that the seek arc moves off 0; selected
        // marks the button as playing.
        play.performClick(); idle(600)
        assertTrue(play.isSelected)
        assertTrue(playlist.findViewById<CircularProgressIndicator>(R.id.seekArc).progress > 0)
        // The second click pauses at once, with no idle needed for the button to drop its selected
        // state.
        play.performClick()
        assertFalse(play.isSelected)

        playlist.findViewById<View>(R.id.btnNext).performClick(); idle()
        assertEquals(1, pager.currentItem)
        // On the last of the two tracks, the next button is hidden as INVISIBLE.
        assertEquals(View.INVISIBLE, playlist.findViewById<View>(R.id.btnNext).visibility)
        playlist.findViewById<View>(R.id.btnPrevious).performClick(); idle()
        assertEquals(0, pager.currentItem)
    }

    @Test fun aPlaylistTrackWithoutAudioPlaysNothing() {
        // startAppOnCopy edits this one content file, and the replace removes the final audio item
        // id from track 2's list.
        AppTestSupport.startAppOnCopy("it/06-playlist.json") { it.replace(", \"playlist-audio-2-item\"]", "]") }  // track 2 loses its audio
        AppTestSupport.installContent()
        shortMedia()
        val playlist = Robolectric.buildActivity(PlaylistActivity::class.java).setup().get()
        idle()
        playlist.findViewById<View>(R.id.btnNext).performClick(); idle()
        playlist.findViewById<ViewPager>(R.id.vpPager).computeScroll()  // the drawn frame that ends the scroll to track 2
        playlist.findViewById<View>(R.id.btnPlayPause).performClick(); idle(600)
        // After the same 600 ms that moved the arc for a track with audio, the arc stays at 0
        // here.
        assertEquals(0, playlist.findViewById<CircularProgressIndicator>(R.id.seekArc).progress)
    }

    @Test fun extraShowsItsHeaderHighlightsAndOtherBlocks() {
        AppTestSupport.startApp(); AppTestSupport.installContent()
        val extra = Robolectric.buildActivity(ExtraActivity::class.java).setup().get()
        idle()
        val highlights = extra.findViewById<RecyclerView>(R.id.rvHighlights)
        val other = extra.findViewById<RecyclerView>(R.id.rvOther)
        // The highlights and the other blocks each fill their own list with two items.
        assertEquals(2, highlights.adapter!!.itemCount)
        assertEquals(2, other.adapter!!.itemCount)
        assertTrue(texts(highlights).contains("Il progetto"))
        assertTrue(texts(other).contains("Contatti"))
        // single() fails the test unless the header holds exactly one ImageButton, the one that
        // closes the screen.
        extra.findViewById<View>(R.id.extra_header_content).all(ImageButton::class.java).single().performClick()
        assertTrue(extra.isFinishing)
    }

    @Test fun favouritesShowTheSavedPoisAndOpenThem() {
        AppTestSupport.startApp(); AppTestSupport.installContent()
        // With no favourites saved, the screen shows the add prompt in place of the list.
        val empty = Robolectric.buildActivity(FavoritesActivity::class.java).setup().get()
        assertEquals(View.VISIBLE, empty.findViewById<View>(R.id.addFavoritesContainer).visibility)
        assertEquals(View.GONE, empty.findViewById<View>(R.id.recyclerView).visibility)
        // The add button opens a FavoritesAlertFragment.
        empty.findViewById<View>(R.id.addFavoritesButton).performClick(); idle()
        assertTrue(empty.supportFragmentManager.fragments.any { it is FavoritesAlertFragment })

        val poi = Poi.QueryManager.getPoi("gm-poi-2")!!
        // A favourite is stored as the path uuid and the poi uuid joined by an underscore.
        Preferences.addFavorite("main-gmap_gm-poi-2")
        // A new activity is built, since the first one read the favourites when it started.
        val favourites = Robolectric.buildActivity(FavoritesActivity::class.java).setup().get()
        idle()
        val list = favourites.findViewById<RecyclerView>(R.id.recyclerView)
        assertEquals(View.VISIBLE, list.visibility)
        assertEquals(View.GONE, favourites.findViewById<View>(R.id.addFavoritesContainer).visibility)
        // The counter reports one location while the adapter holds two items: the second item is
        // the plus card that ends the list.
        assertEquals(app.resources.getQuantityString(R.plurals.favorites_counter, 1, 1), favourites.findViewById<TextView>(R.id.locationsNumber).text.toString())
        assertEquals(2, list.adapter!!.itemCount)
        assertTrue(texts(list).contains("Chiesa"))
        list.tap(0)
        val opened = shadowOf(favourites).nextStartedActivity
        assertEquals(PoiActivity::class.java.name, opened.component?.className)
        // The started intent carries database ids, not uuids, for the poi and its path.
        assertEquals(poi.id, opened.getLongExtra("EXTRA_POI_ID", -1))
        assertEquals(Path.QueryManager.getPath("main-gmap")!!.id, opened.getLongExtra("EXTRA_PATH_ID", -1))
        // Row 1 is the plus card, which opens the same alert as the empty screen's add button.
        list.tap(1); idle()
        assertTrue(favourites.supportFragmentManager.fragments.any { it is FavoritesAlertFragment })
    }

    @Test fun favouriteViewModelsAlternateTheirSizesAndEndWithThePlusCard() {
        AppTestSupport.startApp(); AppTestSupport.installContent()
        // With no favourites, the list is just the plus card.
        assertEquals(listOf(true), AppDataProvider.getFavouritesActivityViewModels().map { it.isPlus })
        Preferences.addFavorite("main-gmap_gm-poi-1")
        Preferences.addFavorite("main-static_sm-poi-2")
        // The order of the saved pois is not asserted: dropLast(1) removes the plus card, and the
        // rest are compared as a set.
        val models = AppDataProvider.getFavouritesActivityViewModels()
        assertEquals(setOf("gm-poi-1", "sm-poi-2"), models.dropLast(1).map { Poi.QueryManager.getPoi(it.idPoi)!!.uuid }.toSet())
        // Sizes alternate, starting big, along the whole list, the plus card included: big, small,
        // big.
        assertEquals(listOf(true, false, true), models.map { it.isBig })
        assertEquals(listOf(false, false, true), models.map { it.isPlus })
        // The model's image is a media file name of its poi.
        assertEquals("gm-media-photo-1.png", models.first { it.favTag == "main-gmap_gm-poi-1" }.image)
    }

    @Test fun audioScreenShowsItsSeekBar() {
        AppTestSupport.startApp()
        val audio = Robolectric.buildActivity(AudioActivity::class.java).setup()
        assertTrue(audio.get().findViewById<View>(R.id.seekbar).isShown)
        // destroy takes the activity to the end of its lifecycle before the test ends.
        audio.destroy()
    }
}
