/*
 * Supplies AccountManagementViewModel through a saved-state factory. The framework provides the
 * SavedStateHandle, and the dependencies held by the factory are passed straight through.
 */
package com.solrotix.settings.ui.accountmanagement.core

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import com.solrotix.android.paywall.api.accountmanagement.AccountManagementApi
import com.solrotix.dss.core.session.JalviVikSession
import com.solrotix.framework.insights.signpostmanager.SignpostManager
import com.solrotix.settings.CommonSettingsProvider
import com.solrotix.settings.SubscriptionSettingsProvider
import kotlinx.coroutines.Dispatchers

/**
 * defaultArgs, when given, become the default values of the SavedStateHandle passed to create.
 */
class AccountManagementViewModelFactory(
    owner: SavedStateRegistryOwner,
    defaultArgs: Bundle? = null,
    private val commonSettingsProvider: CommonSettingsProvider,
    private val subscriptionSettingsProvider: SubscriptionSettingsProvider,
    private val jalviVikSession: JalviVikSession,
    private val accountManagementApi: AccountManagementApi,
    private val accountManagementAnalytics: AccountManagementAnalytics,
    private val signpostManager: SignpostManager,
) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {

    /**
     * Callers must request AccountManagementViewModel, since key and modelClass are ignored and
     * the result is cast unchecked to T. Each call builds a fresh default state and uses
     * Dispatchers.IO to handle intents.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(
        key: String,
        modelClass: Class<T>,
        handle: SavedStateHandle,
    ): T =
        AccountManagementViewModel(
            handle,
            UiAccountManagementState(),
            Dispatchers.IO,
            commonSettingsProvider,
            subscriptionSettingsProvider,
            jalviVikSession,
            accountManagementApi,
            accountManagementAnalytics,
            signpostManager,
        ) as T
}
