package com.jalnovo.sdk.internal.networking

import com.jalvivik.core.networking.converters.Converter

/**
 * The converters the SDK's clients read and write bodies with: [moshiIdentityConverter] for
 * JSON models, [byte] for raw byte bodies (licenses, keys).
 */
interface ConverterProvider {
    val moshiIdentityConverter: Converter
    val byte: Converter
}
