package com.jalvivik.iap

import com.squareup.moshi.JsonClass

/**
 * Outcome of a market call: a numeric [response] code and a human readable [message].
 *
 * Codes: 0 success, 1 setup failed, 2 product query failed, 3 purchase query failed,
 * 5 invalid SKU, 6 purchase failed, 7 already purchased, 8 invalid request, 9 cancelled by the
 * user, 10 not supported, 11 setup already complete, 12 acknowledged, 13 acknowledge failed,
 * 14 consumed, 15 consume failed, -1 a response that could not be read.
 */
@JsonClass(generateAdapter = true)
data class IapResult(
    val response: Int,
    val message: String?
) {
    /** True for the codes that report a completed call: 0, 11, 12 and 14. */
    val isSuccess: Boolean
        get() = response in SUCCESS_CODES

    val isFailure: Boolean
        get() = !isSuccess

    companion object {
        private val SUCCESS_CODES = setOf(0, 11, 12, 14)
    }
}
