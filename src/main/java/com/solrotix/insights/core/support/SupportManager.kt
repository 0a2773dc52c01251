/*
 * Generates random support tokens of the requested length from capital letters except O and digits
 * 1–9, plus random UUID strings.
 */
package com.solrotix.insights.core.support

import java.util.UUID

internal object SupportManager {

    @JvmStatic
    fun generateRandomSupportToken(length: Int): String {
        val characterPool = ('A'..'N') + ('P'..'Z') + ('1'..'9')

        return (1..length)
            .map { characterPool.random() }
            .joinToString("")
    }

    @JvmStatic
    fun generateSpoId(): String {
        return UUID.randomUUID().toString()
    }
}
