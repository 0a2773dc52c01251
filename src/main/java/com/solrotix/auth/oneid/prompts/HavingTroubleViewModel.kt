/*
 * Turns the forgot-password click into a one-off navigation event that the fragment collects.
 */
package com.solrotix.auth.oneid.prompts

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solrotix.auth.oneid.NavAction
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

class HavingTroubleViewModel : ViewModel() {

    /**
     * With no replay or buffer, an emission with no active collector is dropped.
     */
    private val _navFlow = MutableSharedFlow<NavAction>()
    val navFlow: SharedFlow<NavAction> = _navFlow

    fun onForgotPasswordClicked(email: String) {
        viewModelScope.launch {
            _navFlow.emit(NavAction.NavigateToSentAnEmailScreen(email))
        }
    }
}
