/*
 * Holds the settings handed to VirtuallyYours and derives the database and content file locations
 * under rootDirectory from them once, at construction.
 */
package com.dallatix.virtuallyyours.core.support

import android.content.Context

import java.io.File
import java.util.Locale

class VirtuallyYoursConfiguration(
        var context: Context,
        var rootDirectory: File,
        var apiEndPoint: String,
        val databaseName: String = "virtually_database.db",
        val databaseVersion: Int = 1,
        val backupPrefix: String = "backup_",
        val appLocales: List<Locale>,
        val fallbackLocale: Locale,
        val usingAllTypes: Boolean = true,
        val version: Int = 1
) {

    /**
     * With the defaults this gives "backup_virtually_database.db". These derived values are not
     * recomputed if rootDirectory is reassigned later.
     */
    val databaseBackupName = backupPrefix + databaseName
    val appContentsPath = File(rootDirectory, "Data")
    val appContentsPathBackup = File(rootDirectory, "Backup")
    val databaseFile = File(rootDirectory, databaseName)
    val databaseFileBackup = File(rootDirectory, databaseBackupName)

}
