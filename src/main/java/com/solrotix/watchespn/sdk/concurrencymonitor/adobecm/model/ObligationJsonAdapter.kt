/*
 * Converts Obligation to and from a JSON object with four optional keys, using the same scheme as
 * the evaluation-result adapter. Each key is decoded by the adapter for its type, and a bit mask
 * records which keys were seen. Missing keys take their values from the defaults-aware
 * constructor, which is found by reflection and cached in constructorRef. One enum adapter serves
 * both action and doesntExist.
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
class ObligationJsonAdapter(moshi: Moshi) : JsonAdapter<Obligation>() {
    /**
     * The indices 0 to 3 returned by selectName follow this order and pick the when branch and the
     * mask bit 1, 2, 4 or 8.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("namespace", "action", "arguments", "doesntExist")

    private val nullableObligationNamespaceAdapter: JsonAdapter<ObligationNamespace?> =
        moshi.adapter(ObligationNamespace::class.java, emptySet(), "namespace")

    /**
     * Shared by action and doesntExist, which have the same ObligationAction type and therefore
     * the same wire names.
     */
    private val nullableObligationActionAdapter: JsonAdapter<ObligationAction?> =
        moshi.adapter(ObligationAction::class.java, emptySet(), "action")

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "arguments")

    @Volatile
    private var constructorRef: Constructor<Obligation>? = null

    override fun toString(): String =
        StringBuilder(32).append("GeneratedJsonAdapter(").append("Obligation").append(')').toString()

    override fun fromJson(reader: JsonReader): Obligation {
        reader.beginObject()
        var namespace: ObligationNamespace? = null
        var action: ObligationAction? = null
        var arguments: List<String>? = null
        var doesntExist: ObligationAction? = null
        // Each bit still set marks a parameter that keeps its default value.
        var mask0 = -1
        while (reader.hasNext()) {
            // An unknown key yields -1, and both its name and its value are skipped, so extra
            // fields in the payload are ignored.
            when (reader.selectName(options)) {
                0 -> {
                    namespace = nullableObligationNamespaceAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    action = nullableObligationActionAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    arguments = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    doesntExist = nullableObligationActionAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All properties were read, so the primary constructor is enough.
        if (mask0 == 0xfffffff0.toInt()) {
            return Obligation(namespace, action, arguments, doesntExist)
        }
        // Example: a payload with only action gives mask 0xFFFFFFFD, so namespace, arguments and
        // doesntExist take their declared defaults, which are all null.
        val localConstructor: Constructor<Obligation> = this.constructorRef
            ?: Obligation::class.java.getDeclaredConstructor(
                ObligationNamespace::class.java,
                ObligationAction::class.java,
                List::class.java,
                ObligationAction::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        return localConstructor.newInstance(namespace, action, arguments, doesntExist, mask0, null)
    }

    /**
     * Every key is written even when its value is null; whether null entries appear in the output
     * depends on the writer's setting for nulls.
     */
    override fun toJson(writer: JsonWriter, value_: Obligation?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("namespace")
        nullableObligationNamespaceAdapter.toJson(writer, value_.namespace)
        writer.name("action")
        nullableObligationActionAdapter.toJson(writer, value_.action)
        writer.name("arguments")
        nullableListOfStringAdapter.toJson(writer, value_.arguments)
        writer.name("doesntExist")
        nullableObligationActionAdapter.toJson(writer, value_.doesntExist)
        writer.endObject()
    }
}
