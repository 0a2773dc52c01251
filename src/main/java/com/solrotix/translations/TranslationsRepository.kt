/*
 * Contract for loading translations from a URL and looking up strings by id.
 */
package com.solrotix.translations

interface TranslationsRepository {
    suspend fun fetchTranslations(url: String)

    fun getString(id: String): String
    suspend fun getStringAsynchronous(id: String): String
    fun getStringSynchronous(id: String): String
}
