/*
 * Copies the content folder and database file to backup locations, copies them back over the live
 * ones, or deletes the backups. All three methods read their paths from the shared VirtuallyYours
 * configuration, and dbOnly limits the work to the database file. createBackup sets the
 * VIRTUALLY_CMS_UPDATE_STARTED preference to true and removeBackup sets it to false, so the flag
 * stays true between those two calls.
 */
package com.dallatix.virtuallyyours.cms

import android.util.Log

import androidx.preference.PreferenceManager

import com.dallatix.virtuallyyours.core.support.VirtuallyYours

import kotlin.io.copyRecursively
import kotlin.io.deleteRecursively

object BackupManager {
    const val TAG = "BackupManager"

    /**
     * Returns true when there is nothing to copy. Because of the &&, the database copy is skipped
     * once the folder copy has returned false.
     */
    fun createBackup(dbOnly: Boolean = false): Boolean {
        Log.d(TAG, "creating Backup")
        var backupSuccessful = true
        val configuration = VirtuallyYours.getInstance().configuration


        // With dbOnly the folder is left out, and the result depends only on the database copy.
        if (configuration.appContentsPath.exists() && !dbOnly) {
            //backup folder
            backupSuccessful =
                configuration.appContentsPath.copyRecursively(
                    configuration.appContentsPathBackup,
                    overwrite = true
                )
        }

        if (configuration.databaseFile.exists()) {
            //backup db
            backupSuccessful =
                backupSuccessful && configuration.databaseFile.copyRecursively(
                    configuration.databaseFileBackup,
                    overwrite = true
                )
        }

        if (!backupSuccessful) {
            Log.e(TAG, "Error creating backup")
        }

        // Set whether or not the copy succeeded; apply writes the change to disk asynchronously.
        PreferenceManager
            .getDefaultSharedPreferences(VirtuallyYours.getInstance().configuration.context)
            .edit()
            .putBoolean("VIRTUALLY_CMS_UPDATE_STARTED", true)
            .apply()

        return backupSuccessful
    }

    /**
     * Deletes the live folder and database before copying the backups over them, so if a backup is
     * absent the live copy stays removed. As in createBackup, a false folder result skips the
     * database copy.
     */
    fun restoreBackup(dbOnly: Boolean = false): Boolean {
        Log.d(TAG, "Restoring Backup")

        var restoreSuccessful = true
        val configuration = VirtuallyYours.getInstance().configuration
        // Recursively delete contents folder
        if (configuration.appContentsPath.exists() && !dbOnly) {
            configuration.appContentsPath.deleteRecursively()
        }
        // Restore contents folder from backup
        if (configuration.appContentsPathBackup.exists() && !dbOnly) {
            restoreSuccessful =
                configuration.appContentsPathBackup.copyRecursively(
                    configuration.appContentsPath,
                    overwrite = true
                )
        }

        if (configuration.databaseFile.exists()) {
            configuration.databaseFile.delete()
        }
        if (configuration.databaseFileBackup.exists()) {
            //restore db
            restoreSuccessful = restoreSuccessful &&
                    configuration.databaseFileBackup.copyRecursively(
                        configuration.databaseFile,
                        overwrite = true
                    )
        }

        // Reset Database Instance for the new db file
        VirtuallyYours.resetDatabase()

        if (!restoreSuccessful) {
            Log.e(TAG, "Error restoring backup")
        }
        return restoreSuccessful
    }

    fun removeBackup(dbOnly: Boolean = false): Boolean {
        Log.d(TAG, "Removing backup")

        // Starts false, so with dbOnly set and no database backup present this returns false. A
        // later database delete combines with the folder result.
        var removalSuccessful = false
        val configuration = VirtuallyYours.getInstance().configuration

        if (!dbOnly) {
            removalSuccessful = configuration.appContentsPathBackup.deleteRecursively()
        }
        if (configuration.databaseFileBackup.exists()) {
            // Example: dbOnly false, folder delete true, database delete true gives true; with
            // dbOnly true only the database delete counts.
            removalSuccessful = configuration.databaseFileBackup.delete() && (dbOnly || removalSuccessful)
        }

        // Cleared even when a delete fails.
        PreferenceManager
            .getDefaultSharedPreferences(VirtuallyYours.getInstance().configuration.context)
            .edit()
            .putBoolean("VIRTUALLY_CMS_UPDATE_STARTED", false)
            .apply()

        if (!removalSuccessful) {
            Log.e(TAG, "removeBackup: An error has occured while removing backup")
        }
        return removalSuccessful
    }

}
