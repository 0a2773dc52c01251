/*
 * Holds an error reason read from a service response as a plain value, and compares, hashes and
 * prints it by code, description and data, so two reasons parsed from the same JSON are equal.
 */
package com.jalnovo.sdk.service

/**
 * Concrete implementation of [ErrorReason] that allows a foreign application to deserialize
 * error objects from services.
 *
 */
class DeserializedErrorReason(override val code: String,
                              override val description: String?,
                              override val data: Map<String, Any>?) : ErrorReason
{

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DeserializedErrorReason)return false

        if (code != other.code)return false
        if (description != other.description)return false
        if (data != other.data)return false

        return true
    }

    // The three fields are folded with multiplier 31, and a null description or data counts as 0,
    // which keeps the hash consistent with equals.
    override fun hashCode(): Int {
        var result = code.hashCode()
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (data?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "DeserializedErrorReason(code=$code, description=$description, data=$data)"
    }
}
