/*
 * Contract for a state holder: intents launch blocks that may reduce the state or emit side
 * effects, seen through viewState and sideEffect.
 */
package com.solrotix.mvi

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

interface Mvi<S> {
    val sideEffect: Flow<MviSideEffect>

    val viewState: StateFlow<S>

    @MviDsl
    suspend fun reduce(reducer: (S) -> S)

    @MviDsl
    fun intent(result: suspend Mvi<S>.() -> Unit): Job

    @MviDsl
    suspend fun sideEffect(effects: (S) -> MviSideEffect)
}
