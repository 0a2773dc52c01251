package com.jalnovo.sdk.content

import com.jalvivik.core.networking.converters.Converter
import com.jalnovo.sdk.internal.networking.ConverterProvider
import javax.inject.Inject

/**
 * The converter GraphQL requests and responses are read and written with: the session's JSON
 * converter.
 */
class GraphQlConverterProvider @Inject constructor(
    private val converterProvider: ConverterProvider
) {
    val converter: Converter
        get() = converterProvider.moshiIdentityConverter
}
