/*
 * Reads and writes AccountManagementResponse as a JSON object with four keys. fromJson maps each
 * key through options to an index and hands the value to the matching list or string adapter,
 * keeping the last value when a key repeats. toJson emits banners, sections, header and subheader
 * in that order. Every property is nullable, so a missing key or an explicit null leaves the field
 * null and never throws.
 */
package com.solrotix.android.paywall.api.accountmanagement.model.ott

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

@Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
class AccountManagementResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AccountManagementResponse>() {

    /**
     * Positions 0 to 3 here select the branches in fromJson, so reordering the names without
     * reordering the branches would assign values to the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("banners",
            "sections",
            "header",
            "subheader")

    private val nullableListOfBannerAdapter: JsonAdapter<List<Banner>?> =
            moshi.adapter<List<Banner>?>(Types.newParameterizedType(List::class.java,
            Banner::class.java), emptySet(), "banners")

    private val nullableListOfSubscriptionSectionAdapter: JsonAdapter<List<SubscriptionSection>?>
            = moshi.adapter<List<SubscriptionSection>?>(Types.newParameterizedType(List::class.java,
            SubscriptionSection::class.java), emptySet(), "sections")

    /**
     * One nullable string adapter serves both header and subheader.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter<String?>(String::class.java, emptySet(), "header")

    /**
     * 47 is the exact length of the result: 21 prefix characters, 25 for the type name and the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("AccountManagementResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): AccountManagementResponse {
        var banners: List<Banner>? = null
        var sections: List<SubscriptionSection>? = null
        var header: String? = null
        var subheader: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // For example, {"header":"Hi","extra":1} gives header "Hi", skips extra and leaves the
            // other three fields null.
            when (reader.selectName(options)) {
                0 -> banners = nullableListOfBannerAdapter.fromJson(reader)
                1 -> sections = nullableListOfSubscriptionSectionAdapter.fromJson(reader)
                2 -> header = nullableStringAdapter.fromJson(reader)
                3 -> subheader = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return AccountManagementResponse(
            banners = banners,
            sections = sections,
            header = header,
            subheader = subheader
        )
    }

    override fun toJson(writer: JsonWriter, value_: AccountManagementResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("banners")
        nullableListOfBannerAdapter.toJson(writer, value_.banners)
        writer.name("sections")
        nullableListOfSubscriptionSectionAdapter.toJson(writer, value_.sections)
        writer.name("header")
        nullableStringAdapter.toJson(writer, value_.header)
        writer.name("subheader")
        nullableStringAdapter.toJson(writer, value_.subheader)
        writer.endObject()
    }
}
