/*
 * Holds one event envelope: a typed payload plus id, type, schema URL, source and time, with
 * optional content type, encoding and subject. Time defaults to the moment of construction and
 * content type to JSON in UTF-8. Equality and hashing are written by hand so that the timestamp is
 * compared as an instant rather than by full DateTime equality.
 */
package com.jalnovo.sdk.sockets

import androidx.annotation.Keep
import com.jalnovo.sdk.internal.telemetry.EdgeEvent
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.lang.reflect.Type
import java.util.UUID
import org.joda.time.DateTime

@Keep
@JsonClass(generateAdapter = true)
data class EdgeEnvelope<DATA>(
    val data: DATA,
    val id: UUID,
    val type: String,
    val schemaUrl: String,
    val source: String,
    val time: DateTime = DateTime.now(),
    @Json(name = "datacontenttype") val dataContentType: String? = "application/json; charset=utf-8",
    @Json(name = "datacontentencoding") val dataContentEncoding: String? = null,
    var subject: String? = null
) {

    /**
     * Returns the runtime class of the payload, or EdgeEvent when data is null.
     */
    fun dataType(): Type = data?.javaClass ?: EdgeEvent::class.java

    override fun equals(other: Any?): Boolean {
        return other is EdgeEnvelope<*> &&
                source == other.source &&
                time.isEqual(other.time) &&
                id == other.id &&
                type == other.type &&
                schemaUrl == other.schemaUrl &&
                data == other.data &&
                dataContentType == other.dataContentType &&
                dataContentEncoding == other.dataContentEncoding &&
                subject == other.subject
    }

    /**
     * Hashes time.millis to match isEqual in equals, so two times for the same instant in
     * different zones stay equal and hash alike; null optional fields add 0.
     */
    override fun hashCode(): Int {
        var result = ((((source.hashCode() * 31 + time.millis.hashCode()) * 31 + id.hashCode()) * 31 +
                type.hashCode()) * 31 + schemaUrl.hashCode()) * 31
        result = (result + (data?.hashCode() ?: 0)) * 31
        result = (result + (dataContentType?.hashCode() ?: 0)) * 31
        result = (result + (dataContentEncoding?.hashCode() ?: 0)) * 31
        return result + (subject?.hashCode() ?: 0)
    }
}
