/*
 * The three phases of the account management screen, which the view model moves between while
 * loading data.
 */
package com.solrotix.settings.ui.accountmanagement.core

sealed class AccountManagementScreenState {
    data object Ready : AccountManagementScreenState()
    data object Loading : AccountManagementScreenState()
    data object Error : AccountManagementScreenState()
}
