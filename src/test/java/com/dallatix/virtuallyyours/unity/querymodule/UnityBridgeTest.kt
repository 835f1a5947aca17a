/*
 * Checks the query side of the Unity bridge against content installed by AppTestSupport.
 * onGetPathListAsync answers by sending a message to the player, which is read back with received
 * from the log lines tagged UnityPlayer. The other query methods and the querymanager functions
 * return their JSON directly. Each test starts the app and installs the content before querying,
 * and looks ids up from the models by uuid.
 */
package com.dallatix.virtuallyyours.unity.querymodule

import com.dallatix.vdtbase.AppTestSupport
import com.dallatix.vdtbase.activities.UnityLoaderActivity
import com.dallatix.virtuallyyours.AppTestRunner
import com.dallatix.virtuallyyours.core.models.Map as ContentMap
import com.dallatix.virtuallyyours.core.models.Path
import com.dallatix.virtuallyyours.core.models.PathListStatus
import com.dallatix.virtuallyyours.core.models.PinCode
import com.dallatix.virtuallyyours.core.models.Poi
import com.dallatix.virtuallyyours.core.models.Sheet
import com.dallatix.virtuallyyours.unity.hostedBy
import com.dallatix.virtuallyyours.unity.querymodule.modelspayloadinput.PathListQuery
import com.dallatix.virtuallyyours.unity.querymodule.querymanager.getListPath
import com.dallatix.virtuallyyours.unity.querymodule.querymanager.getListPoi
import com.google.gson.Gson
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLog

@RunWith(AppTestRunner::class)
class UnityBridgeTest {
    // What the player's JsonUtility sends for a path list query with no filter set
    private val allPaths = """{"ids":[],"statusIds":[],"categoriesId":[],"excludeCategoriesId":[],"pathTag":[],"excludePathTag":[],""" +
            """"categoriesTag":[],"excludeCategoriesTag":[],"offset":0,"limit":0}"""

    /**
     * Builds a UnityLoaderActivity and runs it through setup, to serve as the IUnityCom the
     * manager is hosted by.
     */
    private fun player() = Robolectric.buildActivity(UnityLoaderActivity::class.java).setup().get()

    /** The last message the bridge sent the player for this method. */
    private fun received(method: String) = ShadowLog.getLogsForTag("UnityPlayer").map { it.msg }
            .lastOrNull { ".$method: " in it }?.substringAfter(".$method: ")

    private fun JSONArray.objects() = (0 until length()).map { getJSONObject(it) }
    private fun path(uuid: String) = Path.QueryManager.getPath(uuid)!!.id

    @Test fun aPathListQueryReturnsTheInstalledPaths() {
        AppTestSupport.startApp()
        AppTestSupport.installContent()
        // hostedBy calls init with the activity before the async query, which replies through it.
        UnityQueryManager().hostedBy(player()).onGetPathListAsync(allPaths)

        val paths = JSONObject(received("ReceivePathList")!!).getJSONArray("paths").objects()
        assertEquals(setOf("path-intro", "path-main", "path-main-internal", "path-extra", "path-secondary", "path-secondary-internal-playlist"),
                paths.map { it.getString("tag") }.toSet())
        // The ids in the reply must be exactly the ids of all PATH rows.
        assertEquals(Path.QueryManager.getPaths().map { it.id }.toSet(), paths.map { it.getLong("id") }.toSet())
        assertTrue(paths.all { it.getString("status") == "ok" })
    }

    @Test fun pathListFiltersLeaveOutWhatTheyExclude() {
        AppTestSupport.startApp()
        AppTestSupport.installContent()
        // Gives main-gmap one category tagged museum and saves it, so the category filters have
        // something to exclude.
        PathListStatus.QueryManager.getPathListStatus("main-gmap")!!.apply { jsonCategory = """[{"uuid":"museum","tag":"museum"}]""" }.insert()
        val query = UnityQueryManager()
        fun tags(payload: String) = JSONObject(query.onGetPathList(payload)).getJSONArray("paths").objects().map { it.getString("tag") }.toSet()
        val all = tags(allPaths)

        // An empty object must act like the fully empty filter: absent fields filter nothing.
        assertEquals(all, tags("{}"))
        assertEquals(setOf("path-intro"), tags("""{"pathTag":["path-intro"]}"""))
        assertEquals(all - "path-extra", tags("""{"excludePathTag":["path-extra"]}"""))
        // main-gmap's path carries the tag path-main, so excluding its category drops just that
        // tag.
        assertEquals(all - "path-main", tags("""{"excludeCategoriesTag":["museum"]}"""))
        // Filters combine: ids keep intro and main-gmap, and excluding path-main then leaves only
        // path-intro.
        assertEquals(setOf("path-intro"), tags("""{"ids":[${path("intro")},${path("main-gmap")}],"excludePathTag":["path-main"]}"""))
    }

