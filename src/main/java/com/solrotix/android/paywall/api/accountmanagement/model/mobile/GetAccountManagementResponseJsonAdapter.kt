/*
 * Converts GetAccountManagementResponse to and from JSON with Moshi. Each of the four properties
 * is read by its own delegate adapter, picked through the name table, and a bit mask records which
 * names appeared. When all four appear, the primary constructor is used. Otherwise the Kotlin
 * defaults constructor is looked up once by reflection, cached, and given the mask so that absent
 * properties take their declared defaults. Writing emits all four names in a fixed order.
 */
package com.solrotix.android.paywall.api.accountmanagement.model.mobile

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GetAccountManagementResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetAccountManagementResponse>() {
    /**
     * The index order here matches the cases in fromJson: banners 0, subscriptionsSection 1,
     * purchaseOffersSection 2, footer 3. Reordering these names without changing the cases would
     * send values to the wrong property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("banners",
            "subscriptionsSection", "purchaseOffersSection", "footer")

    private val nullableListOfBannerAdapter: JsonAdapter<List<Banner>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Banner::class.java),
            emptySet(), "banners")

    private val nullableListOfSubscriptionsSectionAdapter:
            JsonAdapter<List<SubscriptionsSection>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
            SubscriptionsSection::class.java), emptySet(), "subscriptionsSection")

    private val nullableListOfOffersSectionAdapter: JsonAdapter<List<OffersSection>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, OffersSection::class.java),
            emptySet(), "purchaseOffersSection")

    private val footerAdapter: JsonAdapter<Footer> = moshi.adapter(Footer::class.java,
            emptySet(), "footer")

    /**
     * Caches the defaults constructor. Two threads may each look it up on first use, which only
     * repeats the reflection, since both get an equivalent constructor.
     */
    @Volatile
    private var constructorRef: Constructor<GetAccountManagementResponse>? = null

    override fun toString(): String = buildString(50) {
            append("GeneratedJsonAdapter(").append("GetAccountManagementResponse")
            append(')')
        }

    override fun fromJson(reader: JsonReader): GetAccountManagementResponse {
        var banners: List<Banner>? = null
        var subscriptionsSection: List<SubscriptionsSection>? = null
        var purchaseOffersSection: List<OffersSection>? = null
        var footer: Footer? = null
        // All bits start set. Each property found clears its bit (1, 2, 4 or 8), so a bit that is
        // still set means that property was absent.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the index into options, or -1 for a name not listed. A repeated
            // name is read again and the later value wins.
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null still clears the bit, so the property becomes null
                    // rather than its empty-list default.
                    banners = nullableListOfBannerAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    subscriptionsSection = nullableListOfSubscriptionsSectionAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    purchaseOffersSection = nullableListOfOffersSectionAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    // A JSON null footer throws here. Only an absent footer falls back to its
                    // default.
                    footer = footerAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("footer", "footer", reader)
                    mask0 = mask0 and 8.inv()
                }
                -1 -> {
                    // Unknown names are dropped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -1 with its low four bits cleared is -16, which means every property was present. For
        // example, if only footer is present, the mask is -1 and not 8 = -9, leaving bits 1, 2 and
        // 4 set so that the three lists use their defaults.
        return if (mask0 == -16) {
            GetAccountManagementResponse(
                banners = banners,
                subscriptionsSection = subscriptionsSection,
                purchaseOffersSection = purchaseOffersSection,
                footer = footer!!
            )
        } else {
            // Some properties were absent: use the synthetic defaults constructor with the mask
            val localConstructor: Constructor<GetAccountManagementResponse> =
                    this.constructorRef ?: GetAccountManagementResponse::class.java.getDeclaredConstructor(
                        List::class.java, List::class.java, List::class.java, Footer::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            // The last argument fills the marker slot of the synthetic constructor and is passed
            // as null. footer can be null here only while its bit is still set, so the default
            // replaces it.
            localConstructor.newInstance(
                banners,
                subscriptionsSection,
                purchaseOffersSection,
                footer,
                mask0,
                null
            )
        }
    }

    /**
     * Null lists are passed to their adapters as null. The footer cannot be null because of its
     * type.
     */
    override fun toJson(writer: JsonWriter, value_: GetAccountManagementResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("banners")
        nullableListOfBannerAdapter.toJson(writer, value_.banners)
        writer.name("subscriptionsSection")
        nullableListOfSubscriptionsSectionAdapter.toJson(writer, value_.subscriptionsSection)
        writer.name("purchaseOffersSection")
        nullableListOfOffersSectionAdapter.toJson(writer, value_.purchaseOffersSection)
        writer.name("footer")
        footerAdapter.toJson(writer, value_.footer)
        writer.endObject()
    }
}
