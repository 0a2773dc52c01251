/*
 * Drives the account management screen through an MVI store. After a reload or successful paywall
 * result, it sets Loading and emits FetchSkus. requestSubscriptions then takes a SKU-to-product
 * pricing map, calls the backend with the session token and platform header, and maps the response
 * into title, subtitle, banners and sections with state Ready, or sets Error on any exception.
 * Card clicks record analytics, then emit NavigateToPaywall when OneID is logged in and
 * NavigateToLogin otherwise. Every state change runs through mvi.reduce inside an mvi.intent
 * block, so the suspend helpers must be called from such a block.
 */
package com.solrotix.settings.ui.accountmanagement.core

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.jalvivik.iap.IapProduct
import com.solrotix.android.paywall.api.accountmanagement.AccountManagementApi
import com.solrotix.android.paywall.api.accountmanagement.model.ott.AccountManagementResponse
import com.solrotix.commerce.core.launcher.PaywallResult
import com.solrotix.commerce.cuento.toPaywallRequestBody
import com.solrotix.dss.core.session.JalviVikSession
import com.solrotix.framework.insights.signpostmanager.SignpostManager
import com.solrotix.logging.LogLevel
import com.solrotix.logging.Loggable
import com.solrotix.logging.isLoggableBuildType
import com.solrotix.logging.println
import com.solrotix.mvi.Mvi
import com.solrotix.mvi.mviViewModel
import com.solrotix.settings.CommonSettingsProvider
import com.solrotix.settings.SubscriptionSettingsProvider
import com.solrotix.settings.ui.accountmanagement.ui.UiSubscriptionBanner
import com.solrotix.settings.ui.accountmanagement.ui.UiSubscriptionCard
import com.solrotix.settings.ui.accountmanagement.ui.UiSubscriptionSection
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job

internal const val BACK_BUTTON = "ott.back.button"

internal const val ERROR_TITLE = "ott.error.title"

internal const val SUBSCRIPTIONS_ERROR_SUBTITLE = "ott.subscriptions.error.subtitle"

