/*
 * Connects an MVI store to Android. A ViewModel creates a DefaultMviViewModel on its
 * viewModelScope. Views and composables read its state and side effects only while their lifecycle
 * is at least STARTED. Classic views pass callbacks to observe, and Compose reads both through
 * State.
 */
package com.solrotix.mvi

import android.annotation.SuppressLint
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Both intent callbacks capture savedStateHandle, so the store receives lambdas with no arguments.
 * DefaultMviViewModel decides when they run.
 */
fun <S> ViewModel.mviViewModel(
    defaultViewState: S,
    savedStateHandle: SavedStateHandle,
    intentDispatcher: CoroutineDispatcher = Dispatchers.Default,
    coroutineExceptionHandler: CoroutineExceptionHandler? = null,
    reconnectIntent: (SavedStateHandle) -> Unit = {},
    initialIntent: (SavedStateHandle) -> Unit = {}) : Mvi<S> =

    DefaultMviViewModel(
        defaultViewState,
        viewModelScope,
        intentDispatcher,
        coroutineExceptionHandler,
        { reconnectIntent.invoke(savedStateHandle) },
        { initialIntent.invoke(savedStateHandle) })

fun <S> Mvi<S>.observe(lifecycleOwner: LifecycleOwner,
            sideEffects: (suspend (side: MviSideEffect) -> Unit)? = null,
            state: (suspend (state: S) -> Unit)? = null) {
        lifecycleOwner.lifecycleScope.launch {
            // repeatOnLifecycle cancels both collectors when the owner drops below STARTED and
            // starts them again on the next start, so callbacks never run while the owner is
            // stopped.
            lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                state?.let { launch { viewState.collect(it) } }
                sideEffects?.let { launch { sideEffect.collect(it) } }
            }
        }
}

@Composable
fun <S> Mvi<S>.observeSideEffects(): State<MviSideEffect?> {
    val lifecycleOwner = LocalLifecycleOwner.current

    // Remembered per flow and owner, so recomposition reuses the same lifecycle-bound flow instead
    // of restarting collection.
    val sideEffectFlow =
        remember(sideEffect, lifecycleOwner) {
            sideEffect.flowWithLifecycle(lifecycleOwner.lifecycle, Lifecycle.State.STARTED)
        }

    // The value is null until the first side effect arrives, and afterwards holds the latest one.
    return sideEffectFlow.collectAsState(initial = null)
}

@SuppressLint("StateFlowValueCalledInComposition")
@Composable
fun <S> Mvi<S>.observeState(): State<S> {
    val lifecycleOwner = androidx.compose.ui.platform.LocalLifecycleOwner.current

    val viewStateFlow =
        remember(viewState, lifecycleOwner) {
            viewState.flowWithLifecycle(lifecycleOwner.lifecycle, Lifecycle.State.STARTED)
        }

    // Starts from the current value, so the first composition shows real state without waiting for
    // an emission.
    return viewStateFlow.collectAsState(initial = viewState.value)
}
