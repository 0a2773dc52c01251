package com.fentatia.player.stream.config

/**
 * Determines whether a device's build time is less than or equal to the maximum build time in the rule string check.
 */
internal class MaxBuildTimeMatcher(private val buildTime: Long) : RuleMatcher {
    override fun matches(rule: String): Boolean {
        return parseLessThanMax(rule)
    }

    /**
     * The bound is inclusive and compared as a Long: "MAXBUILDTIME=1000" matches build times up to
     * 1000. Text that does not parse as a Long returns false.
     */
    private fun parseLessThanMax(rule: String): Boolean {
        val ruleBreakdown = rule.substringAfter("$MAX_BUILD_TIME=")

        val maxBuildTime = ruleBreakdown.toLongOrNull()

        return if (maxBuildTime != null) (buildTime <= maxBuildTime) else false
    }

    override fun getHashKey(): String = MAX_BUILD_TIME

    companion object {
        const val MAX_BUILD_TIME = "MAXBUILDTIME"
    }
}
