package com.fentatia.player.stream.config

/**
 * Determines whether a device's Android API level is greater than or equal to the value in the rule string check.
 */
internal class MinApiLevelMatcher(private val apiLevel: Int) : RuleMatcher {
    override fun matches(rule: String): Boolean {
        return parseGreaterThanMin(rule)
    }

    /**
     * The bound is inclusive: "MINANDROIDAPI=24" matches API 24 and above. A missing prefix leaves
     * the whole rule to parse, and non-numeric text returns false.
     */
    private fun parseGreaterThanMin(rule: String): Boolean {
        val ruleBreakdown = rule.substringAfter("$MIN_ANDROID_API=")

        val maxApiLevel = ruleBreakdown.toIntOrNull()

        return if (maxApiLevel != null) (apiLevel >= maxApiLevel) else false
    }

    override fun getHashKey() = MIN_ANDROID_API

    companion object {
        const val MIN_ANDROID_API = "MINANDROIDAPI"
    }
}
