package com.fentatia.player.stream.config

/**
 * Determines whether a device's Android API level is less than or equal to the value in the rule string check.
 */
internal class MaxApiLevelMatcher(private val apiLevel: Int) : RuleMatcher {

    override fun matches(rule: String): Boolean {
        return parseLessThanMax(rule)
    }

    /**
     * The bound is inclusive: "MAXANDROIDAPI=30" matches API 30 and below. A missing prefix leaves
     * the whole rule to parse, and non-numeric text returns false.
     */
    private fun parseLessThanMax(rule: String): Boolean {
        val ruleBreakdown = rule.substringAfter("$MAX_ANDROID_API=")

        val maxApiLevel = ruleBreakdown.toIntOrNull()

        return if (maxApiLevel != null) (apiLevel <= maxApiLevel) else false
    }

    override fun getHashKey() = MAX_ANDROID_API

    companion object {
        const val MAX_ANDROID_API = "MAXANDROIDAPI"
    }
}
