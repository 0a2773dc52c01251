/*
 * Pairs an optional team with an optional sport; both default to null.
 */
package com.solrotix.fan

data class Metadata(
    val team: Team? = null,
    val sport: Sport? = null
)
