/*
 * Fetches translation pairs from a URL and stores each pair both in an in-memory map and in
 * preferences storage, then answers lookups from them. A lookup checks the map first; on a miss it
 * blocks to read preferences and returns the id itself when nothing is stored.
 */
package com.solrotix.translations.persisted

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.solrotix.translations.TranslationsRepository
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

class PersistedTranslationsRepository(
    private val context: Context,
    okHttpClient: OkHttpClient,
) : TranslationsRepository {

    private val translationsApi: TranslationsApi by lazy {
        Retrofit.Builder()
            .baseUrl("https://api.example")
            .client(okHttpClient)
            .addConverterFactory(MoshiConverterFactory.create())
            .build()
            .create(TranslationsApi::class.java)
    }

    private val translationsDataSource: TranslationsDataSource by lazy {
        TranslationsDataSource(translationsApi = translationsApi)
    }

    override suspend fun fetchTranslations(url: String) {
        // A null translations list skips persisting entirely, while an empty list still runs an
        // edit that writes nothing.
        translationsDataSource.fetchTranslations(url)?.let { translationsResponseDto ->
            persistTranslation(translationsResponseDto)
        }
    }

    internal val translationMap: MutableMap<String, String> = ConcurrentHashMap()

    private suspend fun persistTranslation(translationsResponseDto: List<TranslationDto>) {
        context.dataStore.edit { preferences ->
            translationsResponseDto.forEach { translationDto ->
                translationMap[translationDto.key] = translationDto.value
                // When the list holds a key twice, the later entry overwrites the earlier one in
                // both the map and preferences.
                preferences[stringPreferencesKey(translationDto.key)] = translationDto.value
            }
        }
    }

    override fun getString(id: String): String {
        return getStringSynchronous(id)
    }

    override fun getStringSynchronous(id: String): String {
        // runBlocking holds the calling thread until the preferences read finishes, and a value
        // found there is not put into the map, so every miss repeats the read.
        return translationMap[id] ?: runBlocking {
            getStringAsynchronous(id)
        }
    }

    // Falls back to the id itself when no translation is stored for it.
    override suspend fun getStringAsynchronous(id: String): String {
        // first() takes only the current stored snapshot rather than following later changes.
        return context.dataStore.data.map {
            it[stringPreferencesKey(id)] ?: id
        }.first()
    }
}
