/*
 * Response body holding an optional list of translation entries.
 */
package com.solrotix.translations.persisted

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TranslationsResponseDto(
    val translations: List<TranslationDto>?,
)
