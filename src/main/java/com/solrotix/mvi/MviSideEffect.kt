/*
 * Empty marker type for the one-off effects that sideEffect builds and emits.
 */
package com.solrotix.mvi

interface MviSideEffect
