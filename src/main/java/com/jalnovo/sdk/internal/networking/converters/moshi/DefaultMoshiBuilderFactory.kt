package com.jalnovo.sdk.internal.networking.converters.moshi

import com.squareup.moshi.Moshi

internal object DefaultMoshiBuilderFactory {

    /**
     * Each call returns a new builder, so callers can add adapters independently.
     */
    fun newBuilderInstance(): Moshi.Builder =
        Moshi.Builder()
            .add(LenientAdapterFactory())
            .add(DeviceTypeAdapter())
}
