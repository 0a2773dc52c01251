/*
 * Implements Mvi with coroutines. intent launches a block on the caller's scope plus the given
 * dispatcher and optional handler, and that block calls reduce to replace the state or sideEffect
 * to emit a one-off effect; both of these switch to the scope's own context. State lives in a
 * MutableStateFlow, exposed through a wrapper that runs initialIntent on the first collection and
 * reconnectIntent on every later one.
 */
package com.solrotix.mvi

import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

class DefaultMviViewModel<S>(
    defaultViewState: S,
    private val scope: CoroutineScope,
    intentDispatcher: CoroutineDispatcher,
    coroutineExceptionHandler: CoroutineExceptionHandler? = null,
    private val reconnectIntent: () -> Unit = {},
    private val initialIntent: () -> Unit = {}
) : Mvi<S> {

    // Cancelling the caller's scope also cancels running intents; a null handler adds nothing to
    // the context.
    private val intentScope = scope + intentDispatcher + (coroutineExceptionHandler.let { it } ?: EmptyCoroutineContext)

    // Cleared by the first collection of viewState, so it decides which of the two connect
    // callbacks runs.
    private var initialConnect = true

    // With no replay and no buffer, emit suspends until current collectors take the effect, and
    // nothing is kept when none are collecting.
    private val _sideEffect: MutableSharedFlow<MviSideEffect> = MutableSharedFlow()
    override val sideEffect: Flow<MviSideEffect> = _sideEffect

    private val _viewState: MutableStateFlow<S> = MutableStateFlow(defaultViewState)
    override val viewState: StateFlow<S> = _viewState.onSubscribe {
        if (initialConnect) {
            initialConnect = false
            initialIntent()
        } else {
            reconnectIntent()
        }
    }

    @MviDsl
    override fun intent(result: suspend Mvi<S>.() -> Unit): Job {
        if (DEBUG) println("intent = ${result.javaClass.enclosingMethod?.name.orEmpty()}")

        return intentScope.launch {
            result.invoke(this@DefaultMviViewModel)
        }
    }

    @MviDsl
    override suspend fun sideEffect(effects: (state: S) -> MviSideEffect) {
        withContext(scope.coroutineContext) {
            if (DEBUG) println("sideEffect = $sideEffect")

            // The effect is built from the state at the moment it is emitted.
            _sideEffect.emit(effects.invoke(_viewState.value))
        }
    }

    @MviDsl
    override suspend fun reduce(reducer: (state: S) -> S) {
        withContext(scope.coroutineContext) {
            // The new state is the reducer applied to the current value; for example, a counter at
            // 3 with { it + 1 } becomes 4.
            _viewState.update { reducer.invoke(_viewState.value) }

            if (DEBUG) println("viewState = ${_viewState.value}")
        }
    }
}

internal const val DEBUG = true

/** Wraps this flow so that [onSubscribe] runs each time a collector subscribes. */
internal fun <T> StateFlow<T>.onSubscribe(onSubscribe: () -> Unit): StateFlow<T> {
    val thisOnSubscribe = this
    return object : StateFlow<T> {
        override val replayCache: List<T>
            get() = thisOnSubscribe.replayCache

        override val value: T
            get() = thisOnSubscribe.value

        /**
         * Runs the callback once for each collect call before delegating; collecting the wrapped
         * StateFlow never returns.
         */
        override suspend fun collect(collector: FlowCollector<T>): Nothing {
            onSubscribe.invoke()
            thisOnSubscribe.collect(collector)
        }
    }
}
