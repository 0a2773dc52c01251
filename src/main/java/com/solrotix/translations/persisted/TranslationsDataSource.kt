/*
 * Calls the API and returns only the translations list, which may be null.
 */
package com.solrotix.translations.persisted

internal class TranslationsDataSource(
    private val translationsApi: TranslationsApi,
) {
    suspend fun fetchTranslations(url: String): List<TranslationDto>? {
        return translationsApi.fetchTranslations(url).translations
    }
}
