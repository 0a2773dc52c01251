/*
 * Parses dotted version strings into VersionNumber values and decides whether a current version
 * falls below a required minimum. The comparison checks major, then minor, then patch, and stops
 * at the first part that differs.
 */
package com.solrotix.update

import kotlin.text.MatchResult

object VersionUtils {
    fun requiresMinVersionForceUpgrade(currentVersion: String, minVersion: String): Boolean {

        // Either parse throws IllegalArgumentException on a malformed string, so bad input fails
        // the call instead of returning false.
        val current = parseVersion(currentVersion)
        val min = parseVersion(minVersion)

        if (min.major > current.major) {
            return true
        } else if (min.major < current.major) {
            return false
        }

        // Example: current 2.3.1 against minimum 2.4.0 ties on major, then minimum minor 4 beats
        // 3, so the result is true.
        if (min.minor > current.minor) {
            return true
        } else if (min.minor < current.minor) {
            return false
        }

        if (min.patch > current.patch) {
            return true
        }

        // Equal versions end here and need no upgrade.
        return false

    }

}

/**
 * Exactly three numeric parts are required; an optional hyphen suffix such as -beta is matched but
 * ignored when comparing.
 */
private const val VERSION_NUMBER_REGEX =
    "(\\d+)\\.(\\d+)\\.(\\d+)(-\\w+)?"

private val versionRegex = VERSION_NUMBER_REGEX.toRegex()

private fun getGroupValue(result: MatchResult, position: Int): Int {
    return if (result.groupValues[position].isEmpty()) {
        0
    } else {
        // A part too large for Int makes toInt throw NumberFormatException.
        result.groupValues[position].toInt()
    }
}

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
