@file:JvmName("SportKt")

package com.solrotix.fan

/**
 * Takes the first logo's href; null when logos is null or empty.
 */
val Sport.logo: String? get() = logos?.firstOrNull()?.href
