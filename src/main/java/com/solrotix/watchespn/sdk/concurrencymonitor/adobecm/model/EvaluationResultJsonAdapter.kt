/*
 * Converts EvaluationResult to and from a JSON object with two optional list properties, and hands
 * each list to a Moshi adapter for its element type. fromJson accepts keys in any order and
 * records in a bit mask which ones appeared. It then calls the plain constructor, or, when a key
 * was absent, the defaults-aware constructor found by reflection and cached in constructorRef.
 * toJson always writes both names in a fixed order.
 */
package com.solrotix.watchespn.sdk.concurrencymonitor.adobecm.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION")
class EvaluationResultJsonAdapter(moshi: Moshi) : JsonAdapter<EvaluationResult>() {
    /**
     * selectName returns the position in this list, so this order must match the when branches in
     * fromJson: 0 is associatedAdvice and 1 is obligations.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("associatedAdvice", "obligations")

    private val nullableListOfAdviceAdapter: JsonAdapter<List<Advice>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Advice::class.java), emptySet(), "associatedAdvice")

    private val nullableListOfObligationAdapter: JsonAdapter<List<Obligation>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Obligation::class.java), emptySet(), "obligations")

    /**
     * Looked up on first need and reused on later calls; volatile so a reference stored by one
     * thread is seen by others, and a race between threads only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<EvaluationResult>? = null

    override fun toString(): String =
        StringBuilder(38).append("GeneratedJsonAdapter(").append("EvaluationResult").append(')').toString()

    override fun fromJson(reader: JsonReader): EvaluationResult {
        reader.beginObject()
        var associatedAdvice: List<Advice>? = null
        var obligations: List<Obligation>? = null
        // Each bit still set marks a parameter that keeps its default value.
        var mask0 = -1
        // A key given as JSON null still clears its bit, so an explicit null replaces the default,
        // and a repeated key overwrites the earlier value.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    associatedAdvice = nullableListOfAdviceAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    obligations = nullableListOfObligationAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All properties were read, so the primary constructor is enough.
        if (mask0 == 0xfffffffc.toInt()) {
            return EvaluationResult(associatedAdvice, obligations)
        }
        // Example: a payload with only obligations leaves mask 0xFFFFFFFE, which differs from
        // 0xFFFFFFFC, and the set bit 0 makes this constructor use the default for
        // associatedAdvice.
        val localConstructor: Constructor<EvaluationResult> = this.constructorRef
            ?: EvaluationResult::class.java.getDeclaredConstructor(
                List::class.java,
                List::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        return localConstructor.newInstance(associatedAdvice, obligations, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: EvaluationResult?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("associatedAdvice")
        nullableListOfAdviceAdapter.toJson(writer, value_.associatedAdvice)
        writer.name("obligations")
        nullableListOfObligationAdapter.toJson(writer, value_.obligations)
        writer.endObject()
    }
}
