/*
 * Builds the shared Moshi builder: the lenient factory, the DeviceType writer and a null-tolerant
 * DateTime adapter are registered first, and the Kotlin reflection factory is added last so each
 * earlier adapter wins for the types it handles.
 */
package com.jalnovo.sdk.internal.networking.converters.moshi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import org.joda.time.DateTime

internal object DefaultMoshiBuilderFactory {

    fun newBuilderInstance(): Moshi.Builder =
        Moshi.Builder()
            .add(LenientAdapterFactory())
            .add(DeviceTypeAdapter())
            .add(DateTime::class.java, IsoDateTimeAdapter.nullSafe())
            .addLast(KotlinJsonAdapterFactory())
}

private object IsoDateTimeAdapter : JsonAdapter<DateTime>() {
    override fun fromJson(reader: JsonReader): DateTime = DateTime(reader.nextString())
    override fun toJson(writer: JsonWriter, value: DateTime?) {
        writer.value(value?.toString())
    }
}
