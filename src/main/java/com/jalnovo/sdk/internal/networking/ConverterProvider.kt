package com.jalnovo.sdk.internal.networking

import com.jalvivik.core.networking.converters.Converter
import com.jalnovo.sdk.plugin.Extension

/**
 * The converters the SDK's clients read and write bodies with: [moshiIdentityConverter] for
 * JSON models, [byte] for raw byte bodies (licenses, keys).
 */
interface ConverterProvider : Extension {
    val moshiIdentityConverter: Converter
    val byte: Converter
}
