package com.solrotix.translations.persisted

import com.squareup.moshi.JsonClass

/**
 * One translated string: the string id and its text in the current language.
 */
@JsonClass(generateAdapter = true)
data class TranslationDto(
    val key: String,
    val value: String
)
