/*
 * Reads and writes Product as a JSON object of eleven keys. Each field's value goes to an adapter
 * obtained once from the supplied Moshi instance, including adapters for ProductEntitlement lists,
 * Redeemed, SubscriberPeriod, Trial and BundleType. fromJson collects fields into local nullable
 * variables while walking the object in whatever key order it arrives, and builds the Product only
 * after the closing brace. Only sku, id and entitlements are required; the other keys may be
 * missing or null and reach the constructor as null. toJson writes all eleven keys in a fixed
 * order.
 */
package com.jalnovo.sdk.subscriber

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Extend [JsonAdapter] to simplify how an object is to be serialized and deserialized in [Moshi].
 */
internal class ProductJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Product>() {
    /**
     * A key's position here is its case number in fromJson's when block, so "entitlements" is 3
     * and "bundleType" is 10; inserting a key shifts every later case.
     */
    private val options: Options = Options.of(
            "sku",
            "id",
            "name",
            "entitlements",
            "categoryCodes",
            "redeemed",
            "bundle",
            "subscriptionPeriod",
            "earlyAccess",
            "trial",
            "bundleType")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "sku")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "id")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "name")
    /**
     * Moshi builds this for the parameterized List<ProductEntitlement> type and reads each array
     * element with the adapter it finds for ProductEntitlement.
     */
    private val listOfProductEntitlementAdapter: JsonAdapter<List<ProductEntitlement>> = moshi.adapter(
            Types.newParameterizedType(List::class.java, ProductEntitlement::class.java), emptySet(), "entitlements")
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter(
            Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "categoryCodes")
    private val nullableRedeemedAdapter: JsonAdapter<Redeemed?> = moshi.adapter(Redeemed::class.java, emptySet(), "redeemed")
    /**
     * Shared by the bundle and earlyAccess keys. Using the boxed Boolean type lets a JSON null
     * come through as Kotlin null instead of failing.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "bundle")
    private val nullableSubscriberPeriodAdapter: JsonAdapter<SubscriberPeriod?> = moshi.adapter(
            SubscriberPeriod::class.java, emptySet(), "subscriptionPeriod")
    private val nullableTrialAdapter: JsonAdapter<Trial?> = moshi.adapter(Trial::class.java, emptySet(), "trial")
    private val nullableBundleTypeAdapter: JsonAdapter<BundleType?> = moshi.adapter(BundleType::class.java, emptySet(), "bundleType")

    override fun toString(): String {
        val builder = StringBuilder(29)
        builder.append("GeneratedJsonAdapter(").append("Product").append(')')
        return builder.toString()
    }

    override fun fromJson(reader: JsonReader): Product {
        var sku: String? = null
        var productId: Long? = null
        var name: String? = null
        var entitlements: List<ProductEntitlement>? = null
        var categoryCodes: List<String>? = null
        var redeemed: Redeemed? = null
        var bundle: Boolean? = null
        var subscriptionPeriod: SubscriberPeriod? = null
        var earlyAccess: Boolean? = null
        var trial: Trial? = null
        var bundleType: BundleType? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys not in options are skipped together with their values, including any
                    // nested objects or arrays under them.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    sku = stringAdapter.fromJson(reader)
                    if (sku == null) {
                        throw Util.unexpectedNull("sku", "sku", reader)
                    }
                }
                1 -> {
                    productId = longAdapter.fromJson(reader)
                    if (productId == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
                2 -> name = nullableStringAdapter.fromJson(reader)
                // An explicit null list fails at once, but an empty array [] is accepted and
                // yields an empty list.
                3 -> {
                    entitlements = listOfProductEntitlementAdapter.fromJson(reader)
                    if (entitlements == null) {
                        throw Util.unexpectedNull("entitlements", "entitlements", reader)
                    }
                }
                4 -> categoryCodes = nullableListOfStringAdapter.fromJson(reader)
                5 -> redeemed = nullableRedeemedAdapter.fromJson(reader)
                6 -> bundle = nullableBooleanAdapter.fromJson(reader)
                7 -> subscriptionPeriod = nullableSubscriberPeriodAdapter.fromJson(reader)
                8 -> earlyAccess = nullableBooleanAdapter.fromJson(reader)
                9 -> trial = nullableTrialAdapter.fromJson(reader)
                10 -> bundleType = nullableBundleTypeAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // A required key absent from the input fails here, after the whole object has been
        // consumed. A null for one of these keys has already failed inside the loop.
        if (sku == null) {
            throw Util.missingProperty("sku", "sku", reader)
        }
        if (productId == null) {
            throw Util.missingProperty("id", "id", reader)
        }

        if (entitlements == null) {
            throw Util.missingProperty("entitlements", "entitlements", reader)
        }

        // This is a positional call, so the argument order must follow Product's constructor; for
        // example, productId goes second.
        return Product(sku, productId, name, entitlements, categoryCodes, redeemed, bundle, subscriptionPeriod, earlyAccess, trial, bundleType)
    }

    override fun toJson(writer: JsonWriter, value_: Product?) {
        if (value_ == null) {
            // A null value is refused; wrapping the adapter with nullSafe() writes JSON null
            // instead of reaching this method.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("sku")
        stringAdapter.toJson(writer, value_.sku)
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        // Null optional values are passed to their adapters unchanged. Whether a key with a null
        // value appears in the output depends on the writer's serializeNulls setting.
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("entitlements")
        listOfProductEntitlementAdapter.toJson(writer, value_.entitlements)
        writer.name("categoryCodes")
        nullableListOfStringAdapter.toJson(writer, value_.categoryCodes)
        writer.name("redeemed")
        nullableRedeemedAdapter.toJson(writer, value_.redeemed)
        writer.name("bundle")
        nullableBooleanAdapter.toJson(writer, value_.bundle)
        writer.name("subscriptionPeriod")
        nullableSubscriberPeriodAdapter.toJson(writer, value_.subscriptionPeriod)
        writer.name("earlyAccess")
        nullableBooleanAdapter.toJson(writer, value_.earlyAccess)
        writer.name("trial")
        nullableTrialAdapter.toJson(writer, value_.trial)
        writer.name("bundleType")
        nullableBundleTypeAdapter.toJson(writer, value_.bundleType)
        writer.endObject()
    }

}
