/*
 * Fetches a paywall definition and opens the paywall screen for a ComponentActivity, reporting
 * each stage through a callback supplied by the caller. launchPaywall uses the loading flow to
 * refuse overlapping fetches. It loads SKUs and their store pricing on the IO dispatcher, then
 * fetchPaywall requests the paywall data, maps it to a wizard and launches ComposePaywallActivity
 * through the launcher registered at construction. Activity results come back to onPaywallResult,
 * which forwards them to the stored callback and replays the last request when the result is
 * Reload. Loading and the progress indicator are reset in fetchPaywall's finally block, or in the
 * pricing error callback when no paywall request is made.
 */
package com.solrotix.commerce.cuento

import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import com.solrotix.commerce.core.launcher.PaywallResult
import android.content.Context
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import com.evtetec.wizard.data.WizardDataMapper
import com.evtetec.wizard.di.WizardStateManager
import com.evtetec.wizard.ui.modules.WizardEntryUI
import com.jalvivik.iap.IapProduct
import com.solrotix.commerce.core.PaywallSkuPricingRepository
import com.solrotix.commerce.core.PaywallSkuRepository
import com.solrotix.commerce.core.launcher.PaywallLaunchRequestData
import com.solrotix.commerce.core.launcher.PaywallLauncher
import com.solrotix.commerce.cuento.ui.activities.hidePaywallProgress
import com.solrotix.commerce.cuento.ui.activities.showPaywallProgress
import com.solrotix.configuration.paywall.PaywallConfigRepository
import com.solrotix.coroutines.AppCoroutineDispatchers
import com.solrotix.entitlements.EntitlementManager
import com.solrotix.framework.insights.signpostmanager.SignpostManager
import com.solrotix.insights.core.signpost.Signpost
import com.solrotix.logging.LogLevel
import com.solrotix.logging.Loggable
import com.solrotix.logging.isLoggableBuildType
import com.solrotix.logging.println
import com.solrotix.network.networkresponse.onError
import com.solrotix.network.networkresponse.onSuccess
import com.solrotix.observability.constant.PaywallBreadcrumb
import com.solrotix.observability.constant.PaywallWorkflow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * Like any registerForActivityResult call, this must run before the caller reaches STARTED;
 * otherwise it throws IllegalStateException, which register catches.
 */
fun ActivityResultCaller.registerForPaywallActivityResult(onResult: (PaywallResult) -> Unit): ActivityResultLauncher<PaywallScreenRequestBundle> =
    registerForActivityResult(PaywallActivityResultContract(), onResult)

