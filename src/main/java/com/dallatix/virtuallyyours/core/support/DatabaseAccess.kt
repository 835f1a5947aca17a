/*
 * Keeps one DatabaseAccess in the companion: init reuses it, resetInstance replaces it, and
 * getInstance hands it out or throws before either has run. Creating an instance only records the
 * file and version; open() must run before database is read, and close() may follow any number of
 * times. On open, a file whose user version is still 0 gets every CREATE in SCHEMA, in list order,
 * and then the version, all in one transaction.
 */
package com.dallatix.virtuallyyours.core.support

import android.content.Context
import android.database.sqlite.SQLiteDatabase

import java.io.File

/**
 * Holds the one connection to <folder>/<name>. A new file gets the schema and the given version;
 * the journal stays in rollback mode (no write-ahead log), since BackupManager copies the file.
 */
class DatabaseAccess private constructor(private val file: File, private val version: Int) {

    /**
     * Reading this before open() throws UninitializedPropertyAccessException.
     */
    lateinit var database: SQLiteDatabase

    fun open() {
        // openOrCreateDatabase cannot create missing folders; mkdirs makes them and does nothing
        // when they already exist.
        file.parentFile?.mkdirs()
        database = SQLiteDatabase.openOrCreateDatabase(file, null)
        database.disableWriteAheadLogging()
        // Only a brand-new file reads 0; a file at any other version, lower or higher than the one
        // given, is opened as it is with no schema change.
        if (database.version == 0) {
            database.beginTransaction()
            try {
                SCHEMA.forEach { database.execSQL(it) }
                // Setting the version inside the transaction commits it together with the tables:
                // if any CREATE throws, everything rolls back and the file stays at 0, so the next
                // open tries the whole schema again.
                database.version = version
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
        }
    }

    fun close() {
        // The isInitialized check makes close before open a no-op, and isOpen makes a second close
        // one too.
        if (::database.isInitialized && database.isOpen) database.close()
    }

    /**
     * Reserved words in SCHEMA (key, Order, Index) are written in square brackets so SQLite reads
     * them as column names.
     */
    companion object {
        private var instance: DatabaseAccess? = null

        /**
         * context and flag are taken but not read.
         */
        @Suppress("UNUSED_PARAMETER")
        fun init(context: Context, name: String, folder: String?, version: Int, flag: Boolean): DatabaseAccess =
                instance ?: resetInstance(context, name, folder, version, flag)

        @Suppress("UNUSED_PARAMETER")
        fun resetInstance(context: Context, name: String, folder: String?, version: Int, flag: Boolean): DatabaseAccess {
            // A null folder makes the path just name. The new instance is not opened here.
            instance = DatabaseAccess(File(folder, name), version)
            return instance!!
        }

        fun getInstance(): DatabaseAccess = instance ?: throw IllegalStateException("DatabaseAccess is not initialized!")

        /**
         * AUTOINCREMENT makes SQLite never hand out a deleted row's _id again within a table.
         */
        private const val ID = "_id INTEGER PRIMARY KEY AUTOINCREMENT"

        // Column names are spelled as the models read them: Cursor.getColumnIndex is case-sensitive.
        private val SCHEMA = listOf(
                "CREATE TABLE APP_STATUS ([key] TEXT PRIMARY KEY, value TEXT)",
                "CREATE TABLE X_Language ($ID, Code TEXT, Description TEXT)",
                "CREATE TABLE X_Type_In ($ID, Code TEXT, Description TEXT)",
                "CREATE TABLE X_Type_Out ($ID, Code TEXT, Description TEXT)",
                "CREATE TABLE X_TYPE_MEDIA ($ID, Code TEXT, Description TEXT)",
                "CREATE TABLE PATHLIST_STATUS ($ID, UUID TEXT, Language TEXT, Status TEXT, Json TEXT, JsonMedia TEXT, JsonCategory TEXT, LastUpdate TEXT)",
                "CREATE TABLE PATH ($ID, UUID TEXT, Color TEXT, Tag TEXT)",
                "CREATE TABLE X_CATEGORY_PATH ($ID, UUID TEXT, Color TEXT, Tag TEXT)",
                "CREATE TABLE PATH_CATEGORY_PATH (_idPath INTEGER, _idCategoryPath INTEGER)",
                "CREATE TABLE TO_LANGUAGE ($ID, _idLanguage INTEGER, _idRemote INTEGER, Title TEXT, Subtitle TEXT, Description TEXT, LastUpdate TEXT, TypeRemote TEXT, UuidMedia TEXT, UuidMediaThumb TEXT)",
                "CREATE TABLE MEDIA ($ID, UUID TEXT, PathUrl TEXT, Filename TEXT, _idTypeMedia INTEGER, Size INTEGER)",
                "CREATE TABLE POI ($ID, UUID TEXT, Tag TEXT)",
                "CREATE TABLE X_CATEGORY_POI ($ID, UUID TEXT, Color TEXT, Tag TEXT)",
                "CREATE TABLE POI_CATEGORY_POI (_idPoi INTEGER, _idCategoryPoi INTEGER)",
                "CREATE TABLE POI_TO_ORDER ($ID, _idPoi INTEGER, _idPath INTEGER, [Order] INTEGER, IsVisited INTEGER, IsHidden INTEGER, IsAccessibility INTEGER, IsEnabled INTEGER, IsFavorite INTEGER, [Index] INTEGER)",
                "CREATE TABLE RELATION ($ID, _idPath INTEGER, _idPoi INTEGER, _idIn INTEGER, _idTypeIn INTEGER, _idOut INTEGER, _idTypeOut INTEGER, _idRestriction INTEGER, _idTypeRestriction INTEGER)",
                "CREATE TABLE OUTPUT_TO_ORDER ($ID, _idRelation INTEGER, [Order] INTEGER, IsVisited INTEGER, IsHidden INTEGER)",
                "CREATE TABLE SHEET ($ID, UUID TEXT, Tag TEXT)",
                "CREATE TABLE SHEET_ITEM ($ID, _idSheet INTEGER, UUID TEXT, [Order] INTEGER)",
                "CREATE TABLE GALLERY ($ID, UUID TEXT, Tag TEXT)",
                "CREATE TABLE GALLERY_ITEM ($ID, _idGallery INTEGER, UUID TEXT, [Order] INTEGER, _idTypeMedia INTEGER)",
                "CREATE TABLE MAP ($ID, UUID TEXT, TopLeftLatitude REAL, TopLeftLongitude REAL, BottomRightLatitude REAL, BottomRightLongitude REAL, ImageWidth INTEGER, ImageHeight INTEGER, Tag TEXT)",
                "CREATE TABLE MAP_ITEM ($ID, UUID TEXT, _idMap INTEGER, Latitude REAL, Longitude REAL, XCoord REAL, YCoord REAL, _idPoi INTEGER, UuidMedia TEXT)",
                "CREATE TABLE BEACON ($ID, UUID TEXT, ProximityUUID TEXT, Major INTEGER, Minor INTEGER, Radius REAL)",
                "CREATE TABLE GPS ($ID, UUID TEXT, Latitude REAL, Longitude REAL, Radius REAL)",
                "CREATE TABLE PINCODE ($ID, UUID TEXT, Code TEXT)",
                "CREATE TABLE QRCODE ($ID, UUID TEXT, ScanInfo TEXT)",
                "CREATE TABLE VR ($ID, UUID TEXT, _idTypeMedia INTEGER, Mode TEXT, Rotation REAL, MappingLayout TEXT, FrameType TEXT, Layout3D TEXT)",
                "CREATE TABLE VR_HOTSPOT ($ID, UUID TEXT, _idVr INTEGER, X INTEGER, Y INTEGER)",
                "CREATE TABLE AR ($ID, UUID TEXT, Tag TEXT, Mode TEXT, Model TEXT, ViewMode TEXT)",
                "CREATE TABLE AR_HOTSPOT ($ID, _idTypeMedia INTEGER, _idAr INTEGER, UUID TEXT, Tag TEXT, HotspotId TEXT, LogoId TEXT)",
                "CREATE TABLE AR_HOTSPOT_ITEM ($ID, _idArHotspot INTEGER)",
                "CREATE TABLE UNITY_SCENE ($ID, Name TEXT, Extra TEXT, Code TEXT, UUID TEXT)",
                "CREATE TABLE IAP ($ID, _idPath INTEGER, UUID TEXT, ProductId TEXT, IsFree INTEGER, IsPurchased INTEGER, IsDownloaded INTEGER, Code TEXT, Ordering INTEGER)",
                "CREATE TABLE FAVOURITE ($ID, uuidParent TEXT, TypeParent TEXT, Tag TEXT, Date TEXT)"
        )
    }
}
