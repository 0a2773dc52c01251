/*
 * Converts Subscription objects to and from JSON objects using Moshi. Reading walks the object's
 * keys once, matches each key by its position in a fixed name table, hands the value to an adapter
 * for that type, and keeps the result in a nullable local. Once the object is closed, the required
 * fields are checked and the Subscription is built. Writing emits all twelve keys in one fixed
 * order. Each adapter is fetched from the Moshi instance once, at construction, and reused on
 * every call.
 */
package com.jalnovo.sdk.subscriber

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SubscriptionJsonAdapter(moshi: Moshi) : JsonAdapter<Subscription>() {
    /**
     * selectName returns a key's index in this list, and the when branches in fromJson rely on it;
     * for example "state" gives 2. Reordering or inserting a name without renumbering those
     * branches would send values into the wrong fields.
     */
    private val options = JsonReader.Options.of(
        "id",
        "groupId",
        "state",
        "isEntitled",
        "source",
        "product",
        "term",
        "cancellation",
        "stacking",
        "partner",
        "paymentProvider",
        "canCancel",
    )

    /**
     * One String adapter serves id, groupId and partner. The last argument only names the field
     * that Moshi reports if no adapter can be found.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "id")
    private val subscriptionStateAdapter =
        moshi.adapter<SubscriptionState>(SubscriptionState::class.java, emptySet(), "state")
    /**
     * java.lang.Boolean.TYPE is the primitive boolean class, and this adapter is shared by
     * isEntitled and canCancel.
     */
    private val booleanAdapter =
        moshi.adapter<Boolean>(java.lang.Boolean.TYPE, emptySet(), "isEntitled")
    private val subscriptionSourceAdapter =
        moshi.adapter<SubscriptionSource>(SubscriptionSource::class.java, emptySet(), "source")
    private val productAdapter =
        moshi.adapter<Product>(Product::class.java, emptySet(), "product")
    private val termAdapter = moshi.adapter<Term>(Term::class.java, emptySet(), "term")
    private val nullableCancellationAdapter =
        moshi.adapter<Cancellation?>(Cancellation::class.java, emptySet(), "cancellation")
    private val nullableStackingAdapter =
        moshi.adapter<Stacking?>(Stacking::class.java, emptySet(), "stacking")
    /**
     * paymentProvider is the only string that may be null; partner uses the non-null stringAdapter
     * and rejects null.
     */
    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "paymentProvider")

    /**
     * The capacity of 34 is exactly the length of "GeneratedJsonAdapter(Subscription)": 21 + 12 +
     * 1.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("Subscription").append(')')
    }

    override fun fromJson(reader: JsonReader): Subscription {
        reader.beginObject()
        // Every local starts as null, so after the loop a null in a required field means its key
        // never appeared.
        var id: String? = null
        var groupId: String? = null
        var state: SubscriptionState? = null
        var isEntitled: Boolean? = null
        var source: SubscriptionSource? = null
        var product: Product? = null
        var term: Term? = null
        var cancellation: Cancellation? = null
        var stacking: Stacking? = null
        var partner: String? = null
        var paymentProvider: String? = null
        var canCancel: Boolean? = null
        // If a key appears twice, the later value overwrites the earlier one.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for a required field fails at once with unexpectedNull,
                // before the rest of the object is read.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> groupId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("groupId", "groupId", reader)
                2 -> state = subscriptionStateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("state", "state", reader)
                3 -> isEntitled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isEntitled", "isEntitled", reader)
                4 -> source = subscriptionSourceAdapter.fromJson(reader) ?: throw Util.unexpectedNull("source", "source", reader)
                5 -> product = productAdapter.fromJson(reader) ?: throw Util.unexpectedNull("product", "product", reader)
                6 -> term = termAdapter.fromJson(reader) ?: throw Util.unexpectedNull("term", "term", reader)
                // For cancellation, an explicit null and a missing key both leave null, and
                // neither raises an error.
                7 -> cancellation = nullableCancellationAdapter.fromJson(reader)
                8 -> stacking = nullableStackingAdapter.fromJson(reader)
                9 -> partner = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("partner", "partner", reader)
                10 -> paymentProvider = nullableStringAdapter.fromJson(reader)
                11 -> canCancel = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("canCancel", "canCancel", reader)
                -1 -> {
                    // selectName does not consume a name it cannot match, so the name must be
                    // skipped first. skipValue then discards the whole value, including any nested
                    // object or array, which means unknown keys are tolerated.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // The closing brace is consumed before validation, so the reader already sits past this
        // object when an enclosing adapter continues.
        reader.endObject()
        // The required fields are checked in argument order and the first one missing throws. JSON
        // lacking both id and term reports only id.
        return Subscription(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            groupId = groupId ?: throw Util.missingProperty("groupId", "groupId", reader),
            state = state ?: throw Util.missingProperty("state", "state", reader),
            isEntitled = isEntitled ?: throw Util.missingProperty("isEntitled", "isEntitled", reader),
            source = source ?: throw Util.missingProperty("source", "source", reader),
            product = product ?: throw Util.missingProperty("product", "product", reader),
            term = term ?: throw Util.missingProperty("term", "term", reader),
            cancellation = cancellation,
            stacking = stacking,
            partner = partner ?: throw Util.missingProperty("partner", "partner", reader),
            paymentProvider = paymentProvider,
            canCancel = canCancel ?: throw Util.missingProperty("canCancel", "canCancel", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: Subscription?) {
        // A null value is rejected here; a caller that needs to write null must use a nullSafe()
        // wrapper.
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        // Keys are always written in this order, whatever order they had in the JSON that was
        // read.
        writer.name("id"); stringAdapter.toJson(writer, value_.id)
        writer.name("groupId"); stringAdapter.toJson(writer, value_.groupId)
        writer.name("state"); subscriptionStateAdapter.toJson(writer, value_.state)
        writer.name("isEntitled"); booleanAdapter.toJson(writer, value_.isEntitled)
        writer.name("source"); subscriptionSourceAdapter.toJson(writer, value_.source)
        writer.name("product"); productAdapter.toJson(writer, value_.product)
        writer.name("term"); termAdapter.toJson(writer, value_.term)
        writer.name("cancellation"); nullableCancellationAdapter.toJson(writer, value_.cancellation)
        writer.name("stacking"); nullableStackingAdapter.toJson(writer, value_.stacking)
        writer.name("partner"); stringAdapter.toJson(writer, value_.partner)
        writer.name("paymentProvider"); nullableStringAdapter.toJson(writer, value_.paymentProvider)
        writer.name("canCancel"); booleanAdapter.toJson(writer, value_.canCancel)
        writer.endObject()
    }
}
