/*
 * Response body with result limit, offset, count, a client list, timestamp and status, each
 * nullable.
 */
package com.solrotix.account

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProviderInfoDto(
    var resultsLimit: Int?,
    var resultsOffset: Int?,
    var resultsCount: Int?,
    var clients: List<Client>?,
    var timestamp: String?,
    var status: String?
)
