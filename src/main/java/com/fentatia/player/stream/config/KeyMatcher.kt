package com.fentatia.player.stream.config

/**
 * Matches a rule that is only a key, with no "=value" part: "BASE" always applies, "DATASAVER"
 * applies when the matcher is registered (data saver on). The comparison ignores case.
 */
class KeyMatcher(private val key: String) : RuleMatcher {

    override fun matches(rule: String): Boolean = rule.trim().equals(key, ignoreCase = true)

    override fun getHashKey(): String = key
}
