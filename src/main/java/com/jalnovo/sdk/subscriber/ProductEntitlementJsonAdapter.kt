/*
 * Converts ProductEntitlement to and from a JSON object with the keys id, name, desc and partner,
 * using Moshi's streaming reader and writer. The constructor asks the Moshi instance for a Long
 * adapter and for String adapters once, and fromJson and toJson pass each field's value to them.
 * Reading accepts keys in any order and ignores extra keys. It fails when id or name is absent or
 * null, while desc and partner may be absent or null.
 */
package com.jalnovo.sdk.subscriber

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Extend [JsonAdapter] to simplify how an object is to be serialized and deserialized in [Moshi].
 */
internal class ProductEntitlementJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ProductEntitlement>() {
    /**
     * selectName returns a key's position in this list, so this order must match cases 0 to 3 in
     * fromJson.
     */
    private val options: Options = Options.of("id", "name", "desc", "partner")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "id")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")
    /**
     * Serves both desc and partner, typed to allow null where stringAdapter does not.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "desc")

    override fun toString(): String {
        val builder = StringBuilder(40)
        builder.append("GeneratedJsonAdapter(").append("ProductEntitlement").append(')')
        return builder.toString()
    }

    override fun fromJson(reader: JsonReader): ProductEntitlement {
        var id: Long? = null
        var name: String? = null
        var desc: String? = null
        var partner: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are consumed with their values and dropped, so extra fields in
                    // the input do not fail the read.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = longAdapter.fromJson(reader)
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
                1 -> {
                    name = stringAdapter.fromJson(reader)
                    if (name == null) {
                        throw Util.unexpectedNull("name", "name", reader)
                    }
                }
                2 -> desc = nullableStringAdapter.fromJson(reader)
                3 -> partner = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // An explicit null was already rejected inside the loop, so these checks catch keys that
        // never appeared; for example, {"name":"x"} fails here for id.
        if (id == null) {
            throw Util.missingProperty("id", "id", reader)
        }
        if (name == null) {
            throw Util.missingProperty("name", "name", reader)
        }
        return ProductEntitlement(id, name, desc, partner)
    }

    override fun toJson(writer: JsonWriter, value_: ProductEntitlement?) {
        if (value_ == null) {
            // A null value is refused; wrapping the adapter with nullSafe() writes JSON null
            // instead of reaching this method.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("desc")
        nullableStringAdapter.toJson(writer, value_.desc)
        writer.name("partner")
        nullableStringAdapter.toJson(writer, value_.partner)
        writer.endObject()
    }

}
