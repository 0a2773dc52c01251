package com.jalnovo.sdk.internal.service

import androidx.annotation.Keep
import com.jalnovo.sdk.service.ErrorReason
import com.squareup.moshi.JsonClass

/**
 * Service error message type.
 */
@JsonClass(generateAdapter = true)
@Keep
open class ServiceError @JvmOverloads constructor(
        override val code: String,
        override var description: String? = null,
        val reason: String? = null,
        override val data: Map<String, Any?>? = null
): ErrorReason {
    /**
     * Sets [description] equal to [reason] if [description] does not exist but [reason] does.
     */
    init {
        // A non-null description always wins; reason fills it only when description is null.
        // reason itself is kept unchanged.
        if (reason != null && description == null) {
            description = reason
        }
    }

    /**
     * Compares this to equality.
     */
    override fun equals(other: Any?): Boolean {
        // Equality and hashCode use code alone, so errors differing only in description, reason or
        // data compare equal.
        if (this === other) return true
        if (other !is ServiceError) return false
        if (code != other.code) return false
        return true
    }

    /**
     * Calculates hash code.
     */
    override fun hashCode(): Int = code.hashCode()

    /**
     * reason and data are left out of the text.
     */
    override fun toString(): String {
        return "(code='$code', description=$description)"
    }
}
