/*
 * Matches rules of the form AVAILABLERAM=<int> against the device's available RAM.
 */
package com.fentatia.player.stream.config

class AvailableRAMMatcher(private val availableRam: Int) : RuleMatcher {

    companion object {
        const val AVAILABLE_RAM = "AVAILABLERAM"
    }

    override fun matches(rule: String): Boolean = parseLessThanMax(rule)

    override fun getHashKey(): String = AVAILABLE_RAM

    /**
     * Parse a rule that looks like this AVAILABLERAM=<int>
     *
     * **/
    private fun parseLessThanMax(rule: String): Boolean {
        val versionToMatch = rule.substringAfter("$AVAILABLE_RAM=").toIntOrNull()
        // For example, with availableRam 500000 the rule AVAILABLERAM=600000 matches,
        // AVAILABLERAM=400000 does not, and zero RAM never matches.
        return versionToMatch != null && availableRam > 0 && availableRam <= versionToMatch
    }
}
