/*
 * Runs the CMS update against a CmsServer that serves a copy of stubs/cms/content from a temporary
 * folder, with the core started on a second temporary root. Each test may rewrite the served JSON
 * through edit, then calls update, which hands runUpdate a pick lambda and a counting callback. It
 * then checks the returned UpdateStatus, the path list statuses, rows read with column and the
 * files under root/Data. setUp copies the content, starts the server, registers disk stats for
 * root and starts the core with a URL built from the server's port; tearDown stops both.
 */
package com.dallatix.virtuallyyours.cms

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import androidx.preference.PreferenceManager
import cms.CmsServer
import com.dallatix.virtuallyyours.AppTestRunner
import com.dallatix.virtuallyyours.core.models.PathListStatus
import com.dallatix.virtuallyyours.core.support.VirtuallyYours
import com.dallatix.virtuallyyours.runUpdate
import com.dallatix.virtuallyyours.startCore
import com.dallatix.virtuallyyours.stopCore
import java.io.File
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowStatFs

@RunWith(AppTestRunner::class)
@Config(application = Application::class)
class CmsHandlerTest {
    @get:Rule val folder = TemporaryFolder()
    private lateinit var content: File
    private lateinit var root: File
    private lateinit var server: CmsServer
    /**
     * Counts calls of the callback that update passes to runUpdate; it is not reset between update
     * calls, so within a test it covers every run so far.
     */
    private var downloads = 0

    @Before fun setUp() {
        content = folder.newFolder("content")
        File("stubs/cms/content").copyRecursively(content)
        server = CmsServer.start(content, 0)
        root = folder.newFolder("root")
        // Robolectric's StatFs then reports 1000 blocks, 1000 free and 1000 available for root, so
        // disk space queries on that folder get fixed numbers.
        ShadowStatFs.registerStats(root, 1000, 1000, 1000)
        startCore(root, "http://127.0.0.1:${server.port()}/ncore/api/published/")
    }

    @After fun tearDown() {
        server.stop()
        stopCore()
    }

    /**
     * The default pick is evaluated when runUpdate calls it and selects the ids of all paths whose
     * status is not "ok": after a full install it gives an empty list, and once intro is "update"
     * and secondary "delete" it gives those two ids. Passing null hands runUpdate no pick at all.
     */
    private fun update(pick: (() -> List<Long>)? = { statuses().filterValues { it != "ok" }.keys.map { id(it) } }) =
            runUpdate(pick) { downloads++ }

    private fun statuses() = PathListStatus.QueryManager.getAllPathsListStatus().associate { it.uuid to it.status }
    private fun id(uuid: String) = PathListStatus.QueryManager.getPathListStatus("it", uuid)!!.id
    /**
     * Gives one string per row, with its columns joined by ", " and a null column as an empty
     * string, so a row (PATH, intro) reads "PATH, intro"; use closes the cursor.
     */
    private fun column(sql: String) = VirtuallyYours.database.rawQuery(sql, null).use { c ->
        generateSequence { if (c.moveToNext()) (0 until c.columnCount).joinToString { c.getString(it) ?: "" } else null }.toList()
    }
    /**
     * Bytes become lists so that map equality compares content rather than array identity; a
     * missing Data folder gives an empty map.
     */
    private fun data() = File(root, "Data").listFiles().orEmpty().associate { it.name to it.readBytes().toList() }
    private fun tables() = listOf("PATH", "POI", "RELATION", "MEDIA", "TO_LANGUAGE", "SHEET", "MAP_ITEM", "POI_TO_ORDER")
            .associateWith { column("SELECT * FROM $it") }
    private fun edit(name: String, change: (String) -> String) = File(content, "it/$name").run { writeText(change(readText())) }
    /**
     * False when the preference was never written; the tests expect it false once an update has
     * returned.
     */
    private fun updatedFlag() = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
            .getBoolean(CmsHandler.VIRTUALLY_CMS_UPDATE_STARTED, false)

    @Test fun aFirstUpdateInstallsTheRequestedPathsAndTheirMedia() {
        // Every path but main-static is picked, so main-static is expected to keep status "new"
        // while the others end "ok".
        assertEquals(UpdateStatus.UPDATED, update { statuses().keys.filter { it != "main-static" }.map { id(it) } })

        val requested = setOf("intro", "main-gmap", "extra", "secondary", "playlist")
        assertEquals(requested.associateWith { "ok" } + ("main-static" to "new"), statuses())
        assertEquals(requested, column("SELECT UUID FROM PATH").toSet())
        assertTrue(column("SELECT UUID FROM POI").containsAll(listOf("intro-poi", "gm-poi-1", "gm-poi-2", "secondary-poi")))
        assertEquals(requested, column("SELECT DISTINCT p.UUID FROM RELATION r JOIN PATH p ON p._id = r._idPath").toSet())
        val media = column("SELECT Filename FROM MEDIA")
        assertTrue(media.containsAll(listOf("intro-media-cover.png", "gm-media-tone.wav", "gm-media-clip.mp4")))
        assertEquals(media.toSet(), data().keys)
        assertEquals(File(content, "media/tone.wav").readBytes().toList(), data()["gm-media-tone.wav"])
        // After a successful update, no backup folder, backup database or started flag may remain.
        assertFalse(File(root, "Backup").exists() || File(root, "backup_virtually_database.db").exists() || updatedFlag())
    }

