/*
 * Matches a rule only when all of it equals key=expectedString, ignoring case, and getHashKey
 * returns the key.
 */
package com.fentatia.player.stream.config

open class WholeStringMatcher(val key: String, expectedString: String) : RuleMatcher {
    protected val find: String

    init {
        find = key + "=" + expectedString
    }

    override fun matches(rule: String): Boolean {
        return rule.equals(find, ignoreCase = true)
    }

    override fun getHashKey(): String = key
}
