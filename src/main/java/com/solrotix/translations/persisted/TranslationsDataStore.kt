package com.solrotix.translations.persisted

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/**
 * The one DataStore (a file named "translations") in which translations persist across launches.
 */
internal val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "translations")
