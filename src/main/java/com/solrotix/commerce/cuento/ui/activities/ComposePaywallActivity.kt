/*
 * Runs a paywall wizard flow inside an Android activity. It reads its inputs from intent extras,
 * passes them to a WizardViewModel and to analytics, and turns the view model's side effects into
 * WizardSideEffects calls or screen launches. While the activity is started, two coroutines
 * collect the state manager's updates, which feed entitlements to analytics, and its external
 * events, which toggle the progress overlay, show dialogs, open the post-purchase screen or finish
 * with a result. Auth screen results return through a launcher registered in onCreate and go back
 * to the state manager as login, register or cancel events. Top-level helpers build the launching
 * intent with matching extra keys and show or hide a progress overlay inflated into the content
 * view.
 */
package com.solrotix.commerce.cuento.ui.activities

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.evtetec.wizard.analytics.WizardScreenTracker
import com.evtetec.wizard.decisions.WizardState
import com.evtetec.wizard.di.WizardExternalEvent
import com.evtetec.wizard.di.WizardSideEffects
import com.evtetec.wizard.di.WizardStateManager
import com.evtetec.wizard.ui.modules.WizardEntryUI
import com.evtetec.wizard.viewmodel.WizardBrowser
import com.evtetec.wizard.viewmodel.WizardExit
import com.evtetec.wizard.viewmodel.WizardFlowComplete
import com.evtetec.wizard.viewmodel.WizardLogin
import com.evtetec.wizard.viewmodel.WizardLogout
import com.evtetec.wizard.viewmodel.WizardMvpdLogin
import com.evtetec.wizard.viewmodel.WizardPolicies
import com.evtetec.wizard.viewmodel.WizardPurchase
import com.evtetec.wizard.viewmodel.WizardRefresh
import com.evtetec.wizard.viewmodel.WizardRegister
import com.evtetec.wizard.viewmodel.WizardReload
import com.evtetec.wizard.viewmodel.WizardRestore
import com.evtetec.wizard.viewmodel.WizardRoute
import com.evtetec.wizard.viewmodel.WizardSwitchPlan
import com.evtetec.wizard.viewmodel.WizardViewModel
import com.evtetec.wizard.viewmodel.WizardViewModelFactory
import com.solrotix.analytics.core.AnalyticsEventTracker
import com.solrotix.androidtv.ui.DialogActivity
import com.solrotix.auth.oneid.LoginSource
import com.solrotix.auth.oneid.OneIdAuthInteractor
import com.solrotix.commerce.core.CommerceMediator
import com.solrotix.commerce.core.ContentBucket
import com.solrotix.commerce.core.PostPurchaseScreenActivity
import com.solrotix.commerce.core.R
import com.solrotix.commerce.core.toProgramData
import com.solrotix.commerce.core.launcher.PaywallResult
import com.solrotix.commerce.cuento.PaywallScreenRequestBundle
import com.solrotix.commerce.cuento.analytics.WizardAnalyticsImpl
import com.solrotix.configuration.paywall.PaywallConfigRepository
import com.solrotix.data.packages.Package
import com.solrotix.framework.insights.signpostmanager.SignpostManager
import com.solrotix.logging.LogLevel
import com.solrotix.logging.Loggable
import com.solrotix.logging.isLoggableBuildType
import com.solrotix.logging.println
import com.solrotix.mvi.MviSideEffect
import com.solrotix.mvi.observe
import com.solrotix.observability.constant.PaywallBreadcrumb.CUENTO_PAYWALL_PRESENT_SCREEN
import com.solrotix.observability.constant.PaywallBreadcrumb.CUENTO_PAYWALL_SCREEN_PRESENTED
import com.solrotix.observability.constant.PaywallWorkflow.CUENTO_PAYWALL
import com.solrotix.translations.TranslationsRepository
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.neverEqualPolicy
import com.evtetec.wizard.analytics.WizardAnalytics
import com.evtetec.wizard.data.Wizard
import com.solrotix.commerce.cuento.R as CuentoR