class AccountManagementViewModel(
    savedStateHandle: SavedStateHandle,
    initialViewState: UiAccountManagementState,
    intentDispatcher: CoroutineDispatcher,

    internal val commonSettingsProvider: CommonSettingsProvider,

    internal val subscriptionSettingsProvider: SubscriptionSettingsProvider,

    private val jalviVikSession: JalviVikSession,

    private val accountManagementApi: AccountManagementApi,

    internal val analyticsTracker: AccountManagementAnalytics,

    internal val signpostManager: SignpostManager,
) : ViewModel(), Loggable {

    /**
     * The trailing block given to mviViewModel calls fetchSkus, which sets Loading and emits
     * FetchSkus.
     */
    val mvi: Mvi<UiAccountManagementState> = mviViewModel(
        defaultViewState = initialViewState,
        savedStateHandle = savedStateHandle,
        intentDispatcher = intentDispatcher,
    ) {
        fetchSkus()
    }

    /**
     * Handles the result returned from the paywall.
     *
     * A reload or success triggers a request to fetch SKU's so we can pass linked pricing to account management;
     * a request exception shows the error state.
     */
    fun onPaywallResult(onPaywallResult: AccountManagementIntent.OnPaywallResult) {
        // The debug line logs only the result's class, and only in loggable build types.
        if (isLoggableBuildType()) {
            println(LogLevel.DEBUG, loggingTag, "onPaywallResult: ${onPaywallResult.result::class.java}")
        }

        // Reload and Success both refetch pricing and backend data. RequestException switches to
        // Error, and every other result leaves the state untouched.
        when (onPaywallResult.result) {
            PaywallResult.Reload, PaywallResult.Success -> {
                fetchSkus()
            }

            is PaywallResult.Error.RequestException -> {
                // showError suspends, so it has to run inside an intent block rather than directly
                // in this non-suspend method.
                mvi.intent {
                    showError(this)
                }
            }

            else -> {
                /** other results need no action **/
            }
        }
    }

    /**
     * Fetches backend data for the account management screen.
     *
     * The [screenState] will be modified accordingly.
     */
    private suspend fun fetchAccountManagementData(
        mvi: Mvi<UiAccountManagementState>,
        skuPricing: Map<String, IapProduct>,
    ) {
        // Loading is set here too, so a direct call to requestSubscriptions shows Loading even if
        // fetchSkus did not run first.
        showLoading(mvi)

        try {
            // The pricing map is turned into the request body, so the backend answer can reflect
            // the store's prices.
            val response = accountManagementApi.getOTTAccountManagement(
                jalviVikSession.getSessionToken(),
                jalviVikSession.platformHeaderValue(),
                skuPricing.toPaywallRequestBody())

            // One reduce replaces all content fields at once with state Ready. A null header or
            // subheader becomes an empty string.
            mvi.reduce {
                it.copy(
                    state = AccountManagementScreenState.Ready,
                    title = (response.header ?: ""),
                    subTitle = (response.subheader ?: ""),
                    banners = generateUiBannerMapData(response),
                    subscriptions = generateUiMapSubscriptionData(response)
                )
            }
        } catch (e: Exception) {
            // Only the state field changes to Error, so any title, banners and sections from an
            // earlier load stay in the state.
            showError(mvi)

            println(LogLevel.ERROR, loggingTag, "Failed to fetch subscriptions. ${e.cause}")
        }
    }

    /**
     * Shows Loading and asks the screen for SKU pricing; the fetch itself waits for
     * requestSubscriptions.
     */
    private fun fetchSkus() {
        mvi.intent {
            showLoading(this)
            sideEffect {
                AccountManagementSideEffect.FetchSkus
            }
        }
    }

    /**
     * Fetches backend data for the account management screen based on loaded [IapProduct] dependency.
     * The [UiAccountManagementState] will be modified accordingly.
     */
    fun requestSubscriptions(skuPricing: Map<String, IapProduct>): Job = mvi.intent {
        try {
            fetchAccountManagementData(this, skuPricing)
        } catch (e: Exception) {
            showError(this)

            println(LogLevel.ERROR, loggingTag, "Failed to fetch subscriptions. ${e.message}")
        }
    }

    /**
     * Handles CTA clicks from subscription cards.
     *
     * If the OneID user is logged out, a [AccountManagementSideEffect.NavigateToLogin]
     * side effect will be emitted.
     *
     * If the OneID user is logged in, a [AccountManagementSideEffect.NavigateToPaywall]
     * side effect will be emitted.
     */
    fun processCardClicked(cardClicked: AccountManagementIntent.CardClicked) = mvi.intent {
        // A missing analytics action is reported to the signpost manager instead, and navigation
        // still goes ahead.
        if (cardClicked.ctaAnalyticsAction != null) {
            analyticsTracker.trackCtaClicked(cardClicked.ctaAnalyticsAction)
        } else {
            signpostManager.appEvent("accountManagementViewModelMissingAnalyticsData")
        }

        // Login status alone decides the side effect. The card's requested action is parsed only
        // when the user is logged in.
        if (commonSettingsProvider.isOneIdLoggedIn()) {
            val data = subscriptionSettingsProvider.parseActionToPaywallRequestLauncherData(cardClicked.requestedAction)
            sideEffect { AccountManagementSideEffect.NavigateToPaywall(data) }
        } else {
            sideEffect { AccountManagementSideEffect.NavigateToLogin }
        }
    }

    /**
     * Null banners give an empty list, and each banner keeps only its text.
     */
    internal fun generateUiBannerMapData(data: AccountManagementResponse): List<UiSubscriptionBanner> {
        return data.banners?.map {
            UiSubscriptionBanner(it.text)
        } ?: listOf()
    }

    /**
     * Nulls collapse at both levels: null sections give an empty list, and a section with null
     * items keeps its title with no cards.
     */
    internal fun generateUiMapSubscriptionData(data: AccountManagementResponse): List<UiSubscriptionSection> {
        return data.sections?.map { data ->
            UiSubscriptionSection(
                title = data.title,
                subscriptionsCards = data.items?.map {
                    // Mapping also sends analytics. Each card with a block type tracks one event
                    // per call, so two sections of three typed cards send six events on every
                    // load.
                    it.ctaAnalyticsBlockType?.let { blockType ->
                        analyticsTracker.trackAccountBlockTypeEvent(blockType)
                    }

                    // A null description or logo becomes an empty string. CTA fields and the
                    // analytics fields are passed through unchanged.
                    UiSubscriptionCard(
                        title = it.title,
                        subtitle = it.subtitle,
                        description = it.description ?: "",
                        logoUrl = it.logo ?: "",
                        ctaText = it.ctaText,
                        ctaAction = it.ctaAction,
                        ctaAnalyticsAction = it.ctaAnalyticsAction,
                        ctaAnalyticsBlockType = it.ctaAnalyticsBlockType,
                    )
                } ?: listOf()
            )
        } ?: listOf()
    }

    private suspend fun showError(
        mvi: Mvi<UiAccountManagementState>,
    ) {
        updateScreenState(mvi, AccountManagementScreenState.Error)
    }

    private suspend fun showLoading(
        mvi: Mvi<UiAccountManagementState>,
    ) {
        updateScreenState(mvi, AccountManagementScreenState.Loading)
    }

    /**
     * Copies only the state field, so loaded content survives Loading and Error changes.
     */
    private suspend inline fun updateScreenState(
        mvi: Mvi<UiAccountManagementState>,
        newState: AccountManagementScreenState,
    ) {
        mvi.reduce {
            it.copy(
                state = newState
            )
        }
    }
}
