/*
 * Converts an ExternalActivationResult to and from a JSON object with refreshAccessToken,
 * resultStatus and error keys, using one adapter per type taken from the Moshi instance. fromJson
 * requires the first two keys and rejects null for them, while error may be null or absent. A mask
 * tracked during reading decides whether the result comes from the plain constructor or from a
 * reflectively found constructor that fills in error's default. toJson always writes all three
 * keys.
 */
package com.jalnovo.sdk.activation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class ExternalActivationResultJsonAdapter(moshi: Moshi) : JsonAdapter<ExternalActivationResult>() {
    /**
     * The key order here fixes the indexes 0, 1 and 2 that selectName returns in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("refreshAccessToken", "resultStatus", "error")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "refreshAccessToken")

    private val temporaryDefaultAccessActivationStatusAdapter:
            JsonAdapter<TemporaryDefaultAccessActivationStatus> =
            moshi.adapter(TemporaryDefaultAccessActivationStatus::class.java, emptySet(),
            "resultStatus")

    private val nullableThrowableAdapter: JsonAdapter<Throwable?> =
            moshi.adapter(Throwable::class.java, emptySet(), "error")

    public override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("ExternalActivationResult").append(')')
    }

    public override fun fromJson(reader: JsonReader): ExternalActivationResult {
        var refreshAccessToken: Boolean? = null
        var resultStatus: TemporaryDefaultAccessActivationStatus? = null
        var error: Throwable? = null
        // -1 has every bit set. Bit 4 stands for error, the third parameter, and is cleared only
        // when the error key is read, because a set bit tells the defaults constructor to use that
        // parameter's default.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> refreshAccessToken = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("refreshAccessToken", "refreshAccessToken", reader)
                1 -> resultStatus = temporaryDefaultAccessActivationStatusAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("resultStatus", "resultStatus", reader)
                2 -> {
                    error = nullableThrowableAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, any object that contains error, even as null, gives -1 and not 4 = -5 and
        // takes this direct path. Without error the mask stays -1 and the reflective branch runs.
        if (mask == -5) {
            return ExternalActivationResult(
                    refreshAccessToken = refreshAccessToken ?: throw Util.missingProperty(
                        "refreshAccessToken", "refreshAccessToken", reader),
                    resultStatus = resultStatus ?: throw Util.missingProperty("resultStatus",
                    "resultStatus", reader),
                    error = error
            )
        } else {
            // The lookup runs on first need and is stored in constructorRef for later calls to
            // reuse. Two threads racing here only repeat the lookup.
            val localConstructor = this.constructorRef
                    ?: ExternalActivationResult::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
                    TemporaryDefaultAccessActivationStatus::class.java, Throwable::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            // The arguments follow the parameter order of the lookup above: the two required
            // values, error, the mask, and null for the marker parameter.
            return localConstructor.newInstance(
                    refreshAccessToken ?: throw Util.missingProperty("refreshAccessToken",
                    "refreshAccessToken", reader),
                    resultStatus ?: throw Util.missingProperty("resultStatus", "resultStatus", reader),
                    error,
                    mask,
                    null
            )
        }
    }

    /**
     * Marked volatile so that a constructor stored by one thread is visible to readers on other
     * threads.
     */
    @Volatile
    private var constructorRef: Constructor<ExternalActivationResult>? = null

    public override fun toJson(writer: JsonWriter, value_: ExternalActivationResult?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("refreshAccessToken")
        booleanAdapter.toJson(writer, value_.refreshAccessToken)
        writer.name("resultStatus")
        temporaryDefaultAccessActivationStatusAdapter.toJson(writer, value_.resultStatus)
        writer.name("error")
        nullableThrowableAdapter.toJson(writer, value_.error)
        writer.endObject()
    }
}
