/*
 * Sets up the library's shared core. Building the single instance opens the SQLite database
 * through DatabaseAccess and publishes its handle in the companion's database field. Seeding runs
 * only when the configured version differs from the one recorded in AppStatus: it inserts the
 * languages and, optionally, every type code, then records the new version. The companion also
 * tracks the current language through AppStatus and can close or rebuild the connection. The
 * constructor is private, so the configuration is handed in through SingletonHolder.
 */
package com.dallatix.virtuallyyours.core.support

import android.content.res.Configuration
import android.content.res.Resources
import android.database.sqlite.SQLiteDatabase
import android.os.Build

import com.dallatix.utilities.SingletonHolder
import com.dallatix.virtuallyyours.core.AppStatus
import com.dallatix.virtuallyyours.core.models.Language
import com.dallatix.virtuallyyours.core.models.PathListStatus
import com.dallatix.virtuallyyours.core.models.TypeIn
import com.dallatix.virtuallyyours.core.models.TypeMedia
import com.dallatix.virtuallyyours.core.models.TypeOut

import java.util.Locale

class VirtuallyYours private constructor(val configuration: VirtuallyYoursConfiguration) {

    //region Init
    init {
        // Database connection
        val databaseAccess = DatabaseAccess.init(
                configuration.context,
                configuration.databaseName,
                configuration.databaseFile.parent,
                configuration.databaseVersion,
                false)
        // The connection is opened, and its handle is stored in the companion, before the seeding
        // below runs.
        databaseAccess.open()
        database = databaseAccess.database

        // Versions are compared as strings. With version 2 and a stored "1", languages and types
        // are seeded and "2" is stored, so later starts with a matching value skip all seeding.
        if (AppStatus().get("version") != configuration.version.toString()) {
            setLanguages(appLocales = configuration.appLocales, fallbackLocale = configuration.fallbackLocale)
            if (configuration.usingAllTypes) VirtuallyYours.Types.usingAllTypes()

            // Set Version
            AppStatus().set("version", configuration.version.toString())
        }

    }
    //endregion

    companion object : SingletonHolder<VirtuallyYours, VirtuallyYoursConfiguration>(::VirtuallyYours) {
        //region Static Members
        const val INVALID_ID = -1L

        /**
         * Only the constructor and resetDatabase set this. Reading it before either has run throws
         * UninitializedPropertyAccessException.
         */
        lateinit var database: SQLiteDatabase
        //endregion

        fun terminate(){
            DatabaseAccess.getInstance().close()
        }

        /**
         * Closes the current connection, builds a fresh DatabaseAccess from the same configuration
         * values, and repoints database at the new connection.
         */
        fun resetDatabase(){
            terminate()
            val databaseAccess = DatabaseAccess.resetInstance(
                    getInstance().configuration.context,
                    getInstance().configuration.databaseName,
                    getInstance().configuration.databaseFile.parent,
                    getInstance().configuration.databaseVersion,
                    false)
            databaseAccess.open()
            database = databaseAccess.database
        }

        private var _currentLanguage: Language? = null
        /**
         * The setter stores only the language code in AppStatus. The getter looks up the Language
         * whose code matches the stored value, using an empty code when nothing is stored, and the
         * !! requires a matching row to exist.
         */
        var currentLanguage: Language
            get() {
                val lang = _currentLanguage
                if (lang == null){
                    val langFromDB = Language.QueryManager.getLanguage(AppStatus().get("current_language") ?: "")
                    return langFromDB!!
                }
                return lang
            }
            set(value){
                _currentLanguage = null
                AppStatus().set("current_language", value.code)
            }

        // Ids of the path list statuses in the current language
        var languageBehavior: () -> List<Long> = {
            PathListStatus.QueryManager.getAllPathsListStatus()
                    .filter { it.language == currentLanguage.code }
                    .map { it.id }
        }

    }

    //region Types
    object Types {

        /**
         * Inserts the fixed code lists for media, input and output types.
         */
        fun usingAllTypes() {
            usingTypeMedia("AUD", "IMG", "VID", "IMG360", "VID360", "VIDT", "CLT")
            usingTypeIn("BCN", "MAP_ITM", "EPT", "GPS", "QRC", "SHT_ITM", "PIN")
            usingTypeOut("MAP", "SHT", "GLR", "VR", "POI", "PAR_SCN", "US_AC", "PATH", "PATH_STATUS")
        }

        /**
         * Each string is passed as both constructor arguments of the inserted row.
         */
        fun usingTypeMedia(vararg typeMediaList: String) {
            typeMediaList.forEach {
                TypeMedia(it, it).insert()
            }
        }

        /**
         * This overload inserts prebuilt objects, so their two fields can differ.
         */
        fun usingTypeMedia(typeMediaList: List<TypeMedia>) = typeMediaList.forEach { it.insert() }

        fun usingTypeIn(vararg typeInList: String) {
            typeInList.forEach {
                TypeIn(it, it).insert()
            }
        }

        fun usingTypeIn(typeInList: List<TypeIn>) = typeInList.forEach { it.insert() }

        fun usingTypeOut(vararg typeOutList: String) {
            typeOutList.forEach {
                TypeOut(it, it).insert()
            }
        }

        fun usingTypeOut(typeOutList: List<TypeOut>) = typeOutList.forEach { it.insert() }

    }
    //endregion

    //region Set Languages
    private fun setLanguages(appLocales: List<Locale>, fallbackLocale: Locale) {
        // Each locale yields a row holding its language code and its name in that language, so
        // Locale("it") gives "it" and "italiano".
        appLocales.forEach { locale ->
            Language(
                    locale.language,
                    locale.getDisplayLanguage(locale)).insert()
        }

        val fallbackDBLanguage = Language.QueryManager.getLanguage(fallbackLocale.language)

        // The fallback must share a language code with one of appLocales. Otherwise construction
        // fails after the language rows have already been inserted.
        if (fallbackDBLanguage == null) throw IllegalStateException("Fallback language is not part of appLocales!")
        AppStatus().set("fallback_language", fallbackDBLanguage.code)
        // The device language becomes current when it is one of the inserted languages; otherwise
        // the fallback is used.
        AppStatus().set("current_language", getLanguageFromLocale()?.code ?: fallbackDBLanguage.code)
    }

    private fun getLanguageFromLocale(): Language? {
        val currentLocale: Locale
        // From API 24 on, the first entry of the locale list is used; older versions expose only a
        // single locale.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) currentLocale = configuration.context.resources.configuration.locales.get(0)
        else currentLocale = configuration.context.resources.configuration.locale
        return Language.QueryManager.getLanguage(currentLocale.language)
    }
    //endregion

}
