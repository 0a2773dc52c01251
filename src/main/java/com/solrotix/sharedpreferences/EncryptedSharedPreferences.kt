/*
 * Moves values out of an encrypted preferences file, named with a secure_ prefix, into the plain
 * private SharedPreferences of the given name, which is returned. getEncryptedSharedPreferences
 * reads the encrypted file through createEncryptedSharedPreferences and the cached master key,
 * deletes it, then hands the entries to migrateFrom; if the file cannot be opened it is deleted
 * without migrating anything.
 */
package com.solrotix.sharedpreferences

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import androidx.core.content.edit
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import java.io.File

private const val ENABLED = false

private var MASTER_KEY: MasterKey? = null

/**
 * Removes a preferences file through deleteSharedPreferences on API 24 and up; otherwise, or when
 * manualFileDeletion is set, it commits a clear and deletes the XML, and does nothing if the file
 * is absent.
 */
private fun Context.deleteExistingSharedPreferences(
    fileName: String,
    sharedPreferencesFile: File,
    manualFileDeletion: Boolean = false
) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !manualFileDeletion) {
        deleteSharedPreferences(fileName)
    } else if (sharedPreferencesFile.exists()) {
        getSharedPreferences(fileName, Context.MODE_PRIVATE).edit(commit = true) {
            clear()
        }
        sharedPreferencesFile.delete()
    }
}

private fun SharedPreferences.migrateFrom(
    existingSharedPreferencesMap: Map<String, Any?>
) {
    if (existingSharedPreferencesMap.isNotEmpty()) {
        edit {
            for (existing in existingSharedPreferencesMap) {
                val key = existing.key
                val value = existing.value
                // Value types SharedPreferences cannot store are skipped, and non-String members
                // of a Set are dropped.
                when (value) {
                    is String -> putString(key, value)
                    is Set<*> -> putStringSet(key, value.filterIsInstance<String>().toSet())
                    is Int -> putInt(key, value)
                    is Long -> putLong(key, value)
                    is Float -> putFloat(key, value)
                    is Boolean -> putBoolean(key, value)
                }
            }
        }
    }
}

@JvmOverloads
fun Context.getEncryptedSharedPreferences(
    fileName: String = "${packageName}_preferences"
): SharedPreferences {
    val sharedPreferencesFile = getSharedPreferencesFile("secure_$fileName")
    val existingSharedPreferencesMap: Map<String, Any?> = if (sharedPreferencesFile.exists()) {
        try {
            val encryptedSharedPreferences =
                createEncryptedSharedPreferences("secure_$fileName")

            // The entries are read before the file is deleted, and the returned map is what gets
            // migrated.
            encryptedSharedPreferences.all.also {
                deleteExistingSharedPreferences("secure_$fileName", sharedPreferencesFile, true)
            }
        } catch (e: Exception) {
            // A file that fails to open or decrypt is deleted and its contents discarded, and a
            // failure while deleting is ignored.
            try {
                deleteExistingSharedPreferences("secure_$fileName", sharedPreferencesFile, true)
            } catch (ex: Exception) {
                // no-op
            }

            emptyMap()
        }
    } else {
        emptyMap()
    }

    val sharedPreferences = getSharedPreferences(fileName, Context.MODE_PRIVATE)
    sharedPreferences.migrateFrom(existingSharedPreferencesMap)
    return sharedPreferences
}

/**
 * The key is built once per process and reused, and it needs no user authentication.
 */
private fun Context.getMasterKey(): MasterKey =
    MASTER_KEY ?: MasterKey.Builder(this)
        .setUserAuthenticationRequired(false)
        .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
        .build().also {
            MASTER_KEY = it
        }

@Synchronized
private fun Context.createEncryptedSharedPreferences(fileName: String): SharedPreferences =
    EncryptedSharedPreferences.create(
        this,
        fileName,
        getMasterKey(),
        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
    )

/**
 * Points at the XML kept for a preferences name, so the name secure_app gives
 * dataDir/shared_prefs/secure_app.xml.
 */
private fun Context.getSharedPreferencesFile(fileName: String): File =
    File("${applicationInfo.dataDir}/shared_prefs/$fileName.xml")

@JvmName("getEncryptedSharedPreferencesFor")
fun getEncryptedSharedPreferences(context: Context, fileName: String): SharedPreferences = context.getEncryptedSharedPreferences(fileName)