    @Test fun pathAndPoiListsTakeAnOffsetWithoutALimit() {
        AppTestSupport.startApp()
        AppTestSupport.installContent()
        fun ids(json: String, key: String) = JSONObject(json).getJSONArray(key).objects().map { it.getLong("id") }

        // An offset without a limit must skip rows rather than return none: offset 1 gives the
        // full list minus its first entry.
        assertEquals(ids(getListPath(), "paths").drop(1), ids(getListPath(Gson().fromJson("""{"offset":1}""", PathListQuery::class.java)), "paths"))
        val pois = ids(getListPoi("""{"pathId":${path("main-gmap")}}"""), "pois")
        // main-gmap has two POIs, so offset 1 must leave just the second.
        assertEquals(2, pois.size)
        assertEquals(pois.drop(1), ids(getListPoi("""{"pathId":${path("main-gmap")},"offset":1}"""), "pois"))
    }

    @Test fun sheetAndMapListsFollowThePathsRelations() {
        AppTestSupport.startApp()
        AppTestSupport.installContent()
        val query = UnityQueryManager()
        val idPath = path("main-gmap")
        fun sheet(uuid: String) = Sheet.QueryManager.getSheet(uuid)!!.id

        // EPT with activationId 0 returns only gm-root, whose items carry their target sheet ids
        // inside the extraData JSON string, in item order.
        val root = JSONArray(query.onGetSheetList("""{"pathId":$idPath,"activationType":"EPT","activationId":0}""")).objects()
        assertEquals(listOf(sheet("gm-root")), root.map { it.getLong("id") })
        assertEquals(listOf(sheet("gm-poi-1-sheet"), sheet("gm-poi-2-sheet")),
                root[0].getJSONArray("sheetItems").objects().map { JSONObject(it.getString("extraData")).getLong("id") })
        // The second item of gm-root, used as a SHT_ITM activation, leads only to gm-poi-2-sheet.
        val item = Sheet.QueryManager.getSheet("gm-root")!!.sheetItemList[1].id
        val fromItem = JSONArray(query.onGetSheetList("""{"pathId":$idPath,"activationType":"SHT_ITM","activationId":$item}""")).objects()
        assertEquals(listOf(sheet("gm-poi-2-sheet")), fromItem.map { it.getLong("id") })

        val maps = JSONObject(query.onGetMapList("""{"pathId":$idPath,"activationType":"EPT","activationId":0}""")).getJSONArray("maps").objects()
        assertEquals(listOf(ContentMap.QueryManager.getMapByUUID("gm-map")!!.id), maps.map { it.getLong("id") })
        // Each map item pairs a latitude with its POI id, so the set checks both the coordinates
        // and the links.
        assertEquals(setOf(40.852 to Poi.QueryManager.getPoi("gm-poi-1")!!.id, 40.848 to Poi.QueryManager.getPoi("gm-poi-2")!!.id),
                maps[0].getJSONArray("mapItems").objects().map { it.getDouble("latitude") to it.getLong("poiId") }.toSet())
    }

    @Test fun pinCodesAreListedPerPathAndFoundByCode() {
        // Edits the content copy before the app starts: a pin code gm-pin-1 with code 1234 is
        // added in front of the first relations array, together with a PIN relation to gm-poi-1.
        AppTestSupport.startAppOnCopy {
            it.replaceFirst("\"relations\": [", "\"pinCodes\": [{\"uuid\": \"gm-pin-1\", \"code\": \"1234\"}],\n\"relations\": [\n" +
                    "  {\"inType\": \"PIN\", \"inUuid\": \"gm-pin-1\", \"outType\": \"POI\", \"outUuid\": \"gm-poi-1\", \"poiUuid\": \"gm-poi-1\"},")
        }
        AppTestSupport.installContent()
        val query = UnityQueryManager()
        val pin = PinCode.QueryManager.getPincodeFromCode("1234")!!.id

        assertEquals("$pin", query.onGetPinCodeIdByCode("""{"code":"1234"}"""))
        // An unknown code gives an empty string.
        assertEquals("", query.onGetPinCodeIdByCode("""{"code":"0000"}"""))
        // onGetPinCodeList takes the path id as an Int; main-gmap lists the pin, while intro gives
        // an empty array.
        assertEquals("""{"pinCodes":[{"id":$pin,"code":"1234"}]}""", query.onGetPinCodeList(path("main-gmap").toInt()))
        assertEquals("""{"pinCodes":[]}""", query.onGetPinCodeList(path("intro").toInt()))
    }
}
