/*
 * Routes for startup outcomes: error, forced update with its cause, and success with an optional
 * deep link.
 */
package com.solrotix.startup

import com.solrotix.startup.domain.StartupForceUpdateException

interface StartupNavigator {
    suspend fun navigateError()
    suspend fun navigateForceUpdate(startupForceUpdateException: StartupForceUpdateException)
    suspend fun navigateSuccess(deepLink: String?)
}
