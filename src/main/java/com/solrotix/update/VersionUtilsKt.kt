@file:JvmName("VersionUtilsKt")

package com.solrotix.update

import kotlin.text.MatchResult

/**
 * The whole string must match; a suffix like "-beta" is accepted but not kept.
 */
private const val VERSION_NUMBER_REGEX =
    "(\\d+)\\.(\\d+)\\.(\\d+)(-\\w+)?"

private val versionRegex = VERSION_NUMBER_REGEX.toRegex()

private fun getGroupValue(result: MatchResult, position: Int): Int {
    return if (result.groupValues[position].isEmpty()) {
        0
    } else {
        result.groupValues[position].toInt()
    }
}

/**
 * Digits too large for Int also throw, via toInt.
 */
@Throws(IllegalArgumentException::class)
internal fun parseVersion(version: String): VersionNumber {
    val result = versionRegex.matchEntire(version) ?: throw IllegalArgumentException(
        "Invalid version string [$version]"
    )
    return VersionNumber(
        major = getGroupValue(result, 1),
        minor = getGroupValue(result, 2),
        patch = getGroupValue(result, 3)
    )
}
