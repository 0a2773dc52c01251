package com.fentatia.player.stream.config

/**
 * Determines whether the Media3 version is greater than or equal to the version number provided by the rule string check.
 */
internal class MinMedia3VersionMatcher(private val version: Int) : RuleMatcher {
    override fun matches(rule: String): Boolean {
        // This uses toInt, so unlike the other bounds, a non-numeric value throws
        // NumberFormatException instead of returning false.
        val requiredVersion = rule.substringAfter("$MIN_MEDIA3_VERSION_INT=").toInt()

        return version >= requiredVersion
    }

    override fun getHashKey(): String = MIN_MEDIA3_VERSION_INT

    companion object {
        const val MIN_MEDIA3_VERSION_INT = "MIN_MEDIA3_VERSION_INT"
    }
}