@AndroidEntryPoint
class ComposePaywallActivity : Hilt_ComposePaywallActivity(), Loggable {

    @Inject
    lateinit var wizardSideEffects: WizardSideEffects

    @Inject
    lateinit var wizardStateManager: WizardStateManager

    @Inject
    lateinit var commerceMediator: CommerceMediator

    @Inject
    lateinit var wizardAnalytics: WizardAnalyticsImpl

    @Inject
    lateinit var wizardScreenTracker : WizardScreenTracker

    @Inject
    lateinit var eventTracker: AnalyticsEventTracker

    @Inject
    lateinit var signpostManager: SignpostManager

    @Inject
    lateinit var translationRepository: TranslationsRepository

    @Inject
    lateinit var paywallConfigRepository: PaywallConfigRepository

    /**
     * The view model is created lazily on first access, and that happens in onCreate after
     * injection. The factory reads the injected state manager, signpost manager, screen tracker
     * and the backstack flag, plus the launching intent.
     */
    private val viewModel: WizardViewModel by viewModels {
        WizardViewModelFactory(
            this,
            intent,
            wizardStateManager,
            null,
            signpostManager,
            paywallConfigRepository.backstackEnabled,
            wizardScreenTracker
        )
    }

    /**
     * Holds the parcelable under the literal key "request". When present, it takes precedence over
     * content for program data and the nav method label.
     */
    private var bundle: PaywallScreenRequestBundle? = null
    /**
     * Source of the listing, airing and current package that drive entitlement checks, the paywall
     * type and the post-purchase screen. It stays null when the extra is missing.
     */
    private var content: ContentBucket? = null

    /**
     * Assigned twice in onCreate and read only by launchDualAuthScreen, so the auth screen gets
     * the final label.
     */
    private lateinit var navMethod: String

    var action: String? = null
    /**
     * Order matters: only the last element counts as completing a bundle in onPurchaseCompleted.
     */
    private var bundledSkus: List<String> = listOf()
    /**
     * Passed through unchanged to every purchase side effect. It is 0 when the extra is absent.
     */
    private var gracePeriod: Long = 0L
    /**
     * Null until the end of onCreate. launchDualAuthScreen uses a safe call, so an auth launch
     * before registration is silently skipped.
     */
    private var prePurchaseResultHandler: ActivityResultLauncher<Intent>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Falls back to "unknown" when the extra is missing or was put as null, as
        // wizardActivityIntent does for a null navMethod.
        navMethod = intent.getStringExtra(EXTRA_NAV_METHOD) ?: NAV_METHOD_UNKNOWN
        bundle = intent.getParcelableExtra("request")
        // Analytics are reset before the new contextual data is applied, so nothing from an
        // earlier paywall session carries over.
        wizardAnalytics.resetAnalytics()

        content = intent.getParcelableExtra(EXTRA_CONTENT)

        // Program data comes from the paywall screen request bundle if present,
        // otherwise it is built from the content passed in the extras
        val programData = bundle?.programData ?: content?.toProgramData()
        // The label from the request bundle wins over the extra's value (or "unknown"), and the
        // field keeps it for launchDualAuthScreen.
        navMethod = bundle?.navMethod?.label ?: navMethod
        wizardAnalytics.updateContextualData(programData, navMethod)

        // Side effects go to sideEffects, and every emitted state reports its screen to analytics.
        viewModel.mvi.observe(this, ::sideEffects) { state ->
            wizardAnalytics.trackScreen(state.screen)
        }

