/*
 * Holds the state of a policy acceptance flow as an immutable snapshot.
 */
package com.solrotix.auth.oneid.prompts

data class PolicyAcceptanceState(
    val loading: Boolean = false,
    val updateSuccess: Boolean = false,
    val error: Throwable? = null,
    val loggedOut: Boolean = false
)
