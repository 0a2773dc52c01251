/*
 * Converts PlaybackSelectionAdTracking to and from a JSON object through Moshi. The constructor
 * resolves one child adapter per property from the given Moshi instance, and both fromJson and
 * toJson hand every value to them. fromJson reads the object key by key and skips unknown names.
 * It requires limitAdTrackingEnabled but lets the other two stay null, while toJson writes all
 * three keys in a fixed order.
 */
package com.jalnovo.sdk.media

import com.jalnovo.sdk.advertising.LimitAdTrackingEnabled
import com.jalnovo.sdk.advertising.PrivacyOptOut
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PlaybackSelectionAdTrackingJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PlaybackSelectionAdTracking>() {
    /**
     * The index of each name here is its case number in fromJson's when, so reordering this list
     * without renumbering those cases would send values to the wrong property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("limitAdTrackingEnabled",
            "deviceAdId",
            "privacyOptOut")

    private val limitAdTrackingEnabledAdapter: JsonAdapter<LimitAdTrackingEnabled> =
            moshi.adapter(LimitAdTrackingEnabled::class.java, emptySet(),
            "limitAdTrackingEnabled")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "deviceAdId")

    private val nullablePrivacyOptOutAdapter: JsonAdapter<PrivacyOptOut?> =
            moshi.adapter(PrivacyOptOut::class.java, emptySet(), "privacyOptOut")

    override fun toString(): String =
        buildString(49) {
            append("GeneratedJsonAdapter(").append("PlaybackSelectionAdTracking").append(')') }

    override fun fromJson(reader: JsonReader): PlaybackSelectionAdTracking {
        var limitAdTrackingEnabled: LimitAdTrackingEnabled? = null
        var deviceAdId: String? = null
        var privacyOptOut: PrivacyOptOut? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null here throws at once, whereas a missing key is caught after
                // the loop by missingProperty; a repeated key overwrites the earlier value.
                0 -> limitAdTrackingEnabled = limitAdTrackingEnabledAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("limitAdTrackingEnabled", "limitAdTrackingEnabled",
                                reader)
                1 -> deviceAdId = nullableStringAdapter.fromJson(reader)
                2 -> privacyOptOut = nullablePrivacyOptOutAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The name must be consumed by skipName first, because selectName leaves it
                    // unread when it returns -1; skipValue then drops the whole value, nested
                    // content included.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return PlaybackSelectionAdTracking(
                limitAdTrackingEnabled = limitAdTrackingEnabled
                        ?: throw Util.missingProperty("limitAdTrackingEnabled",
                                "limitAdTrackingEnabled", reader),
                deviceAdId = deviceAdId,
                privacyOptOut = privacyOptOut
        )
    }

    override fun toJson(writer: JsonWriter, value_: PlaybackSelectionAdTracking?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("limitAdTrackingEnabled")
        limitAdTrackingEnabledAdapter.toJson(writer, value_.limitAdTrackingEnabled)
        writer.name("deviceAdId")
        nullableStringAdapter.toJson(writer, value_.deviceAdId)
        writer.name("privacyOptOut")
        nullablePrivacyOptOutAdapter.toJson(writer, value_.privacyOptOut)
        writer.endObject()
    }
}
