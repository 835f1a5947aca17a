/*
 * Checks the screen chain by calling AppDataProvider.launchNextActivity from a bare host activity
 * and reading, through Robolectric's shadow, which activity it started and with what request code.
 * The relation checks call Relation.inputFound and getEntryPoint with listeners that record what
 * they are given. Between assertions they flip POI_TO_ORDER and OUTPUT_TO_ORDER columns by raw
 * SQL. Every test but the pin-name one calls startApp first, which resets the core, so no
 * installed content or edit carries over from another test.
 */
package com.dallatix.vdtbase

import android.app.Activity
import com.dallatix.vdtbase.AppTestSupport.installContent
import com.dallatix.vdtbase.AppTestSupport.startApp
import com.dallatix.vdtbase.AppTestSupport.startAppOnCopy
import com.dallatix.vdtbase.activities.*
import com.dallatix.vdtbase.dataprovider.AppDataProvider
import com.dallatix.vdtbase.support.Preferences
import com.dallatix.virtuallyyours.AppTestRunner
import com.dallatix.virtuallyyours.core.interfaces.RelationListener
import com.dallatix.virtuallyyours.core.models.*
import com.dallatix.virtuallyyours.core.support.VirtuallyYours
import com.dallatix.virtuallyyours.runUntil
import com.dallatix.virtuallyyours.runUpdate
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The rules the main flow rests on: the chain of screens, and the relation engine on the sample paths. */
@RunWith(AppTestRunner::class)
class FlowRulesTest {
    private val host: Activity by lazy { Robolectric.buildActivity(Activity::class.java).setup().get() }

    /**
     * Set only when a for-result launch is found, so after a null result it still holds the
     * earlier code.
     */
    private var requestCode = 0

    /** The screen the chain opens after [current], or null when it opens none. */
    private fun after(current: Class<*>): String? {
        AppDataProvider.launchNextActivity(host, current.name)
        // Both queues are read so this launch is consumed; only the for-result entry carries the
        // request code.
        shadowOf(host).nextStartedActivity
        return shadowOf(host).nextStartedActivityForResult?.also { requestCode = it.requestCode }?.intent?.component?.className
    }

    private fun gmap() = Path.QueryManager.getPath("main-gmap")!!
    private fun poi(uuid: String) = Poi.QueryManager.getPoi(uuid)!!.id
    /**
     * With no row for the uuid, moveToFirst's false is ignored and getLong throws, failing the
     * test.
     */
    private fun sheetItem(uuid: String) = VirtuallyYours.database.rawQuery("SELECT _id FROM SHEET_ITEM WHERE UUID = ?", arrayOf(uuid)).use { it.moveToFirst(); it.getLong(0) }
    /**
     * Brackets let the reserved column names Order and Index be passed; a null value stores SQL
     * NULL.
     */
    private fun setPoiOrder(column: String, uuid: String, value: Int?) =
            VirtuallyYours.database.execSQL("UPDATE POI_TO_ORDER SET [$column] = ? WHERE _idPath = ? AND _idPoi = ?", arrayOf(value, gmap().id, poi(uuid)))
    /** The POI whose page the relation from this sheet item opens, or null when none fires. */
    private fun pageOf(item: String): Long? {
        var found: Long? = null
        // found is read right after the call, so this relies on activateSheet running before
        // inputFound returns; any other kind of activation leaves it null.
        Relation.inputFound(sheetItem(item), "SHT_ITM", gmap().id, object : RelationListener() {
            override fun activateSheet(sheet: Sheet, relation: Relation) { found = relation.idPoi }
        })
        return found
    }

    /**
     * Walks the chain as content grows. With no content, the chain gives Offline (request code
     * 1234) with nothing after it. The path list alone gives Main, then Offline. Full content
     * gives Intro unless it is skipped.
     */
    @Test fun theChainSkipsScreensThatCannotStartAndEndsOffline() {
        startApp()
        assertEquals(OfflineActivity::class.java.name, after(SplashActivity::class.java))
        assertEquals(1234, requestCode)
        assertFalse(AppDataProvider.launchNextActivity(host, OfflineActivity::class.java.name))
        assertNull(after(OfflineActivity::class.java))

        // Only the path list: Main can show it, but no main path is installed for the map.
        runUpdate(pick = null)
        assertEquals(MainActivity::class.java.name, after(SplashActivity::class.java))
        assertEquals(OfflineActivity::class.java.name, after(MainActivity::class.java))

        installContent()
        assertEquals(IntroActivity::class.java.name, after(SplashActivity::class.java))
        assertEquals(IntroActivity::class.java.name, after(LanguageActivity::class.java))
        Preferences.skipIntroActivity = true
        assertEquals(MainActivity::class.java.name, after(SplashActivity::class.java))
        assertEquals(PathActivity::class.java.name, after(MainActivity::class.java))
        // With only main-gmap left, hasMain is false, so Splash skips Main and opens the path
        // screen directly.
        listOf("main-static", "secondary", "playlist").forEach { PathListStatus.QueryManager.getPathListStatus(it)!!.delete() }
        assertEquals(PathActivity::class.java.name, after(SplashActivity::class.java))
    }

