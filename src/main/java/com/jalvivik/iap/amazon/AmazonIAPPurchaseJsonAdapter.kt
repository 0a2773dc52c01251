/*
 * Reads and writes AmazonIAPPurchase as a JSON object for Moshi, handing each field to a per-type
 * adapter taken from the Moshi instance at construction. fromJson collects the fields into locals
 * and records in a bitmask which of the two defaultable fields, isCancelled and skus, were
 * present. It then calls the primary constructor directly, or, when a default is needed, calls the
 * Kotlin defaults constructor, which is looked up once by reflection and cached. toJson writes all
 * seven properties in a fixed order.
 */
package com.jalvivik.iap.amazon

import com.jalnovo.iap.IapProductType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION")
class AmazonIAPPurchaseJsonAdapter(moshi: Moshi) : JsonAdapter<AmazonIAPPurchase>() {
    /**
     * The index of each name here is the value selectName returns, so this order must match the
     * branches of the when in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "originalJson", "productType", "sku", "receiptId", "userId", "isCancelled",
        "skus"
    )
    /**
     * One String adapter serves all five string fields; the last argument only names the property
     * in error messages.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "originalJson")
    private val iapProductTypeAdapter: JsonAdapter<IapProductType> =
        moshi.adapter(IapProductType::class.java, emptySet(), "productType")
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "isCancelled")
    /**
     * List<String> needs a parameterized Type, because List::class.java alone carries no element
     * type.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                String::class.java
            ), emptySet(), "skus"
        )

    override fun toString(): String = "GeneratedJsonAdapter(AmazonIAPPurchase)"

    /**
     * Volatile, so a constructor looked up by one thread is seen by the others; two concurrent
     * first calls may both look it up, and either result may be stored.
     */
    @Volatile
    private var constructorRef: Constructor<AmazonIAPPurchase>? = null

    override fun fromJson(reader: JsonReader): AmazonIAPPurchase {
        var originalJson: String? = null
        var productType: IapProductType? = null
        var sku: String? = null
        var receiptId: String? = null
        var userId: String? = null
        var isCancelled: Boolean? = false
        // All bits set means every defaultable parameter still needs its default; bit 5 is
        // isCancelled and bit 6 is skus, matching their parameter positions.
        var mask0 = -1
        var skus: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A result of -1 means the name is not in options, so both its name and its value are
            // skipped and unknown keys are ignored; a repeated key overwrites the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // An explicit JSON null for a required field throws here, while a field that
                    // is absent is only detected after the object ends.
                    originalJson = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "originalJson",
                        "originalJson",
                        reader
                    )
                }

                1 -> {
                    productType = iapProductTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "productType",
                        "productType",
                        reader
                    )
                }

                2 -> {
                    sku = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "sku",
                        "sku",
                        reader
                    )
                }

                3 -> {
                    receiptId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "receiptId",
                        "receiptId",
                        reader
                    )
                }

                4 -> {
                    userId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "userId",
                        "userId",
                        reader
                    )
                }

                5 -> {
                    isCancelled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "isCancelled",
                        "isCancelled",
                        reader
                    )
                    // Clearing bit 5 (0x20) makes the defaults constructor use the value that was
                    // read instead of its false default.
                    mask0 = mask0 and 0x20.inv()
                }

                6 -> {
                    skus = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "skus",
                        "skus",
                        reader
                    )
                    // For example, JSON with isCancelled but no skus leaves mask0 at 0xffffffdf,
                    // so skus still gets its default, listOf(sku).
                    mask0 = mask0 and 0x40.inv()
                }
            }
        }
        reader.endObject()
        // 0xffffff9f is -1 with both 0x20 and 0x40 cleared, meaning both defaultable fields were
        // present and no default is needed.
        if (mask0 == 0xffffff9f.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return AmazonIAPPurchase(
                originalJson = originalJson ?: throw Util.missingProperty(
                    "originalJson",
                    "originalJson",
                    reader
                ),
                productType = productType ?: throw Util.missingProperty(
                    "productType",
                    "productType",
                    reader
                ),
                sku = sku ?: throw Util.missingProperty("sku", "sku", reader),
                receiptId = receiptId ?: throw Util.missingProperty("receiptId", "receiptId", reader),
                userId = userId ?: throw Util.missingProperty("userId", "userId", reader),
                isCancelled = isCancelled as Boolean,
                skus = skus as List<String>
            )
        }
        // Reflectively invoke the synthetic defaults constructor
        val localConstructor: Constructor<AmazonIAPPurchase> =
            this.constructorRef ?: AmazonIAPPurchase::class.java.getDeclaredConstructor(
                String::class.java,
                IapProductType::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Boolean::class.javaPrimitiveType,
                List::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // When skus was absent, the null passed for it is ignored because its mask bit is still
        // set; the final null fills the marker parameter.
        return localConstructor.newInstance(
            originalJson ?: throw Util.missingProperty(
                "originalJson",
                "originalJson",
                reader
            ),
            productType ?: throw Util.missingProperty(
                "productType",
                "productType",
                reader
            ),
            sku ?: throw Util.missingProperty("sku", "sku", reader),
            receiptId ?: throw Util.missingProperty("receiptId", "receiptId", reader),
            userId ?: throw Util.missingProperty("userId", "userId", reader),
            isCancelled,
            skus,
            mask0,
            null
        )
    }

    /**
     * A null value is rejected rather than written as JSON null; nullSafe() wraps the adapter so
     * that it accepts null.
     */
    override fun toJson(writer: JsonWriter, value_: AmazonIAPPurchase?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("originalJson")
        stringAdapter.toJson(writer, value_.originalJson)
        writer.name("productType")
        iapProductTypeAdapter.toJson(writer, value_.productType)
        writer.name("sku")
        stringAdapter.toJson(writer, value_.sku)
        writer.name("receiptId")
        stringAdapter.toJson(writer, value_.receiptId)
        writer.name("userId")
        stringAdapter.toJson(writer, value_.userId)
        writer.name("isCancelled")
        booleanAdapter.toJson(writer, value_.isCancelled)
        writer.name("skus")
        // skus is always written, so a round trip keeps a list that differs from listOf(sku).
        listOfStringAdapter.toJson(writer, value_.skus)
        writer.endObject()
    }
}
