/*
 * Enumerates advertising environments, each tied to a lowercase string, and resolves stored
 * strings back to constants.
 */
package com.solrotix.configuration.advertising

enum class AdvertisingEnvironment(private val value: String) {
    DEFAULT("default"),

    DEV("dev");

    companion object {
        private val valuesMap = AdvertisingEnvironment.values().associateBy { it.value }

        @JvmStatic
        fun getAdvertisingEnvironment(value: String) = valuesMap[value] ?: DEFAULT
    }
}