    @Test fun aChangedPathBecomesUpdateAndAPathGoneFromTheListIsDeleted() {
        assertEquals(UpdateStatus.UPDATED, update())
        val files = data().keys
        // Moving the first timestamp later marks intro as changed, and the new title shows whether
        // the changed text was installed.
        edit("01-intro.json") { it.replaceFirst("2024-05-01T10:00:00Z", "2024-06-01T10:00:00Z").replace("Benvenuti", "Ciao") }
        File(content, "it/05-secondary.json").delete()

        // With no pick, the run is only checked for the statuses it leaves: intro becomes "update"
        // and secondary, whose file is gone, "delete".
        update(pick = null)
        assertEquals("update", statuses()["intro"])
        assertEquals("delete", statuses()["secondary"])

        assertEquals(UpdateStatus.UPDATED, update())
        assertEquals(setOf("intro", "main-gmap", "main-static", "extra", "playlist"), statuses().filterValues { it == "ok" }.keys)
        assertFalse("secondary" in statuses())
        assertTrue("Ciao" in column("SELECT Title FROM TO_LANGUAGE"))
        assertFalse("secondary" in column("SELECT UUID FROM PATH"))
        assertFalse("secondary-poi" in column("SELECT UUID FROM POI"))
        assertTrue(column("SELECT _idPath FROM RELATION").all { it in column("SELECT _id FROM PATH") })
        // Only the secondary path's files, which carry its prefix, may leave Data.
        assertEquals(files.filterNot { it.startsWith("secondary-") }.toSet(), data().keys)
        assertEquals(column("SELECT Filename FROM MEDIA").toSet(), data().keys)
    }

    @Test fun noNetworkGivesNoConnectionAndNoServerGivesNotUpdated() {
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val online = connectivity.activeNetworkInfo
        shadowOf(connectivity).setActiveNetworkInfo(null)
        assertEquals(UpdateStatus.NOCONNECTION, update())

        // Restoring the network and then stopping the server separates an unreachable server,
        // NOTUPDATED, from a missing network, and no path status is saved.
        shadowOf(connectivity).setActiveNetworkInfo(online)
        server.stop()
        assertEquals(UpdateStatus.NOTUPDATED, update())
        assertEquals(emptyMap<String, String>(), statuses())
    }

    @Test fun aFailedMediaDownloadLeavesTheDatabaseAndFilesAsBefore() {
        assertEquals(UpdateStatus.UPDATED, update())
        val before = tables() to data()
        edit("01-intro.json") {
            // Prepends a media entry pointing at gone.png, so that its download fails while intro
            // is being updated.
            it.replaceFirst("2024-05-01T10:00:00Z", "2024-06-01T10:00:00Z").replace("Benvenuti", "Ciao")
                    .replace("\"mediaFiles\": [", "\"mediaFiles\": [{\"uuid\": \"intro-media-gone\", \"type\": \"IMG\", \"url\": \"gone.png\"},")
        }

        assertEquals(UpdateStatus.NOTUPDATED, update())
        // The count spans both update calls in this test, including the successful first one.
        assertEquals(2, downloads)
        assertEquals(before, tables() to data())
        // intro keeps status "update", so a later update can pick it again.
        assertEquals("update", statuses()["intro"])
        assertFalse(File(root, "Backup").exists() || updatedFlag())
    }

    @Test fun anEmptySelectionAfterAnotherOneUpdatesNothing() {
        assertEquals(UpdateStatus.UPDATED, update())
        edit("01-intro.json") { it.replaceFirst("2024-05-01T10:00:00Z", "2024-06-01T10:00:00Z") }
        var sized = 0
        // onSized runs twice: the first call (sized is 0 before the increment) asks getUpdateSize
        // with an empty list and the second starts the updates, so intro must be left untouched
        // with status "update".
        assertEquals(UpdateStatus.UPDATED, runUpdate({ listOf(id("intro")) },
                onSized = { if (sized++ == 0) it.getUpdateSize(mutableListOf()) else it.startUpdates() }))
        assertEquals("update", statuses()["intro"])
        assertTrue("intro" in column("SELECT UUID FROM PATH"))
    }

    @Test fun aPathWhoseItemListsAreMissingStillInstalls() {
        edit("01-intro.json") { it.replace("\"galleryItems\"", "\"noGalleryItems\"").replace("\"sheetItems\"", "\"noSheetItems\"") }
        edit("02-main-gmap.json") { it.replace("\"mapItems\"", "\"noMapItems\"") }
        assertEquals(UpdateStatus.UPDATED, update())
        assertEquals(setOf("ok"), statuses().values.toSet())
    }

    @Test fun aConversionThatThrowsEndsItsTransaction() {
        // Dropping the order field of one gallery item makes the conversion throw a
        // NullPointerException out of update.
        edit("01-intro.json") { it.replace("{\"uuid\": \"intro-images-1\", \"order\": 1,", "{\"uuid\": \"intro-images-1\",") }
        assertThrows(NullPointerException::class.java) { update() }
        assertFalse(VirtuallyYours.database.inTransaction())
    }

    @Test fun deletingAPathInALanguageItLacksKeepsTheRelationsToIt() {
        edit("02-main-gmap.json") { it.replace("\"relations\": [", "\"relations\": [{\"inType\": \"EPT\", \"outType\": \"PATH\", \"outUuid\": \"intro\"},") }
        assertEquals(UpdateStatus.UPDATED, update())
        // The LEFT JOIN keeps a relation row even when its target path row is gone; such a row
        // would read "PATH, " with an empty uuid.
        val toPaths = "SELECT t.Code, p.UUID FROM RELATION r JOIN X_Type_Out t ON t._id = r._idTypeOut " +
                "LEFT JOIN PATH p ON p._id = r._idOut WHERE t.Code LIKE 'PATH%'"
        assertEquals(listOf("PATH, intro"), column(toPaths))
        // Deleting intro for "en", a language its content was not installed in, must leave the
        // relation pointing at it.
        UpdateHandler.deletePathFromDB("intro", arrayListOf("en"))
        assertEquals(listOf("PATH, intro"), column(toPaths))
    }
}
