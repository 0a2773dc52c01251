/*
 * Converts the Document model to and from a JSON object with "live" and "vod" members, handing
 * each member to an adapter obtained from the given Moshi instance. fromJson accepts the members
 * in any order and skips unknown names. It records which members were read in a bit mask, and the
 * mask then picks either the direct constructor or a cached reflective defaults constructor.
 * toJson writes both members in a fixed order.
 */
package com.jalnovo.mel.pcs.model

import com.jalnovo.mel.pcs.model.MelAdsConfiguration.LiveConfig
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MelAdsConfiguration_DocumentJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MelAdsConfiguration.Document>() {

    /**
     * selectName returns index 0 for "live" and 1 for "vod", which match the when branches and the
     * mask bits 1 and 2.
     */
    private val options =
        JsonReader.Options.of("live", "vod")

    private val liveConfigAdapter =
        moshi.adapter<LiveConfig>(LiveConfig::class.java, emptySet(), "live")

    private val vodConfigAdapter =
        moshi.adapter<MelAdsConfiguration.VodConfig>(MelAdsConfiguration.VodConfig::class.java, emptySet(), "vod")

    @Volatile
    private var constructorRef: Constructor<MelAdsConfiguration.Document>? =
        null

    override fun toString(): String {
        return StringBuilder(50)
            .append("GeneratedJsonAdapter(")
            .append("MelAdsConfiguration.Document")
            .append(')')
            .toString()
    }

    override fun fromJson(reader: JsonReader): MelAdsConfiguration.Document {
        var liveConfig: LiveConfig? = null
        var vodConfig: MelAdsConfiguration.VodConfig? = null
        // A bit is cleared for each property read; properties with set bits get their defaults
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // A JSON null here throws the exception that Util.unexpectedNull builds, and a
                    // repeated key overwrites the earlier value.
                    liveConfig = liveConfigAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "live", "live", reader
                    )

                    mask0 = mask0 and 1.inv()
                }

                1 -> {
                    vodConfig = vodConfigAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "vod", "vod", reader
                    )

                    mask0 = mask0 and 2.inv()
                }

            }
        }
        reader.endObject()
        // When both bits are cleared, -1 becomes -4 and neither value is null. If only "live" was
        // read, the mask is -2 and the reflective branch runs.
        if (mask0 == -4) {
            return MelAdsConfiguration.Document(liveConfig!!, vodConfig!!)
        } else {
            // Kotlin's synthetic defaults constructor takes the values, the mask and a marker.
            // Each bit still set tells it to ignore the null passed for that parameter and use the
            // declared default.
            val localConstructor: Constructor<MelAdsConfiguration.Document> =
                this.constructorRef ?: MelAdsConfiguration.Document::class.java.getDeclaredConstructor(
                    LiveConfig::class.java,
                    MelAdsConfiguration.VodConfig::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            return localConstructor.newInstance(liveConfig, vodConfig, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: MelAdsConfiguration.Document?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("live")
        liveConfigAdapter.toJson(writer, value_.live)
        writer.name("vod")
        vodConfigAdapter.toJson(writer, value_.vod)
        writer.endObject()
    }
}