    @Test fun mainIsShownForSeveralMainPathsOrASecondaryOne() {
        startApp(); installContent()
        assertTrue(AppDataProvider.hasMain())
        PathListStatus.QueryManager.getPathListStatus("main-static")!!.delete()
        // Still true through secondary and playlist, with main-gmap the only main path left.
        assertTrue(AppDataProvider.hasMain())
        listOf("secondary", "playlist").forEach { PathListStatus.QueryManager.getPathListStatus(it)!!.delete() }
        assertFalse(AppDataProvider.hasMain())
    }

    @Test fun anOrderedPathOpensOnlyItsNextPoiAndADisabledPoiNever() {
        startApp(); installContent()
        assertEquals(poi("gm-poi-2"), pageOf("gm-poi-2-item"))
        // A disabled POI neither opens from its sheet item nor appears in the POI list, which
        // keeps only gm-poi-1.
        setPoiOrder("IsEnabled", "gm-poi-2", 0)
        assertNull(pageOf("gm-poi-2-item"))
        assertEquals(listOf(poi("gm-poi-1")), AppDataProvider.getPoiActivityViewModel(gmap().id).poiViewModelList.map { it.idPoi })
        setPoiOrder("IsEnabled", "gm-poi-2", 1)

        // Ordering 1 then 2 blocks gm-poi-2 until gm-poi-1 is visited, after which gm-poi-1 no
        // longer opens.
        setPoiOrder("Order", "gm-poi-1", 1); setPoiOrder("Order", "gm-poi-2", 2)
        assertNull(pageOf("gm-poi-2-item"))
        assertEquals(poi("gm-poi-1"), pageOf("gm-poi-1-item"))
        PoiToOrder.QueryManager.setVisited(gmap().id, poi("gm-poi-1"))
        assertEquals(poi("gm-poi-2"), pageOf("gm-poi-2-item"))
        assertNull(pageOf("gm-poi-1-item"))
    }

    @Test fun theNextOutputOfAnInputIsNeverAHiddenOrVisitedOne() {
        // replaceFirst puts a hidden gallery relation for gm-poi-1-item at the head of the first
        // relations array in the copied content.
        startAppOnCopy { it.replaceFirst("\"relations\": [", "\"relations\": [\n  {\"inType\": \"SHT_ITM\", \"inUuid\": \"gm-poi-1-item\", " +
                "\"outType\": \"GLR\", \"outUuid\": \"gm-images-1\", \"poiUuid\": \"gm-poi-1\", \"isHidden\": true},") }
        installContent()
        // With every output at the same order, the hidden gallery does not displace the page, and
        // turning it from hidden into visited gives the same result.
        VirtuallyYours.database.execSQL("UPDATE OUTPUT_TO_ORDER SET [Order] = 1")
        assertEquals(poi("gm-poi-1"), pageOf("gm-poi-1-item"))
        VirtuallyYours.database.execSQL("UPDATE OUTPUT_TO_ORDER SET IsHidden = 0, IsVisited = 1 WHERE IsHidden = 1")
        assertEquals(poi("gm-poi-1"), pageOf("gm-poi-1-item"))
    }

    @Test fun theEntryPointGivesTheMapTheListAndThePoisAndHidesHiddenPois() {
        startApp(); installContent()
        val entries = mutableListOf<String>()
        Relation.getEntryPoint(gmap().id, object : RelationListener() {
            override fun activateMap(map: com.dallatix.virtuallyyours.core.models.Map, relation: Relation) { entries += "MAP ${map.title}" }
            override fun activateSheet(sheet: Sheet, relation: Relation) { entries += "SHT ${sheet.sheetItemList.size}" }
            override fun activatePoi(poi: Poi, relation: Relation) { entries += "POI ${poi.uuid}" }
        })
        // Entry activations come map first, then the sheet with its two items, then each POI in
        // order.
        assertEquals(listOf("MAP Mappa", "SHT 2", "POI gm-poi-1", "POI gm-poi-2"), entries)

        val floor = AppDataProvider.getFloorViewModelList(gmap()).single()
        assertEquals(listOf("1" to poi("gm-poi-1"), "2" to poi("gm-poi-2")), floor.mapViewModel.markerViewModelList.map { it.text to it.id })
        assertEquals(listOf("Piazza", "Chiesa"), floor.poiItemViewModelList.map { it.title })
        assertEquals("pin_on_2e7d32", floor.mapViewModel.markerViewModelList[0].selectedMarkerName)

        // Hiding gm-poi-1 drops it from both the markers and the item list.
        setPoiOrder("IsHidden", "gm-poi-1", 1)
        assertEquals(listOf(poi("gm-poi-2")), AppDataProvider.getMapViewModelList(gmap()).single().markerViewModelList.map { it.id })
        assertEquals(listOf("Chiesa"), AppDataProvider.getPoiItemViewModels(gmap()).map { it.title })
    }

    @Test fun aPinIsNamedByItsStateAndThePathColour() {
        // The name is pin_on or pin_off, then an underscore and the colour lowercased without its
        // '#'; a null colour gives the bare state name.
        assertEquals("pin_on_2e7d32", AppDataProvider.getPinMarker("#2E7D32", true))
        assertEquals("pin_off_2e7d32", AppDataProvider.getPinMarker("#2E7D32", false))
        assertEquals("pin_off", AppDataProvider.getPinMarker(null, false))
    }
}
