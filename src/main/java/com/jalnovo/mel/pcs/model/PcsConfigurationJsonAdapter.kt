/*
 * Converts PcsConfiguration to and from a JSON object whose only key, "ads", is read and written
 * by the MelAdsConfiguration adapter obtained from the same Moshi. fromJson records in a one-bit
 * mask whether "ads" appeared. If it did, fromJson calls the constructor directly; if not, it
 * caches a reflective defaults constructor so melAds falls back to MelAdsConfiguration.DEFAULT.
 */
package com.jalnovo.mel.pcs.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Moshi adapter for PcsConfiguration.
 */
class PcsConfigurationJsonAdapter(moshi: Moshi) : JsonAdapter<PcsConfiguration>() {

    private val options: JsonReader.Options = JsonReader.Options.of("ads")

    private val melAdsConfigurationAdapter: JsonAdapter<MelAdsConfiguration> =
        moshi.adapter(MelAdsConfiguration::class.java, emptySet(), "melAds")

    @Volatile
    private var constructorRef: Constructor<PcsConfiguration>? = null

    override fun fromJson(reader: JsonReader): PcsConfiguration {
        var melAds: MelAdsConfiguration? = null
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> { // "ads"
                    melAds = melAdsConfigurationAdapter.fromJson(reader)
                    if (melAds == null) {
                        // An explicit "ads": null throws; the message names the property melAds
                        // and the JSON key ads.
                        throw Util.unexpectedNull("melAds", "ads", reader)
                    }
                    mask = mask and 0x00000001.inv()
                }
                -1 -> {
                    // Any other key is skipped along with its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // 0xFFFFFFFE is -1 with bit 0 cleared, meaning "ads" was read and melAds is non-null.
        if (mask == 0xFFFFFFFE.toInt()) {
            return PcsConfiguration(melAds = melAds!!)
        }
        constructorRef = constructorRef ?: PcsConfiguration::class.java.getDeclaredConstructor(
            MelAdsConfiguration::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        )
        // Reached only when "ads" was absent: melAds is null and mask is still -1, and the set bit
        // 0 makes the constructor use the default instead of that null.
        return constructorRef!!.newInstance(melAds, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: PcsConfiguration?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("ads")
        melAdsConfigurationAdapter.toJson(writer, value_.melAds)
        writer.endObject()
    }

    override fun toString(): String =
        "GeneratedJsonAdapter(PcsConfiguration)"
}
