package com.fentatia.player.stream.config

/**
 * Determines whether a device's build time is greater than or equal to the minimum build time in the rule string check.
 */
internal class MinBuildTimeMatcher(private val buildTime: Long) : RuleMatcher {
    override fun matches(rule: String): Boolean {
        return parseGreaterThanMin(rule)
    }

    /**
     * The bound is inclusive and compared as a Long: "MINBUILDTIME=1000" matches build times of
     * 1000 and later. Text that does not parse as a Long returns false.
     */
    private fun parseGreaterThanMin(rule: String): Boolean {
        val ruleBreakdown = rule.substringAfter("$MIN_BUILD_TIME=")

        val minBuildTime = ruleBreakdown.toLongOrNull()

        return if (minBuildTime != null) (buildTime >= minBuildTime) else false
    }

    override fun getHashKey(): String = MIN_BUILD_TIME

    companion object {
        const val MIN_BUILD_TIME = "MINBUILDTIME"
    }
}
