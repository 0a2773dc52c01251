package com.fentatia.player.stream.config

/**
 * Returns config matcher value from setting.
 */
private fun Map<String, Any>.matcher(): String? = this["matcher"] as String?

/**
 * Returns config matcher list from setting.
 */
@Suppress("UNCHECKED_CAST")
fun Map<String, Any>.matcherList(): List<String> =
    this["matcherList"] as List<String>? ?: matcher()?.let { listOf(it) } ?: emptyList()

/**
 * Returns a list of subrules from setting.
 */
@Suppress("UNCHECKED_CAST")
internal fun Map<String, Any>.subRules(): List<Map<String, Any>> =
    this["rules"] as List<Map<String, Any>>? ?: emptyList()
