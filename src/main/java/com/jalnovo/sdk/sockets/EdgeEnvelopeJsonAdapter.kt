/*
 * Converts EdgeEnvelope to and from JSON with Moshi, handing each field to an adapter looked up
 * once at construction; the payload adapter comes from the single type argument. Reading walks the
 * object once, matches each key against a fixed name list, and records in a bitmask which
 * defaulted fields were present. That mask decides whether the envelope is built by a direct
 * constructor call or through Kotlin's default-arguments constructor, which is found by reflection
 * and cached. Writing emits all nine keys in a fixed order.
 */
package com.jalnovo.sdk.sockets

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.lang.reflect.Type
import java.util.UUID
import org.joda.time.DateTime

/**
 * types must hold exactly one entry, the type bound to DATA; the init block runs before the
 * adapter properties below, so a wrong count fails before types[0] is read.
 */
class EdgeEnvelopeJsonAdapter<DATA>(
    moshi: Moshi, types: Array<Type>
) : JsonAdapter<EdgeEnvelope<DATA>>() {

    init {
        require(types.size == 1) {
            "TypeVariable mismatch: Expecting ${1} type for generic type variables [DATA], but received ${types.size}"
        }
    }

    /**
     * The index of each name here is what selectName returns and what the when branches in
     * fromJson depend on, so adding or reordering names must keep both in step.
     */
    private val options = JsonReader.Options.of(
        "data", "id", "type", "schemaUrl", "source", "time",
        "datacontenttype", "datacontentencoding", "subject"
    )
    /**
     * stringAdapter is shared by type, schemaUrl and source, and nullableStringAdapter by the
     * three optional strings.
     */
    private val dataAdapter = moshi.adapter<DATA>(types[0], emptySet(), "data")
    private val uuidAdapter = moshi.adapter<UUID>(UUID::class.java, emptySet(), "id")
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "type")
    private val dateTimeAdapter = moshi.adapter<DateTime>(DateTime::class.java, emptySet(), "time")
    private val nullableStringAdapter =
        moshi.adapter<String?>(String::class.java, emptySet(), "dataContentType")

    /**
     * Cached default-arguments constructor; volatile so a lookup made by one thread is seen by
     * others, and a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<EdgeEnvelope<DATA>>? = null

    override fun toString() = "GeneratedJsonAdapter(EdgeEnvelope)"

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): EdgeEnvelope<DATA> {
        // Set bits mark parameters that keep their default values
        var mask = -1
        var data: DATA? = null
        var id: UUID? = null
        var type: String? = null
        var schemaUrl: String? = null
        var source: String? = null
        var time: DateTime? = null
        var dataContentType: String? = null
        var dataContentEncoding: String? = null
        var subject: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    data = dataAdapter.fromJson(reader)
                    // A JSON null for any required field, data included, fails here at once
                    // instead of surfacing later as a missing property.
                    if (data == null) {
                        throw Util.unexpectedNull(
                            "data_",
                            "data",
                            reader
                        )
                    }
                }
                1 -> {
                    id = uuidAdapter.fromJson(reader)
                    if (id == null) {
                        throw Util.unexpectedNull(
                            "id", "id",
                            reader
                        )
                    }
                }
                2 -> {
                    type = stringAdapter.fromJson(reader)
                    if (type == null) {
                        throw Util.unexpectedNull(
                            "type", "type",
                            reader
                        )
                    }
                }
                3 -> {
                    schemaUrl = stringAdapter.fromJson(reader)
                    if (schemaUrl == null) {
                        throw Util.unexpectedNull(
                            "schemaUrl",
                            "schemaUrl",
                            reader
                        )
                    }
                }
                4 -> {
                    source = stringAdapter.fromJson(reader)
                    if (source == null) {
                        throw Util.unexpectedNull(
                            "source",
                            "source",
                            reader
                        )
                    }
                }
                5 -> {
                    time = dateTimeAdapter.fromJson(reader)
                    if (time == null) {
                        throw Util.unexpectedNull(
                            "time", "time",
                            reader
                        )
                    }
                    // time has a default, yet an explicit JSON null still throws above; only a
                    // present, non-null value clears bit 0x20, which belongs to parameter index 5.
                    mask = mask and 0x20.inv()
                }
                // Unlike time, the optional strings accept null: a key present with null still
                // clears its bit, so "datacontenttype": null yields a null field rather than the
                // UTF-8 JSON default.
                6 -> {
                    dataContentType = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x40.inv()
                }
                7 -> {
                    dataContentEncoding = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x80.inv()
                }
                8 -> {
                    subject = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x100.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys are dropped along with their values, so extra attributes do not
                    // make parsing fail.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -481 is -1 with bits 0x20, 0x40, 0x80 and 0x100 (sum 480) cleared, meaning all four
        // defaulted fields appeared in the JSON and no default is needed, so the primary
        // constructor is called directly.
        if (mask == -481) {
            if (data == null) {
                throw Util.missingProperty("data_", "data", reader)
            } else if (id == null) {
                throw Util.missingProperty("id", "id", reader)
            } else if (type == null) {
                throw Util.missingProperty("type", "type", reader)
            } else if (schemaUrl == null) {
                throw Util.missingProperty("schemaUrl", "schemaUrl", reader)
            } else if (source == null) {
                throw Util.missingProperty("source", "source", reader)
            } else {
                return EdgeEnvelope(
                    data,
                    id!!,
                    type!!,
                    schemaUrl!!,
                    source!!,
                    time!!,
                    dataContentType,
                    dataContentEncoding,
                    subject
                )
            }
        }
        // Otherwise at least one default is needed: for example, JSON without time leaves 0x20
        // set, and the constructor then substitutes DateTime.now() for the null time passed in.
        var ctor = constructorRef
        if (ctor == null) {
            // The parameter list mirrors the primary constructor with DATA erased to Any, followed
            // by the int mask and the marker type that this constructor signature requires.
            @Suppress("UNCHECKED_CAST")
            ctor = EdgeEnvelope::class.java.getDeclaredConstructor(
                Any::class.java, UUID::class.java,
                String::class.java, String::class.java, String::class.java, DateTime::class.java,
                String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ) as Constructor<EdgeEnvelope<DATA>>
            constructorRef = ctor
        }
        // Required fields are checked again here because the mask tracks only defaulted ones; the
        // trailing null fills the marker slot.
        return ctor!!.newInstance(
            data ?: throw Util.missingProperty("data_", "data", reader),
            id ?: throw Util.missingProperty("id", "id", reader),
            type ?: throw Util.missingProperty("type", "type", reader),
            schemaUrl ?: throw Util.missingProperty("schemaUrl", "schemaUrl", reader),
            source ?: throw Util.missingProperty("source", "source", reader),
            time, dataContentType, dataContentEncoding, subject,
            mask, null
        )
    }

    override fun toJson(writer: JsonWriter, value_: EdgeEnvelope<DATA>?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every field is written in declaration order, optional ones included; null optional
        // values go to the nullable adapter, which leaves their output to the writer's own null
        // handling.
        writer.beginObject()
        writer.name("data")
        dataAdapter.toJson(writer, value_.data)
        writer.name("id")
        uuidAdapter.toJson(writer, value_.id)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("schemaUrl")
        stringAdapter.toJson(writer, value_.schemaUrl)
        writer.name("source")
        stringAdapter.toJson(writer, value_.source)
        writer.name("time")
        dateTimeAdapter.toJson(writer, value_.time)
        writer.name("datacontenttype")
        nullableStringAdapter.toJson(writer, value_.dataContentType)
        writer.name("datacontentencoding")
        nullableStringAdapter.toJson(writer, value_.dataContentEncoding)
        writer.name("subject")
        nullableStringAdapter.toJson(writer, value_.subject)
        writer.endObject()
    }

}
