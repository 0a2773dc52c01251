/*
 * Holds a market code and market ID together with an accepted flag.
 */
package com.solrotix.oneid.data

data class OneIdMarket(
    val marketCode: String,
    val marketId: String,
    val accepted: Boolean
)
