/*
 * Holds a parsed version's three numeric parts, each defaulting to zero.
 */
package com.solrotix.update

internal data class VersionNumber(
    val major: Int = 0,
    val minor: Int = 0,
    val patch: Int = 0
)
