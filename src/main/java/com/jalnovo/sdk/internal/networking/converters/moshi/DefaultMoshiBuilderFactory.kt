package com.jalnovo.sdk.internal.networking.converters.moshi

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

internal object DefaultMoshiBuilderFactory {

    /**
     * Each call returns a new builder, so callers can add adapters independently. Models whose
     * generated adapter the sources lack (the SDK configuration among them) are read by reflection.
     */
    fun newBuilderInstance(): Moshi.Builder =
        Moshi.Builder()
            .add(LenientAdapterFactory())
            .add(DeviceTypeAdapter())
            .addLast(KotlinJsonAdapterFactory())
}