        // repeatOnLifecycle suspends until STARTED, after onCreate has returned. Collection is
        // cancelled on stop and restarted on start, so these handlers never run while the activity
        // is stopped.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                wizardStateManager.updates.collect { wizardState ->
                    wizardState[WizardState.ENTITLED_PACKAGES]?.let { entitlements ->
                        try {
                            @Suppress("UNCHECKED_CAST")
                            wizardAnalytics.putEntitlements((entitlements as Set<String>).toList())
                        } catch (e: ClassCastException) {
                            println(
                                LogLevel.ERROR,
                                loggingTag,
                                "Cannot cast ENTITLED_PACKAGES to List<String> ${e.message}"
                            )
                        }
                    }
                }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Events not listed below are dropped. Logout only hides the overlay, while
                // Loading can show or hide it.
                wizardStateManager.events.collect { event ->
                    when (event) {
                        is WizardExternalEvent.Loading -> {
                            onLoadingEvent(event.showProgressBar)
                        }
                        is WizardExternalEvent.PurchaseComplete -> {
                            onPurchaseCompleted(event.sku)
                        }
                        is WizardExternalEvent.Restore -> {
                            onRestoreSuccess()
                        }
                        is WizardExternalEvent.RestoreFailed -> {
                            onRestoreFailed()
                        }
                        is WizardExternalEvent.PurchaseFailed -> {
                            onPurchaseFailed()
                        }
                        is WizardExternalEvent.PaymentUpdateSuccess -> {
                            onPurchaseUpdateSuccess()
                        }
                        is WizardExternalEvent.Logout -> {
                            hidePaywallProgress()
                        }
                        else -> { /* Ignore */
                        }
                    }
                }
            }
        }

        action = intent.getStringExtra(EXTRA_ACTION)
        val entitlements = intent.getStringArrayExtra(EXTRA_ENTITLEMENTS)
        // Runs before either collector starts, so any entitlements coming from the state manager
        // reach analytics after these.
        entitlements?.let { wizardAnalytics.putEntitlements(it.toMutableList()) }

        bundledSkus = intent.getStringArrayExtra(EXTRA_BUNDLED_SKUS)?.toList() ?: emptyList()
        gracePeriod = intent.getLongExtra(EXTRA_GRACE_PERIOD, 0L)

        // The entry UI receives both the activity and the view model. Without the extra, nothing
        // is attached here.
        val extraAdditionalParams = intent.getParcelableExtra<WizardEntryUI>(EXTRA_ENTRY_UI)
        extraAdditionalParams?.onCreate(this, viewModel)

        signpostManager.breadcrumb(CUENTO_PAYWALL, CUENTO_PAYWALL_PRESENT_SCREEN)

        // Registration has to happen before the activity reaches STARTED, which is why it is done
        // at the end of onCreate rather than lazily when launching.
        prePurchaseResultHandler =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                onPrePurchaseResult(result.resultCode)
            }
    }

    private fun onLoadingEvent(showProgressBar: Boolean) {
        if (showProgressBar) {
            showPaywallProgress()
        } else {
            hidePaywallProgress()
        }
    }

    // Handles the result codes returned by the auth screen
    private fun onPrePurchaseResult(resultCode: Int) {
        // The codes are checked literally. RESULT_CANCELED and 2 send LoginCancelled, 201 sends
        // Login, 200 sends Register, and 3 sends LoginCancelled and also finishes. Any other code,
        // RESULT_OK included, is ignored.
        when (resultCode) {
            RESULT_CANCELED, 2 -> {
                wizardStateManager.onExternalEvent(WizardExternalEvent.LoginCancelled)
            }

            201 -> {
                wizardStateManager.onExternalEvent(WizardExternalEvent.Login)

                // After a login, and only when flagship is off and the user is already entitled to
                // this content, the paywall closes at once with result code 12 and a Reload
                // payload.
                if (paywallConfigRepository.flagshipEnabled.not()
                        && isEntitledToContent()) {
                    setResult(12, Intent().putExtra("result", PaywallResult.Reload))
                    finish()
                }
            }

            200 -> {
                wizardStateManager.onExternalEvent(WizardExternalEvent.Register)
            }

            3 -> {
                wizardStateManager.onExternalEvent(WizardExternalEvent.LoginCancelled)
                this.finish()
            }
        }
    }

    /**
     * Returns true if the mediator reports entitlement for any one of the listing, the airing or
     * the resolved package. Null values are passed straight to the mediator.
     */
    private fun isEntitledToContent(): Boolean {
        val listing = content?.listing
        val airing = content?.airing
        val pkg = retrieveCurrentPackage()

        return commerceMediator.userEntitledToDtcContent(listing) ||
                commerceMediator.userEntitledToDtcContent(airing) ||
                commerceMediator.userEntitledToDtcContent(pkg)
    }

    /**
     * Resolution order: the content's own package first, then the mediator's package for the
     * listing, then for the airing. For example, with no currentPackage and a listing that maps to
     * a package, the listing's package is returned.
     */
    private fun retrieveCurrentPackage(): Package? {
        val listing = content?.listing
        val airing = content?.airing
        val contentPkg = content?.currentPackage

        return contentPkg ?: commerceMediator.getPackage(listing) ?: commerceMediator.getPackage(airing)
    }

    /**
     * super is not called, so back presses never finish the activity on their own. The view model
     * decides whether to go back a screen or exit.
     */
    override fun onBackPressed() {
        viewModel.onBackPressed()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        wizardSideEffects.onActivityResult(this, requestCode, ActivityResult(resultCode, data))
        @Suppress("DEPRECATION")
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Exactly one branch runs per side effect type. Login and register first open the auth screen
     * through the result launcher and then notify WizardSideEffects with the completion.
     */
    private fun sideEffects(sideEffect: MviSideEffect) {
        if (isLoggableBuildType()) {
            println(LogLevel.DEBUG, loggingTag, "sideEffect: ${sideEffect.javaClass}")
        }
        when (sideEffect) {
            is WizardRoute -> {
                onRoute(sideEffect.screenId)
            }
            is WizardBrowser -> {
                wizardSideEffects.browser(this, sideEffect.url)
            }
            is WizardPurchase -> {
                wizardSideEffects.purchase(
                    this,
                    sideEffect.sku,
                    sideEffect.purchaseType,
                    sideEffect.completion,
                    gracePeriod
                )
            }
            is WizardSwitchPlan -> {
                wizardSideEffects.switchPlan(
                    this,
                    sideEffect.newSku,
                    sideEffect.oldSku,
                    sideEffect.purchaseBehavior,
                    sideEffect.completion
                )
            }
            is WizardExit -> {
                this.wizardSideEffects.exit(this, sideEffect.successAfterTransaction)
            }
            is WizardLogin -> {
                launchDualAuthScreen(LoginSource.PaywallSource.Login)
                wizardSideEffects.login(this, sideEffect.completion)
            }
            is WizardMvpdLogin -> {
                wizardSideEffects.mvpdLogin(this, sideEffect.completion)
            }
            is WizardPolicies -> {
                wizardSideEffects.launchPolicies(this)
            }
            is WizardRegister -> {
                launchDualAuthScreen(LoginSource.PaywallSource.Register)
                wizardSideEffects.register(this, sideEffect.completion)
            }
            is WizardRestore -> {
                wizardSideEffects.restorePurchases(this)
            }
            is WizardFlowComplete -> {
                wizardSideEffects.flowComplete(this)
            }
            is WizardRefresh -> {
                wizardSideEffects.refresh(this, sideEffect.completion)
            }
            is WizardLogout -> {
                wizardSideEffects.logout(this, sideEffect.completion)
            }
            is WizardReload -> {
                // The OK result with a Reload payload is set before reload is triggered, so it is
                // already in place if the activity finishes during the reload.
                setResult(RESULT_OK, Intent().putExtra("result", PaywallResult.Reload))
                wizardSideEffects.reload(this)
            }
        }
    }

    /**
     * Builds the auth intent from the content. Entity is the airing name, else the listing name,
     * else empty. Sponsor defaults to false and a null paywall type becomes empty. The result
     * comes back in onPrePurchaseResult.
     */
    private fun launchDualAuthScreen(paywallSource: LoginSource.PaywallSource) {
        val pkg = retrieveCurrentPackage()

        val paywallType: String? = commerceMediator.getPaywallType(
            airing = content?.airing,
            listing = content?.listing,
            currentPackage = pkg
        )

        val entity: String = content?.airing?.name ?: content?.listing?.name ?: ""
        val includeSponsor: Boolean = content?.listing?.includeSponsor ?: false

        prePurchaseResultHandler?.launch(
            OneIdAuthInteractor.buildIntent(
                context = this,
                navMethod = navMethod,
                paywallType = paywallType.orEmpty(),
                programName = entity,
                sponsorShown = includeSponsor,
                loginSource = paywallSource
            )
        )
    }

    /**
     * The overlay is always hidden first. With flagship on, nothing else happens here. Otherwise,
     * for bundledSkus ["a","b"], buying "a" returns early, while buying "b" or an unbundled "c"
     * continues to the post-purchase step. An empty bundle list always continues.
     */
    private fun onPurchaseCompleted(sku: String) {
        if (isLoggableBuildType()) {
            println(LogLevel.DEBUG, loggingTag, "onPurchaseCompleted: $sku")
        }
        hidePaywallProgress()
        if (paywallConfigRepository.flagshipEnabled) {
            return
        }

        val isBundledSku = sku in bundledSkus
        val isLastBundleSku: Boolean = sku == bundledSkus.lastOrNull()
        if (isLoggableBuildType()) {
            println(LogLevel.DEBUG, loggingTag, "isBundledSku: $isBundledSku")
        }
        if (isLoggableBuildType()) {
            println(LogLevel.DEBUG, loggingTag, "isLastBundleSku: $isLastBundleSku")
        }

        // If the purchase is part of a bundle but not the last bundled sku, let's not handle the Post-Purchase screen
        if (isBundledSku && isLastBundleSku.not()) return

        val currentPackage = content?.currentPackage
        val postPurchasePage = currentPackage?.postPurchaseScreen
        // An enabled post-purchase screen is opened for a result with request 6666. Otherwise the
        // flow is completed immediately.
        if (postPurchasePage != null && postPurchasePage.enabled) {
            startActivityForResult(
                PostPurchaseScreenActivity.buildIntent(
                    this,
                    postPurchasePage
                ),
                6666
            )
        } else {
            this.wizardSideEffects.flowComplete(this)
        }
    }

    /**
     * Strings are fetched synchronously from translation keys. The paywall stays open behind the
     * error dialog.
     */
    private fun onPurchaseFailed() {
        hidePaywallProgress()
        startActivity(
            DialogActivity.createIntent(
                this,
                translationRepository.getStringSynchronous("iap.Purchase_Error"),
                translationRepository.getStringSynchronous("app.iap.Purchase_Error_Text"),
                translationRepository.getStringSynchronous("cuento.paywall.espn.defensive.dismiss_cta")
            )
        )
    }

    /**
     * Unlike a completed purchase, there is no flagship check, and when no post-purchase screen is
     * enabled nothing further happens.
     */
    private fun onRestoreSuccess() {
        hidePaywallProgress()
        val currentPackage = content?.currentPackage
        val postPurchasePage = currentPackage?.postPurchaseScreen
        if (postPurchasePage != null && postPurchasePage.enabled) {
            startActivityForResult(
                PostPurchaseScreenActivity.buildIntent(
                    this,
                    postPurchasePage
                ),
                6666
            )
        }
    }

    /**
     * The title, description and button text come from the commerce core string resources, not
     * from translations.
     */
    private fun onRestoreFailed() {
        hidePaywallProgress()
        startActivity(
            DialogActivity.createIntent(
                this,
                getString(R.string.restore_error_title),
                getString(R.string.restore_error_description),
                getString(R.string.restore_error_positive)
            )
        )
    }

    /**
     * Finishes at once with result code 13 and a Success payload, skipping any post-purchase
     * screen.
     */
    private fun onPurchaseUpdateSuccess() {
        setResult(
            13,
            Intent().putExtra("result", PaywallResult.Success)
        )
        finish()
    }

    /**
     * The screen id, the variant (empty when the view model has no screen for that id) and the
     * presented breadcrumb are recorded before routing, so they describe the target screen.
     */
    private fun onRoute(screenId: String) {
        signpostManager.putAttribute(CUENTO_PAYWALL, KEY_PAYWALL_SCREEN_ID, screenId)
        signpostManager.putAttribute(
            CUENTO_PAYWALL,
            KEY_PAYWALL_VARIANT,
            viewModel.screen(screenId)?.variant.orEmpty()
        )
        signpostManager.breadcrumb(CUENTO_PAYWALL, CUENTO_PAYWALL_SCREEN_PRESENTED)

        viewModel.route(screenId)
    }

    companion object {
        /**
         * Used when the intent carries no nav method and the request bundle supplies no label.
         */
        const val NAV_METHOD_UNKNOWN = "unknown"
        const val KEY_PAYWALL_SCREEN_ID = "Screen Id"
        const val KEY_PAYWALL_VARIANT = "Variant"
        const val KEY_PAYWALL_ACTION_URL = "Action Url"

        const val EXTRA_RETURN_INTENT = "return_intent"
        const val EXTRA_ACTION = "extra_action"
        const val EXTRA_ENTITLEMENTS = "extra_entitlements"
        const val EXTRA_ENTRY_UI = "extra_entry_ui"
        const val EXTRA_BUNDLED_SKUS = "extra_bundle_skus"
        const val EXTRA_NAV_METHOD = "extra_nav_method" // NavMethod label
        const val EXTRA_WIZARD_FLOW = "extra_wizard_flow"
        const val EXTRA_CONTENT = "extra_content"
        const val EXTRA_COMMERCE_QUERY_PARAMS = "extra_commerce_query_params"
        const val EXTRA_GRACE_PERIOD = "extra_grace_period"
    }
}

