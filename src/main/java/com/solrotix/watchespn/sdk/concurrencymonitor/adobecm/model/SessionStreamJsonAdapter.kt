/*
 * Reads and writes SessionStream JSON objects with Moshi. fromJson matches five known keys, skips
 * any others, and sets one mask bit per missing key. It calls the plain constructor when every key
 * is present. Otherwise it reflects the default-argument constructor, caches it in constructorRef,
 * and passes it the mask. toJson writes all five keys back in a fixed order.
 */
package com.solrotix.watchespn.sdk.concurrencymonitor.adobecm.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class SessionStreamJsonAdapter(moshi: Moshi) : JsonAdapter<SessionStream>() {
    /**
     * The list order gives the indices returned by selectName, and the when branches in fromJson
     * depend on them.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("terminationCode", "channel",
            "startedAt", "deviceName", "applicationName")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "terminationCode")

    /**
     * Set on the first object with a missing key and then reused; volatile so other threads see
     * the cached value.
     */
    @Volatile
    private var constructorRef: Constructor<SessionStream>? = null

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("SessionStream").append(')')
    }

    override fun fromJson(reader: JsonReader): SessionStream {
        var terminationCode: String? = null
        var channel: String? = null
        var startedAt: String? = null
        var deviceName: String? = null
        var applicationName: String? = null
        // Bits 0x1 to 0x10 are cleared as terminationCode through applicationName are read. An
        // explicit JSON null still clears its bit, because the key was present.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // terminationCode
                    terminationCode = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }

                1 -> {
                    // channel
                    channel = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }

                2 -> {
                    // startedAt
                    startedAt = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }

                3 -> {
                    // deviceName
                    deviceName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }

                4 -> {
                    // applicationName
                    applicationName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }

                -1 -> {
                    // Unknown name, skip.
                    reader.skipName()
                    // Unknown keys are dropped along with their whole value, so extra server
                    // fields do not cause a failure.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All five keys present gives ~0x1F = 0xffffffe0. If only channel and startedAt are
        // present, mask0 is 0xfffffff9; bits 0, 3 and 4 stay set, so those three get their null
        // defaults.
        return if (mask0 == 0xffffffe0.toInt()) {
            SessionStream(
                terminationCode = terminationCode,
                channel = channel,
                startedAt = startedAt,
                deviceName = deviceName,
                applicationName = applicationName
            )
        } else {
            // The parameters are the five Strings, the Int mask and the marker type; a change to
            // the data class's properties must be reflected here.
            val localConstructor: Constructor<SessionStream> = this.constructorRef ?:
                    SessionStream::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Fields that were never read are passed as null, and the set mask bits make the
            // constructor use the declared defaults instead.
            localConstructor.newInstance(
                terminationCode,
                channel,
                startedAt,
                deviceName,
                applicationName,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: SessionStream?) {
        // Callers that may pass null must use nullSafe(); this method rejects null with
        // NullPointerException.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("terminationCode")
        nullableStringAdapter.toJson(writer, value_.terminationCode)
        writer.name("channel")
        nullableStringAdapter.toJson(writer, value_.channel)
        writer.name("startedAt")
        nullableStringAdapter.toJson(writer, value_.startedAt)
        writer.name("deviceName")
        nullableStringAdapter.toJson(writer, value_.deviceName)
        writer.name("applicationName")
        nullableStringAdapter.toJson(writer, value_.applicationName)
        writer.endObject()
    }
}