class PaywallLauncherImpl(
    context: Context,
    val entryUi: WizardEntryUI,
    private val paywallSkuRepository: PaywallSkuRepository,
    private val paywallRepository: PaywallRepository,
    private val entitlementManager: EntitlementManager,
    val wizardDataMapper: WizardDataMapper,
    private val dispatchers: AppCoroutineDispatchers,
    private val signpostManager: SignpostManager,
    private val wizardStateManager: WizardStateManager,
    private val paywallConfigRepository: PaywallConfigRepository,
    private val paywallSkuPricingRepository: PaywallSkuPricingRepository
) : PaywallLauncher, Loggable {

    // Assigned by register during construction; stays uninitialized if registration threw, and
    // canLaunch checks for that case.
    internal lateinit var launcher: ActivityResultLauncher<PaywallScreenRequestBundle>
    // Holds the most recent request so that a Reload result can replay it with the same callback.
    private lateinit var lastRequestData: PaywallLaunchRequestData

    // Construction fails for any other kind of context, because result registration and
    // lifecycleScope both come from ComponentActivity.
    private val activity = context as? ComponentActivity
        ?: throw Exception("must use PaywallLauncher from ComponentActivity")

    // Callback of the latest launch; onPaywallResult forwards activity results to it.
    private var onResult: ((PaywallResult) -> Unit)? = null
    // True from the start of a launch until its fetch ends; while true, canLaunch rejects further
    // launches.
    private val loading = MutableStateFlow(false)

    // Registration happens at construction, so the object has to be created before the activity
    // starts.
    init {
        register()
    }

    internal fun onPaywallResult(result: PaywallResult) {
        if (isLoggableBuildType()) {
            println(
                LogLevel.DEBUG,
                loggingTag,
                "onPaywallResult: ${result::class.java}"
            )
        }
        activity.hidePaywallProgress()
        onResult?.invoke(result)

        // The callback has already received Reload above; the replay reuses lastRequestData, which
        // was set by the launch that opened the screen.
        if (result is PaywallResult.Reload) {
            // restart the paywall
            activity.lifecycleScope.launch {
                launchPaywall(lastRequestData, onResult)
            }
        }
    }

    // Returns false if registration failed or a fetch is still in flight.
    private fun canLaunch(): Boolean {
        if (!::launcher.isInitialized) {
            println(
                LogLevel.ERROR,
                loggingTag,
                "launcher has not been registered"
            )
            return false
        }
        if (loading.value) {
            println(
                LogLevel.ERROR,
                loggingTag,
                "launch cancelled already fetching a paywall"
            )
            return false
        }
        return true
    }

    // Suspends on the repository call. On success it opens the paywall screen and reports
    // Launched; on an error response or an exception it reports RequestException. In every case it
    // clears loading and hides the progress indicator.
    internal suspend fun fetchPaywall(
        skuPricing: Map<String, IapProduct>,
        data: PaywallLaunchRequestData,
        onResult: ((PaywallResult) -> Unit)?
    ) {
        try {
            // The action string passes through fromString, so an unknown action requests the Main
            // paywall.
            val response = paywallRepository.getPaywallData(
                paywallAction = PaywallAction.fromString(data.paywallAction),
                airingId = data.airingId,
                requestedEntitlements = data.requestedEntitlements,
                commerceQueryParams = data.commerceQueryParams,
                skuPostBody = skuPricing.toPaywallRequestBody()
            )
            response
                .onSuccess { flow ->
                    signpostManager.breadcrumb(
                        flow = PaywallWorkflow.CUENTO_PAYWALL,
                        step = PaywallBreadcrumb.CUENTO_PAYWALL_LOAD_JSON
                    )

                    wizardStateManager.refreshLaunchState(inGracePeriod = false)
                    // The bundle carries the entitlements held at this moment, together with the
                    // requested ones, to the paywall screen.
                    launcher.launch(
                        PaywallScreenRequestBundle(
                            wizard = wizardDataMapper.flowToWizard(flow),
                            entryUi = entryUi,
                            entitledSkus = entitlementManager.getEntitledSkus(),
                            entitlements = entitlementManager.getEntitlements(),
                            requestedEntitlements = data.requestedEntitlements,
                            navMethod = data.navMethod,
                            programData = data.programData
                        )
                    )

                    onResult?.invoke(PaywallResult.Launched)
                }
                .onError { response ->
                    println(
                        LogLevel.ERROR,
                        loggingTag,
                        "error fetching paywall: ${response.error}"
                    )
                    trackRequestError(response.error)

                    // Uses a fixed message when the error or its message is null.
                    onResult?.invoke(
                        PaywallResult.Error.RequestException(
                            response.error?.message ?: "unknown error fetching paywall"
                        )
                    )
                }
        } catch (e: Exception) {
            // Covers exceptions from the repository call and from the success block, such as a
            // failed mapping or launch.
            println(LogLevel.ERROR, loggingTag, e.toString())
            onResult?.invoke(
                PaywallResult.Error.RequestException(
                    e.message ?: "unknown error fetching paywall"
                )
            )
        } finally {
            // Runs after success, error and exception alike, so a later launchPaywall is not
            // blocked.
            loading.value = false
            activity.hidePaywallProgress()
        }
    }

    private fun register() {
        try {
            launcher = activity.registerForPaywallActivityResult(::onPaywallResult)
        } catch (e: IllegalStateException) {
            println(
                LogLevel.ERROR,
                loggingTag,
                "error registering for paywall result: ${e.message}"
            )
        }
    }

    override fun launchPaywall(
        data: PaywallLaunchRequestData,
        onResult: ((PaywallResult) -> Unit)?
    ) {
        // A refused launch only reports an error to the new callback, naming the configured skus
        // and the loading flag. It leaves the stored callback and lastRequestData alone, so an
        // in-flight fetch keeps reporting to its own caller.
        if (!canLaunch()) {
            onResult?.let {
                val skus = paywallConfigRepository.skus
                val loading = loading.value
                it.invoke(
                    PaywallResult.Error.RequestException("error launching paywall - skus: ${skus}loading: $loading")
                )
            }
            return
        }
        // Set before the coroutine starts, so a second call made in the meantime is refused by
        // canLaunch.
        loading.value = true
        this.onResult = onResult
        lastRequestData = data
        // The signpost gets the first requested entitlement, or an empty string when none were
        // requested.
        signpostManager.trackFetchPaywallStarted(
            data.paywallAction,
            data.airingId,
            data.requestedEntitlements.firstOrNull().orEmpty()
        )
        activity.showPaywallProgress()
        activity.lifecycleScope.launch(dispatchers.io) {
            val skus = paywallSkuRepository.fetchSkus()
            // With no SKUs the pricing lookup is skipped, and the paywall is requested with an
            // empty pricing map.
            if (skus.isEmpty()) {
                fetchPaywall(
                    skuPricing = emptyMap(),
                    data = data,
                    onResult = onResult
                )
            } else {
                // On success the retrieved pricing goes to fetchPaywall. On failure no paywall
                // request is made, so that callback resets loading and the progress indicator
                // itself.
                paywallSkuPricingRepository.getSkuPricing(
                    skus = skus,
                    onProductsRetrieved = { pricing ->
                        launch {
                            // fetchPaywall suspends, so it runs in a child coroutine launched from
                            // the outer IO scope.
                            fetchPaywall(
                                skuPricing = pricing,
                                data = data,
                                onResult = onResult
                            )
                        }
                    },
                    onError = {
                        onResult?.invoke(PaywallResult.Error.RequestException(it))
                        loading.value = false
                        activity.hidePaywallProgress()
                    }
                )
            }
        }
    }

    // Records the error message as an attribute, adds a breadcrumb and stops the paywall signpost
    // as failed. A null throwable or message is recorded as the string "null".
    internal fun trackRequestError(throwable: Throwable?) {
        signpostManager.putAttribute(
            flow = PaywallWorkflow.CUENTO_PAYWALL,
            key = "Http Exception",
            value = throwable?.message.toString()
        )
        signpostManager.breadcrumb(
            flow = PaywallWorkflow.CUENTO_PAYWALL,
            step = PaywallBreadcrumb.CUENTO_PAYWALL_HTTP_EXCEPTION
        )
        signpostManager.stopSignpost(
            flow = PaywallWorkflow.CUENTO_PAYWALL,
            result = Signpost.Result.Failed("httpException")
        )
    }
}
