/*
 * Starts the core on temporary folders and checks the database it creates: the seeded tables,
 * languages and app status, whether a restart seeds again, and how model inserts, favourites and
 * deletes behave. tearDown stops the core after each test, so every test starts it afresh on its
 * own folder.
 */
package com.dallatix.virtuallyyours.core.support

import android.app.Application
import android.database.DatabaseUtils
import com.dallatix.virtuallyyours.core.AppStatus
import com.dallatix.virtuallyyours.core.models.Favourite
import com.dallatix.virtuallyyours.core.models.Gallery
import com.dallatix.virtuallyyours.core.models.GalleryItem
import com.dallatix.virtuallyyours.core.models.Language
import com.dallatix.virtuallyyours.core.models.MediaFile
import com.dallatix.virtuallyyours.core.models.ToLanguage
import com.dallatix.virtuallyyours.core.models.TypeIn
import com.dallatix.virtuallyyours.core.models.TypeOut
import com.dallatix.virtuallyyours.startCore
import com.dallatix.virtuallyyours.stopCore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VirtuallyYoursTest {
    @get:Rule val folder = TemporaryFolder()

    @After fun tearDown() = stopCore()

    @Test fun startOnAFreshFolderCreatesAndSeedsTheDatabaseOnce() {
        val root = folder.newFolder()
        // Both app locales are installed as languages in this order, "it" is stored as the
        // fallback, and version 3 is recorded for the later starts to compare against.
        startCore(root, appLocales = listOf(Locale("it"), Locale("en")), fallback = Locale("it"), version = 3)

        assertTrue(File(root, "virtually_database.db").isFile)
        val tables = VirtuallyYours.database.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table'", null)
                .use { c -> generateSequence { if (c.moveToNext()) c.getString(0) else null }.toSet() }
        assertTrue(tables.containsAll(listOf("APP_STATUS", "PATHLIST_STATUS", "PATH", "POI", "RELATION", "MEDIA", "TO_LANGUAGE", "FAVOURITE")))
        assertEquals(listOf("it", "en"), Language.QueryManager.getAllAvailableLanguages().map { it.code })
        assertEquals("it", AppStatus().get("fallback_language"))
        // Robolectric's device locale is English, which is one of appLocales
        assertEquals("en", VirtuallyYours.currentLanguage.code)
        assertEquals("3", AppStatus().get("version"))
        assertTrue(TypeIn.QueryManager.getType("EPT").id > 0)
        assertEquals(9, TypeOut.QueryManager.getTypes().size)

        // the same version starts without seeding again; a new version seeds again
        VirtuallyYours.currentLanguage = Language.QueryManager.getLanguage("it")!!
        startCore(root, appLocales = listOf(Locale("it"), Locale("en")), fallback = Locale("it"), version = 3)
        assertEquals("it", VirtuallyYours.currentLanguage.code)
        startCore(root, appLocales = listOf(Locale("it"), Locale("en")), fallback = Locale("it"), version = 4)
        assertEquals("en", VirtuallyYours.currentLanguage.code)
        // The second seed adds no duplicate languages.
        assertEquals(2, Language.QueryManager.getAllAvailableLanguages().size)
    }

    @Test(expected = IllegalStateException::class)
    fun aFallbackOutsideTheAppLocalesIsRefused() {
        // "de" is not among the app locales, so start refuses it with an IllegalStateException.
        startCore(folder.newFolder(), appLocales = listOf(Locale("it")), fallback = Locale("de"))
    }

    @Test fun modelUpsertsKeepOneRowPerKeyAndReadBackWhatTheyWrote() {
        startCore(folder.newFolder())
        val media = MediaFile().apply { uuid = "m1"; fileName = "m1.png"; size = 10 }
        val id = media.insert()
        media.fileName = "m1.jpg"
        // A second insert with the same uuid returns the same id and overwrites fileName instead
        // of adding a row.
        assertEquals(id, media.insert())
        assertEquals(listOf("m1.jpg"), MediaFile.QueryManager.getAllMedia().map { it.fileName })

        val text = ToLanguage().apply { idRemote = 7; idLanguage = 1; typeRemote = "POI"; title = "Uno"; mediaUuid = "m1" }
        text.insert()
        text.title = "Due"
        // Same idRemote and typeRemote again, so the title is replaced and one row remains.
        text.insert()
        assertEquals(listOf("Due"), ToLanguage.QueryManager.getToLanguageList(7, "POI").map { it.title })
        // a loaded record saved again keeps its media
        ToLanguage.QueryManager.getToLanguageList(7, "POI").single().insert()
        // mediaFile is resolved through mediaUuid "m1" to the current MEDIA row, hence "m1.jpg"
        // rather than the name first inserted.
        assertEquals(listOf("m1.jpg"), ToLanguage.QueryManager.getToLanguageList(7, "POI").map { it.mediaFile?.fileName })
    }

    @Test fun aGalleryFavouredTwiceHasOneFavouritePerItemAndItsDeleteTakesTheItemTexts() {
        startCore(folder.newFolder())
        MediaFile().apply { uuid = "m1"; fileName = "m1.png" }.insert()
        val gallery = Gallery().apply { uuid = "g1" }.insert()
        for (item in listOf("a", "b")) {
            val id = GalleryItem().apply { uuid = item; idGallery = gallery }.insert()
            // Each item gets a text in the current language referencing m1; these texts are the
            // only link between the items and m1.
            ToLanguage().apply { idRemote = id; idLanguage = VirtuallyYours.currentLanguage.id; typeRemote = GalleryItem.TYPE; mediaUuid = "m1" }.insert()
        }
        // Adding the same gallery twice must still give one favourite per item, not one per call.
        repeat(2) { Favourite.add(1, 1, gallery, Gallery.TYPE) }
        assertEquals(listOf("a" to "m1.png", "b" to "m1.png"),
                Favourite.getAllFavourites().map { it.uuidParent to it.mediaFile?.fileName }.sortedBy { it.first })

        // Only the gallery is deleted, yet no GalleryItem text may remain afterwards.
        Gallery.QueryManager.getGallery(gallery)!!.delete()
        assertEquals(0, DatabaseUtils.queryNumEntries(VirtuallyYours.database, "TO_LANGUAGE", "TypeRemote = ?", arrayOf(GalleryItem.TYPE)))
    }
}
