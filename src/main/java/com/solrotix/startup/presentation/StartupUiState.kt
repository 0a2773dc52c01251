/*
 * States the startup screen observes: Loading, Success with an optional deep link, Error, or
 * ForceUpdate holding the triggering exception.
 */
package com.solrotix.startup.presentation

import com.solrotix.startup.domain.StartupForceUpdateException

sealed class StartupUiState {
    object Loading : StartupUiState()
    data class Success(val deeplink: String?) : StartupUiState()
    object Error : StartupUiState()
    data class ForceUpdate(val startupForceUpdateException: StartupForceUpdateException) : StartupUiState()
}
