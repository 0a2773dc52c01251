/*
 * Converts DefaultAccount objects to and from JSON objects with the keys accountId, identities and
 * attributes, and hands each value to an adapter taken from the Moshi instance at construction.
 * fromJson gathers the fields into locals and records in a bit mask which optional keys appeared.
 * It then builds the object either through the plain constructor or through a cached reflective
 * constructor that fills in the absent ones. toJson writes all three keys in a fixed order.
 */
package com.jalnovo.sdk.account

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.collections.emptySet

class DefaultAccountJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<DefaultAccount>() {
    /**
     * The order of these keys fixes the indices that selectName returns: 0 is accountId, 1 is
     * identities and 2 is attributes.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("accountId",
            "identities",
            "attributes")

    /**
     * The last argument only names the property for Moshi's error messages.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "accountId")

    private val listOfAccountIdentityAdapter: JsonAdapter<List<AccountIdentity>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, AccountIdentity::class.java),
            emptySet(), "identities")

    private val mapOfStringAnyAdapter: JsonAdapter<Map<String, Any>> =
            moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
            Any::class.java), emptySet(), "attributes")

    /**
     * Looked up on first need and then reused; concurrent first calls may each look it up, and
     * either result is kept.
     */
    @Volatile
    private var constructorRef: Constructor<DefaultAccount>? = null

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("DefaultAccount").append(')')
    }

    public override fun fromJson(reader: JsonReader): DefaultAccount? {
        var accountId: String? = null
        var identities: List<AccountIdentity>? = null
        var attributes: Map<String, Any>? = null
        // Every bit starts set, and bits 1 (value 2) and 2 (value 4) are cleared when identities
        // or attributes arrive; accountId has no bit because it is required.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are consumed along with their values so the loop can go on; a
                    // repeated known key simply overwrites the earlier value.
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null is rejected at once, while an absent accountId is only
                // caught after the loop, on either construction path.
                0 -> accountId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "accountId", "accountId", reader)
                1 -> {
                    identities = listOfAccountIdentityAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("identities", "identities", reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    attributes = mapOfStringAnyAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("attributes", "attributes", reader)
                    mask0 = mask0 and 4.inv()
                }
            }
        }
        reader.endObject()
        // -1 with bits 2 and 4 cleared is -7, so this path runs only when both identities and
        // attributes were read non-null, which is what makes the casts below hold.
        if (mask0 == -7) {
            @Suppress("UNCHECKED_CAST")
            return DefaultAccount(
                accountId = accountId ?: throw Util.missingProperty("accountId", "accountId",
                        reader),
                identities = identities as List<AccountIdentity>,
                attributes = attributes as Map<String, Any>,
            )
        } else {
            // Example: identities present and attributes absent leaves mask0 at -3; the
            // constructor that takes a trailing Int mask and marker receives it, and the bit 2
            // that is still set tells it to use the default for attributes.
            val localConstructor = this.constructorRef ?: DefaultAccount::class.java.getDeclaredConstructor(
                    String::class.java,
                    List::class.java,
                    Map::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(
                    accountId ?: throw Util.missingProperty("accountId", "accountId", reader),
                    identities,
                    attributes,
                    mask0,
                    null)
        }
    }

    public override fun toJson(writer: JsonWriter, value_: DefaultAccount?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All three keys are written on every call, in the same order as the read options.
        writer.beginObject()
        writer.name("accountId")
        stringAdapter.toJson(writer, value_.accountId)
        writer.name("identities")
        listOfAccountIdentityAdapter.toJson(writer, value_.identities)
        writer.name("attributes")
        mapOfStringAnyAdapter.toJson(writer, value_.attributes)
        writer.endObject()
    }
}