/**
 * neverEqualPolicy makes every provided value count as a change, so readers recompose even when
 * the same instance is provided again. Reading without a provider throws instead of yielding null.
 */
val LocalAnalytics = compositionLocalOf<WizardAnalytics?>(neverEqualPolicy()) {
    error("Local Analytics not present")
}

/**
 * Builds the launch intent with literal keys equal to the companion's EXTRA_ constants. A null
 * action or navMethod is stored as a null extra, which onCreate reads as missing.
 */
fun Context.wizardActivityIntent(
    wizard: Wizard,
    entryComposable: WizardEntryUI,
    intent: Intent = Intent(this, ComposePaywallActivity::class.java),
    action: String?,
    entitlements: Array<String>,
    bundledSkus: Array<String>,
    gracePeriod: Long,
    content: ContentBucket,
    navMethod: String?,
): Intent {
    intent.apply {
        putExtra("extra_wizard_flow", wizard)
        putExtra("extra_entry_ui",entryComposable)
        putExtra("extra_action", action)
        putExtra("extra_entitlements",entitlements)
        putExtra("extra_bundle_skus",bundledSkus)
        putExtra("extra_grace_period",gracePeriod)
        putExtra("extra_content", content)
        putExtra("extra_nav_method",navMethod)
        // The first assignment replaces any flags already on a supplied intent. The result is
        // SINGLE_TOP plus CLEAR_TOP, so an existing instance in the task has the activities above
        // it cleared and receives the intent instead of a new instance being created.
        flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        flags = flags or Intent.FLAG_ACTIVITY_CLEAR_TOP
    }
    return intent
}


// Inflates the progress overlay into the content view on first use.
fun ComponentActivity.showPaywallProgress() = runOnUiThread {
    (findViewById<View>(CuentoR.id.progressBarParent)
        ?: layoutInflater.inflate(
            CuentoR.layout.progress,
            findViewById(android.R.id.content),
            true
        ).let {
            // With attachToRoot set to true, inflate returns the content root rather than the
            // overlay, so the overlay is looked up again by id.
            findViewById<View>(CuentoR.id.progressBarParent)
        })
        .visibility = View.VISIBLE
}

/**
 * Does nothing if the overlay was never inflated. GONE also removes it from layout, and
 * runOnUiThread posts the change when called off the main thread.
 */
fun ComponentActivity.hidePaywallProgress() = runOnUiThread {
    findViewById<View>(CuentoR.id.progressBarParent)?.visibility = View.GONE
}
