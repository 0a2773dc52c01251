/*
 * Shared card-click handler that ignores every CardClicked intent, for use where a click callback
 * is required.
 */
package com.solrotix.settings.ui.accountmanagement

import com.solrotix.settings.ui.accountmanagement.core.AccountManagementIntent

internal object NoOpCardClickListener : (AccountManagementIntent.CardClicked) -> Unit {
    override fun invoke(clicked: AccountManagementIntent.CardClicked) {
        /* no-op */
    }
}
