/*
 * Converts SocketsExtras to and from a JSON object holding a retry policy, an optional
 * event-buffer parameter object and an integer store size. fromJson records in a three-bit mask
 * which keys appeared. When all three did, it calls the constructor directly; otherwise it calls
 * Kotlin's cached default-argument constructor, so missing keys get the data class defaults.
 * toJson always writes all three keys.
 */
package com.jalnovo.sdk.internal.configuration

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class SocketsExtrasJsonAdapter(moshi: Moshi) : JsonAdapter<SocketsExtras>() {

    /** Cached synthetic constructor that fills in defaults for absent properties. */
    @Volatile
    private var constructorRef: Constructor<SocketsExtras>? = null

    private val options: JsonReader.Options = JsonReader.Options.of(
        "retryPolicy",
        "unacknowledgedEventBuffer",
        "messageDeduplicationStoreSize"
    )

    private val retryPolicyAdapter: JsonAdapter<RetryPolicy> = moshi.adapter(
        RetryPolicy::class.java,
        emptySet(),
        "retryPolicy"
    )

    /**
     * This is the only nullable adapter here, so a JSON null is accepted for this key alone.
     */
    private val nullableUnacknowledgedEventBufferParametersAdapter: JsonAdapter<UnacknowledgedEventBufferParameters?> = moshi.adapter(
        UnacknowledgedEventBufferParameters::class.java,
        emptySet(),
        "unacknowledgedEventBuffer"
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java,
        emptySet(),
        "messageDeduplicationStoreSize"
    )

    override fun fromJson(reader: JsonReader): SocketsExtras? {
        var retryPolicy: RetryPolicy? = null
        var unacknowledgedEventBuffer: UnacknowledgedEventBufferParameters? = null
        // This starts at 0 rather than null because the reflective call passes it to a primitive
        // int parameter, which cannot take null. When the key is absent, the mask makes the
        // constructor use the default 100 instead.
        var messageDeduplicationStoreSize: Int? = 0

        var mask: Int = -1

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    retryPolicy = retryPolicyAdapter.fromJson(reader)
                    if (retryPolicy == null) {
                        throw Util.unexpectedNull("retryPolicy", "retryPolicy", reader)
                    }
                    mask = mask and 1.inv()
                }
                1 -> {
                    // An explicit JSON null still clears bit 1, so the property becomes null; only
                    // an absent key yields the default UnacknowledgedEventBufferParameters().
                    unacknowledgedEventBuffer = nullableUnacknowledgedEventBufferParametersAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    messageDeduplicationStoreSize = intAdapter.fromJson(reader)
                    if (messageDeduplicationStoreSize == null) {
                        throw Util.unexpectedNull("messageDeduplicationStoreSize", "messageDeduplicationStoreSize", reader)
                    }
                    mask = mask and 4.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        // -8 is -1 with bits 0 to 2 cleared, meaning every key was read. Example: a body holding
        // only retryPolicy leaves mask -2, so the buffer and the store size take their defaults.
        return if (mask == -8) {
            // All properties were present
            SocketsExtras(
                retryPolicy!!,
                unacknowledgedEventBuffer,
                messageDeduplicationStoreSize!!
            )
        } else {
            // The first Integer.TYPE is messageDeduplicationStoreSize and the second is the
            // default mask. They are followed by the DefaultConstructorMarker slot, which receives
            // null below.
            val localConstructor: Constructor<SocketsExtras> = this.constructorRef
                ?: SocketsExtras::class.java.getDeclaredConstructor(
                    RetryPolicy::class.java,
                    UnacknowledgedEventBufferParameters::class.java,
                    Integer.TYPE,
                    Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            localConstructor.newInstance(
                retryPolicy,
                unacknowledgedEventBuffer,
                messageDeduplicationStoreSize,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: SocketsExtras?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("retryPolicy")
            retryPolicyAdapter.toJson(writer, value_.retryPolicy)
            writer.name("unacknowledgedEventBuffer")
            nullableUnacknowledgedEventBufferParametersAdapter?.toJson(writer, value_.unacknowledgedEventBuffer)
            writer.name("messageDeduplicationStoreSize")
            intAdapter.toJson(writer, value_.messageDeduplicationStoreSize)
            writer.endObject()
        }
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(SocketsExtras)".toString()
    }
}
