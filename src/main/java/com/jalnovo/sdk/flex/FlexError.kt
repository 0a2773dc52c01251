/*
 * Models an error object from a flex response and turns it into a ServiceException.
 */
package com.jalnovo.sdk.flex

import androidx.annotation.Keep
import com.jalnovo.sdk.internal.service.ServiceError
import com.jalnovo.sdk.service.ServiceException
import com.squareup.moshi.JsonClass
import java.util.UUID

/**
 * Flex error object.
 */
@Keep
@JsonClass(generateAdapter = true)
class FlexError @JvmOverloads constructor(
    val id: String? = null,
    val status: String? = null,
    val name: String? = null,
    val message: String? = null,
    val timestamp: String? = null,
    val details: List<FlexErrorDetails>? = null
) {
    /**
     * Status is parsed as an integer, so "404" gives 404, a missing status gives 500 and a
     * non-numeric one throws NumberFormatException. Each detail becomes a ServiceError whose code
     * is "unavailable" when absent.
     */
    fun toServiceException(uuid: UUID): ServiceException {
        val errors = details?.map {
            ServiceError(it.code ?: "unavailable", it.issue)
        } ?: emptyList()

        return ServiceException.create(status?.toInt() ?: 500, uuid, errors)
    }

    @Keep
    @JsonClass(generateAdapter = true)
    class FlexErrorDetails @JvmOverloads constructor(
        val code: String? = null,
        val issue: String? = null
    )
}
