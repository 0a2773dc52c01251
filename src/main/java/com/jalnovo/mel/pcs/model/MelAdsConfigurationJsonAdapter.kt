/*
 * Converts MelAdsConfiguration to and from JSON in the shape Moshi code generation produces,
 * handling only the metadata and document keys and delegating each to an adapter from the supplied
 * Moshi instance. While reading, a bitmask records which keys appeared. That mask then decides
 * between the plain constructor and the Kotlin default-argument constructor, which is found by
 * reflection and cached. The namespace is never read or written.
 */
package com.jalnovo.mel.pcs.model

import com.jalnovo.mel.pcs.constant.PcsNamespace
import com.jalnovo.mel.pcs.model.MelAdsConfiguration.Document
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MelAdsConfigurationJsonAdapter(moshi: Moshi) : JsonAdapter<MelAdsConfiguration>() {
    private val options: JsonReader.Options = JsonReader.Options.of("metadata", "document")
    private val pcsMetadataAdapter: JsonAdapter<PcsMetadata> =
        moshi.adapter(PcsMetadata::class.java, emptySet(), "metadata")
    private val documentAdapter: JsonAdapter<Document> =
        moshi.adapter(Document::class.java, emptySet(), "document")

    @Volatile
    private var constructorRef: Constructor<MelAdsConfiguration>? = null

    override fun fromJson(reader: JsonReader): MelAdsConfiguration {
        var metadata: PcsMetadata? = null
        var document: Document? = null
        // Each set bit marks a constructor parameter that still needs its default: bit 0 is
        // namespace, bit 1 is metadata and bit 2 is document. Starting at -1 marks all of them as
        // defaulted until their key is read.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped along with their values, so extra fields in the
                    // payload don't fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    metadata = pcsMetadataAdapter.fromJson(reader)
                    if (metadata == null) {
                        // An explicit JSON null is rejected rather than replaced by the default.
                        throw Util.unexpectedNull("metadata", "metadata", reader)
                    }
                    mask = mask and 0x00000002.inv()
                }
                1 -> {
                    document = documentAdapter.fromJson(reader)
                    if (document == null) {
                        throw Util.unexpectedNull("document", "document", reader)
                    }
                    mask = mask and 0x00000004.inv()
                }
            }
        }
        reader.endObject()
        // Both metadata and document were read; only the namespace needs its default
        return if (mask == 0x00000006.inv()) {
            MelAdsConfiguration(
                metadata = metadata!!,
                document = document!!
            )
        } else {
            // For example, a payload with only document leaves mask at -5 with bit 1 still set, so
            // this constructor substitutes a default PcsMetadata. Concurrent callers may each
            // perform the lookup, which only repeats the same result.
            val localConstructor = constructorRef ?: MelAdsConfiguration::class.java.getDeclaredConstructor(
                PcsNamespace::class.java,
                PcsMetadata::class.java,
                Document::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            // The null namespace is harmless because bit 0 of the mask stays set, so the
            // constructor applies its default.
            localConstructor.newInstance(
                null,
                metadata,
                document,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: MelAdsConfiguration?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("metadata")
        pcsMetadataAdapter.toJson(writer, value_.metadata)
        writer.name("document")
        documentAdapter.toJson(writer, value_.document)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(MelAdsConfiguration)"
}
