/*
 * Converts AdSlotData to and from JSON with Moshi. fromJson reads the three known keys, skips
 * unknown keys, and records in a bit mask which keys were present. If all three are present it
 * calls the primary constructor directly. Otherwise it calls a cached synthetic constructor that
 * fills in the Kotlin defaults for the missing fields. toJson always writes all three keys.
 */
package com.jalvivik.androidmediaplugin.qoe.ads.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class AdSlotDataJsonAdapter(moshi: Moshi) : JsonAdapter<AdSlotData>() {

    /**
     * The position of each name here becomes the index that selectName returns in fromJson: 0, 1
     * and 2.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("adMediaId", "slotNumber", "plannedLength")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "adMediaId")

    /**
     * One Int adapter serves both int fields.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "slotNumber")

    @Volatile
    private var constructorRef: Constructor<AdSlotData>? = null

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("AdSlotData").append(')')
    }

    override fun fromJson(reader: JsonReader): AdSlotData {
        // These zeros are only placeholders for the reflective call; the mask tells the
        // constructor to replace them with the declared defaults.
        var slotNumber: Int? = 0
        var plannedLength: Int? = 0
        var adMediaId: String? = null
        // All bits start set, and reading a key clears its bit: bit 0 for adMediaId, bit 1 for
        // slotNumber, bit 2 for plannedLength.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    adMediaId = stringAdapter.fromJson(reader)
                    // An explicit JSON null is rejected, whereas an absent key falls back to the
                    // default.
                    if (adMediaId == null) {
                        throw Util.unexpectedNull("adMediaId", "adMediaId", reader)
                    }
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    slotNumber = intAdapter.fromJson(reader)
                    if (slotNumber == null) {
                        throw Util.unexpectedNull("slotNumber", "slotNumber", reader)
                    }
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    plannedLength = intAdapter.fromJson(reader)
                    if (plannedLength == null) {
                        throw Util.unexpectedNull("plannedLength", "plannedLength", reader)
                    }
                    mask0 = mask0 and 0x4.inv()
                }
            }
        }
        reader.endObject()
        // 0xfffffff8 means that only the low three bits are cleared, so every key was read. If
        // only slotNumber was read, the mask is -1 and ~2, which is 0xfffffffd, and control takes
        // the reflective path.
        if (mask0 == 0xfffffff8.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return AdSlotData(
                    adMediaId = adMediaId as String,
                    slotNumber = slotNumber!!,
                    plannedLength = plannedLength!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<AdSlotData> = this.constructorRef ?:
            AdSlotData::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(
                    adMediaId,
                    slotNumber,
                    plannedLength,
                    mask0,
                    null
            )
        }
    }

    /**
     * A null value throws; callers must wrap the adapter in nullSafe() to write nulls.
     */
    override fun toJson(writer: JsonWriter, value_: AdSlotData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("adMediaId")
        stringAdapter.toJson(writer, value_.adMediaId)
        writer.name("slotNumber")
        intAdapter.toJson(writer, value_.slotNumber)
        writer.name("plannedLength")
        intAdapter.toJson(writer, value_.plannedLength)
        writer.endObject()
    }
}
