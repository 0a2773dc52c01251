/*
 * Runs startup initialization and publishes the outcome as a StateFlow of StartupUiState. At
 * construction it starts listening on the bus for the first DeepLinkMessage and keeps its link.
 * startup() resets the state to Loading, runs the initializer in viewModelScope and sets Success
 * with whatever link has arrived by then. Exceptions go to a handler that maps
 * StartupForceUpdateException to ForceUpdate and logs anything else before setting Error.
 */
package com.solrotix.startup.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solrotix.bus.Bus
import com.solrotix.deeplink.DeepLinkMessage
import com.solrotix.logging.LogLevel
import com.solrotix.logging.Loggable
import com.solrotix.logging.error
import com.solrotix.logging.isLoggableBuildType
import com.solrotix.logging.println
import com.solrotix.startup.StartupInitializer
import com.solrotix.startup.domain.StartupForceUpdateException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.rx2.awaitFirst

class StartupViewModel(
    private val startupInitializer: StartupInitializer,
    private val bus: Bus
) : ViewModel(), Loggable {
    /**
     * Set by the bus listener; it stays null if no deep link message arrives before initialization
     * finishes.
     */
    private var deepLink: String? = null

    private val _uiState = MutableStateFlow<StartupUiState>(StartupUiState.Loading)
    val uiState: StateFlow<StartupUiState> = _uiState.asStateFlow()

    init {
        viewModelScope.launch {
            // awaitFirst suspends until one message is emitted, so only the first deep link is
            // kept.
            val deepLinkMessage = bus.listen(DeepLinkMessage::class.java).awaitFirst()
            deepLink = deepLinkMessage.deepLink
        }
    }

    fun startup() {
        val startupTag = loggingTag
        if (isLoggableBuildType()) {
            println(LogLevel.DEBUG, startupTag, "Startup")
        }

        _uiState.value = StartupUiState.Loading

        // The handler runs only for exceptions thrown inside the launched coroutine; cancellation
        // of viewModelScope does not reach it.
        val coroutineExceptionHandler = CoroutineExceptionHandler { _, throwable ->
            _uiState.value = if (throwable is StartupForceUpdateException) {
                val forceUpdateTag = loggingTag
                if (isLoggableBuildType()) {
                    println(LogLevel.DEBUG, forceUpdateTag, "Initialization Required Force Update")
                }
                StartupUiState.ForceUpdate(throwable)
            } else {
                error("Initialization Failed", throwable)
                StartupUiState.Error
            }
        }

        viewModelScope.launch(coroutineExceptionHandler) {
            startupInitializer.initialize()

            val successTag = loggingTag
            if (isLoggableBuildType()) {
                println(LogLevel.DEBUG, successTag, "Initialization Succeeded")
            }

            _uiState.value = StartupUiState.Success(deepLink)
        }
    }
}
