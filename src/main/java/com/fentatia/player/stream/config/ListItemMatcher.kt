package com.fentatia.player.stream.config

/**
 * Determines whether a device property matches a value in the rule string check.
 */
internal class ListItemMatcher(val key: String, private val expectedStrings: List<String>,
                               private val ignoreCase: Boolean = true) : RuleMatcher {

    /**
     * The key prefix is always matched case-insensitively, and the value is too by default. For
     * example, key "market" with rule "MARKET=us" matches an expected "US". An empty expected list
     * never matches.
     */
    override fun matches(rule: String): Boolean {
        val find = "$key="
        if (rule.startsWith(find, true)) {
            val substring = rule.substringAfterIgnoreCase(find)
            return expectedStrings.any { it.equals(substring, ignoreCase) }
        }
        return false
    }

    override fun getHashKey(): String = key

    // Returns a substring after a delimiter while ignoring casing.
    private fun String.substringAfterIgnoreCase(delimiter: String): String {
        val index = indexOf(delimiter, ignoreCase = true)
        return if (index == -1) this else substring(index + delimiter.length, length)
    }
}
