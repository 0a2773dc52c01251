/*
 * Suspending startup work; throwing StartupForceUpdateException signals that an update is
 * required.
 */
package com.solrotix.startup

interface StartupInitializer {
    suspend fun initialize()
}
