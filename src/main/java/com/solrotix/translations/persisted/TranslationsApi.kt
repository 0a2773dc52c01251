/*
 * Retrofit GET endpoint whose full address is passed in on each call.
 */
package com.solrotix.translations.persisted

import retrofit2.http.GET
import retrofit2.http.Url

internal interface TranslationsApi {
    @GET
    suspend fun fetchTranslations(@Url url: String): TranslationsResponseDto
}
