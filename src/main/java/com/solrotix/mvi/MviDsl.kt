/*
 * As a DslMarker, it stops blocks marked with it from implicitly calling members of outer marked
 * receivers.
 */
package com.solrotix.mvi

@DslMarker
annotation class MviDsl
