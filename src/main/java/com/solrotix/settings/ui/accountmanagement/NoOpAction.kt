/*
 * Shared do-nothing callback for any required () -> Unit action.
 */
package com.solrotix.settings.ui.accountmanagement

internal object NoOpAction : () -> Unit {
    override fun invoke() {
        /* no-op */
    }
}
