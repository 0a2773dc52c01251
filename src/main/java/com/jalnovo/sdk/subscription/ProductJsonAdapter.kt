/*
 * Turns Product to and from a JSON object with Moshi. fromJson collects the five keys into locals
 * in any order and skips unknown keys. Only sku is required before the Product is built. toJson
 * writes all five keys in a fixed order. One string adapter serves both name and partner. The list
 * adapters read their elements through whatever adapters this Moshi instance holds for
 * ProductEntitlement and String.
 */
package com.jalnovo.sdk.subscription

import com.jalnovo.sdk.subscriber.ProductEntitlement
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class ProductJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Product>() {
    /**
     * Each name's position is the number selectName returns, so the fromJson branches depend on
     * this order: sku 0, name 1, entitlements 2, categoryCodes 3, partner 4.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("sku", "name", "entitlements", "categoryCodes", "partner")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "sku")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "name")

    private val nullableListOfProductEntitlementAdapter: JsonAdapter<List<ProductEntitlement>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ProductEntitlement::class.java), emptySet(),
            "entitlements")

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "categoryCodes")

    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("Product").append(')')
    }

    override fun fromJson(reader: JsonReader): Product {
        var sku: String? = null
        var name: String? = null
        var entitlements: List<ProductEntitlement>? = null
        var categoryCodes: List<String>? = null
        var partner: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null sku fails at once with the field named. Nulls for the other four keys are
                // kept as null.
                0 -> sku = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sku", "sku", reader)
                1 -> name = nullableStringAdapter.fromJson(reader)
                2 -> entitlements = nullableListOfProductEntitlementAdapter.fromJson(reader)
                3 -> categoryCodes = nullableListOfStringAdapter.fromJson(reader)
                4 -> partner = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown keys are skipped with their whole value, so extra fields in a
                    // response do not stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example {"name":"x"} ends with sku still null and throws here, while {"sku":"a"}
        // yields a Product whose other four fields are null.
        return Product(
            sku = sku ?: throw Util.missingProperty("sku", "sku", reader),
            name = name,
            entitlements = entitlements,
            categoryCodes = categoryCodes,
            partner = partner
        )
    }

    /**
     * Null fields go through the nullable adapters, so whether their keys appear depends on the
     * writer's null setting.
     */
    override fun toJson(writer: JsonWriter, value_: Product?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("sku")
        stringAdapter.toJson(writer, value_.sku)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("entitlements")
        nullableListOfProductEntitlementAdapter.toJson(writer, value_.entitlements)
        writer.name("categoryCodes")
        nullableListOfStringAdapter.toJson(writer, value_.categoryCodes)
        writer.name("partner")
        nullableStringAdapter.toJson(writer, value_.partner)
        writer.endObject()
    }
}
