/*
 * Shows the subscriptions settings page in one of two ways, chosen by a flag. One is a Compose
 * account management screen driven by an MVI view model. The other is a leanback guided step
 * fragment taken from the AccountState passed in the intent. View model side effects start the
 * paywall, start login or fetch SKUs, and paywall and login results are fed back to the view model
 * as paywall results. Any error opens a dialog activity and finishes this one.
 */
package com.solrotix.settings.ui.subscriptions

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.leanback.app.GuidedStepSupportFragment
import androidx.lifecycle.lifecycleScope
import com.solrotix.android.paywall.api.accountmanagement.AccountManagementApi
import com.solrotix.androidtv.ui.BannerDisplayFragment
import com.solrotix.androidtv.ui.DialogActivity
import com.solrotix.commerce.core.PaywallSkuPricingRepository
import com.solrotix.commerce.core.PaywallSkuRepository
import com.solrotix.commerce.core.launcher.PaywallLaunchRequestData
import com.solrotix.commerce.core.launcher.PaywallLauncher
import com.solrotix.commerce.core.launcher.PaywallResult
import com.solrotix.dss.core.session.JalviVikSession
import com.solrotix.framework.insights.signpostmanager.SignpostManager
import com.solrotix.logging.LogLevel
import com.solrotix.logging.isLoggableBuildType
import com.solrotix.logging.println
import com.solrotix.mvi.MviSideEffect
import com.solrotix.mvi.observe
import com.solrotix.mvi.observeState
import com.solrotix.settings.CommonSettingsProvider
import com.solrotix.settings.R
import com.solrotix.settings.SubscriptionSettingsProvider
import com.solrotix.settings.model.AccountState
import com.solrotix.settings.ui.accountmanagement.AccountManagementScreen
import com.solrotix.settings.ui.accountmanagement.core.AccountManagementAnalytics
import com.solrotix.settings.ui.accountmanagement.core.AccountManagementIntent
import com.solrotix.settings.ui.accountmanagement.core.AccountManagementSideEffect
import com.solrotix.settings.ui.accountmanagement.core.AccountManagementViewModel
import com.solrotix.settings.ui.accountmanagement.core.AccountManagementViewModelFactory
import com.solrotix.settings.ui.accountmanagement.di.AccountManagementSkuPricingRepository
import com.solrotix.settings.ui.accountmanagement.ui.UiAccountManagementScreen
import dagger.hilt.android.AndroidEntryPoint
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class SubscriptionsSetUpActivity : Hilt_SubscriptionsSetUpActivity() {

    companion object {
        /**
         * Page type reported to settingsProvider.displayPage when the activity is created.
         */
        private const val PAGE_TYPE_SUBSCRIPTIONS = "subscriptions"
        /**
         * Extras key written by createIntent and read back with getParcelableExtra in onCreate.
         */
        private const val ARG_ACCOUNT_STATE = "ARG_ACCOUNT_STATE"
        /**
         * Translation keys for the banner shown after a successful login result.
         */
        private const val ENTITLED_BANNER_TITLE = "ott.prepurchaseReg.entitled.bannerTitle"
        private const val ENTITLED_BANNER_SUB_TITLE = "ott.prepurchaseReg.entitled.bannerSubTitle"

        @JvmStatic
        fun createIntent(context: Context, accountState: AccountState?): Intent {
            return Intent(context, SubscriptionsSetUpActivity::class.java)
                .putExtra(ARG_ACCOUNT_STATE, accountState)
        }
    }

    @Inject
    lateinit var settingsProvider: CommonSettingsProvider
    @Inject
    lateinit var subscriptionSettingsProvider: SubscriptionSettingsProvider
    @Inject
    lateinit var jalviVikSession: JalviVikSession
    @Inject
    lateinit var accountManagementApi: AccountManagementApi
    @Inject
    lateinit var accountManagementAnalytics: AccountManagementAnalytics
    @Inject
    lateinit var paywallLauncher: PaywallLauncher
    @Inject
    lateinit var signpostManager: SignpostManager
    @Inject
    lateinit var paywallSkuRepository: PaywallSkuRepository
    /**
     * The qualifier selects the account management binding of the pricing repository rather than
     * any other one.
     */
    @Inject
    @AccountManagementSkuPricingRepository
    lateinit var paywallSkuPricingRepository: PaywallSkuPricingRepository

    /**
     * Created lazily on first access, so on the fragment path it is only built if a login or
     * paywall result reaches it; the factory also receives the intent extras.
     */
    private val accountManagementViewModel: AccountManagementViewModel by viewModels {
        AccountManagementViewModelFactory(
            this,
            intent.extras,
            settingsProvider,
            subscriptionSettingsProvider,
            jalviVikSession,
            accountManagementApi,
            accountManagementAnalytics,
            signpostManager,
        )
    }

    /**
     * Set in onCreate; while it is null, launchLogin does nothing.
     */
    private var activityResultLauncher: ActivityResultLauncher<Intent>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Hilt fills the injected fields during this call, so settingsProvider and the other
        // fields are only read after it.
        super.onCreate(savedInstanceState)
        settingsProvider.displayPage(PAGE_TYPE_SUBSCRIPTIONS)
        val accountState = intent.getParcelableExtra<AccountState>(ARG_ACCOUNT_STATE)

        // Registering here keeps it ahead of the STARTED state, which the activity result API
        // requires; it happens before the branch, so both screen paths get a launcher.
        activityResultLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                result -> onLoginResult(result.resultCode)
            }

        if (settingsProvider.getFlagshipEnabled()) {
            renderAccountManagementScreen()
        } else {
            // Fragment path: the AccountState must carry a details fragment; a null state or a
            // null fragment both end in the error dialog.
            val detailsFragment = accountState?.detailsFragment
            if (detailsFragment == null) {
                displayError()
                // Returning skips setContentView, since displayError has already finished the
                // activity.
                return
            }
            setContentView(R.layout.activitys_settings_main_container)
            GuidedStepSupportFragment.addAsRoot(
                this@SubscriptionsSetUpActivity,
                detailsFragment,
                android.R.id.content
            )
        }
    }

    private fun renderAccountManagementScreen() {
        // Side effects are observed with this activity as lifecycle owner and routed to
        // sideEffects.
        accountManagementViewModel.mvi.observe(this, ::sideEffects, null)
        setContent {
            // The UiAccountManagementScreen below is rebuilt from the latest uiState on each
            // composition.
            val uiState = accountManagementViewModel.mvi.observeState().value
            AccountManagementScreen(
                onError = {
                    displayError()
                },
                uiSubscriptionScreen = UiAccountManagementScreen(
                    title = uiState.title,
                    subTitle = uiState.subTitle,
                    state = uiState.state,
                    bannerList = uiState.banners,
                    subscriptionsSectionList = uiState.subscriptions
                ),
                onClick = {
                    accountManagementViewModel.processCardClicked(it)
                }
            )
        }
    }

    private fun sideEffects(sideEffect: MviSideEffect) {
        // Only these three side effect types are handled; any other MviSideEffect passes through
        // without action.
        when (sideEffect) {
            is AccountManagementSideEffect.NavigateToPaywall -> {
                launchPaywall(sideEffect.paywallLaunchRequestData)
            }
            is AccountManagementSideEffect.NavigateToLogin -> {
                launchLogin()
            }
            is AccountManagementSideEffect.FetchSkus -> {
                requestSubscriptions()
            }
        }
    }

    /**
     * The dialog text comes from translation keys; finishing afterwards means leaving the dialog
     * does not return to this activity.
     */
    private fun displayError() {
        startActivity(
            DialogActivity.createIntent(
                context = this@SubscriptionsSetUpActivity,
                title = settingsProvider.translateString("ott.error.title"),
                message = settingsProvider.translateString("ott.subscriptions.error.subtitle"),
                button = settingsProvider.translateString("ott.back.button")
            )
        )
        finish()
    }

    private fun launchLogin() {
        activityResultLauncher?.let { settingsProvider.dualAuthLogIn(it, navMethod = "") }
    }

    private fun onLoginResult(activityResultCode: Int) {
        // Only result codes 200 or 201 trigger the reload and banner; any other code, such as a
        // cancelled login returning 0, is ignored.
        if (activityResultCode == 200 || activityResultCode == 201) {
            // A successful login reuses the paywall path with Reload, so the view model refreshes
            // its data the same way it does after a purchase.
            onPaywallResult(PaywallResult.Reload)
            BannerDisplayFragment.show(
                supportFragmentManager,
                android.R.id.content,
                settingsProvider.translateString(ENTITLED_BANNER_TITLE),
                settingsProvider.translateString(ENTITLED_BANNER_SUB_TITLE)
            )
        }
    }

    private fun launchPaywall(paywallLaunchRequestData: PaywallLaunchRequestData?) {
        // Without request data the paywall is not started; only an error is logged.
        if (paywallLaunchRequestData == null) {
            println(
                LogLevel.ERROR,
                loggingTag,
                "Insufficient information to launch paywall",
            )
            return
        }
        // The full request data is printed only in loggable build types.
        if (isLoggableBuildType()) {
            println(
                LogLevel.DEBUG,
                loggingTag,
                "Launching paywall with the following information: " +
                    "$paywallLaunchRequestData",
            )
        }
        // The launcher's result comes back through onPaywallResult and so reaches the view model.
        paywallLauncher.launchPaywall(
            data = paywallLaunchRequestData,
            onResult = this::onPaywallResult,
        )
    }

    private fun onPaywallResult(paywallResult: PaywallResult) {
        if (isLoggableBuildType()) {
            println(LogLevel.DEBUG, loggingTag, "Paywall result: $paywallResult")
        }
        accountManagementViewModel.onPaywallResult(AccountManagementIntent.OnPaywallResult(paywallResult))
    }

    private fun requestSubscriptions() {
        if (isLoggableBuildType()) {
            println(LogLevel.DEBUG, loggingTag, "requestSubscriptions()")
        }
        // The coroutine is bound to the activity lifecycle and is cancelled when the activity is
        // destroyed.
        lifecycleScope.launch {
            try {
                val skuList = paywallSkuRepository.fetchSkus()
                // An empty SKU list skips the pricing lookup and gives the view model an empty
                // map.
                if (skuList.isNotEmpty()) {
                    // On success the retrieved products go to the view model; the second callback
                    // handles pricing errors by showing the error dialog.
                    paywallSkuPricingRepository.getSkuPricing(
                        skuList,
                        onProductsRetrieved = {
                            accountManagementViewModel.requestSubscriptions(it)
                        },
                        {
                            // error
                            displayError()
                        }
                    )
                } else {
                    accountManagementViewModel.requestSubscriptions(emptyMap())
                }
            } catch (e: CancellationException) {
                // On the JVM, coroutine cancellation uses this exception type, so a cancelled
                // fetch is only logged and does not show the error dialog.
                println(LogLevel.ERROR, loggingTag, "Coroutine was cancelled: ${e.message}")
            } catch (e: Exception) {
                // Handle other exceptions
                println(LogLevel.ERROR, loggingTag, e.message)
                // Any other failure from fetchSkus or from starting the pricing lookup is logged,
                // then shows the error dialog and finishes the activity.
                displayError()
            }
        }
    }
}
