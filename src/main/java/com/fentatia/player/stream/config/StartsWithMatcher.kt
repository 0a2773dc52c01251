package com.fentatia.player.stream.config

/**
 * Determines whether a device property starts with the value in the rule string check.
 */
class StartsWithMatcher constructor(
        key: String,
        expectedString: String
) : WholeStringMatcher(key, expectedString) {

    override fun matches(rule: String): Boolean {
        return super.matches(rule) || startsWith(rule)
    }

    private fun startsWith(rule: String): Boolean {
        // Drops the key and the one character after it, so a rule shorter than key.length + 1
        // throws.
        val ruledKey = rule.substring(key.length + 1)

        // Needs a trailing '*' plus at least one other character. All trailing '*' are stripped
        // before the comparison.
        return ruledKey.endsWith("*") &&
                ruledKey.trimEnd('*').length >= 1 &&
                find.startsWith(rule.trimEnd('*'))
    }
}
