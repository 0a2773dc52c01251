/*
 * Holds the profile flags; only the notification flag is read here.
 */
package com.solrotix.fan

data class Profile(
        val hasNotificationPreferences: Boolean? = false,
        val useSortGlobal: Boolean? = false
)
