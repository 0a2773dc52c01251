/*
 * Keeps the paywall wizard's view of identity, entitlements, grace period and error state in step
 * with events from the rest of the app. onExternalEvent is the entry point: it turns each event
 * into a state update on updates, a relay on events, or a result for the pending login completion
 * the wizard registered through setPendingLoginCompletion. It then passes the event to the screen
 * tracker. Login and Register start syncEntitlements, which syncs subscriptions in the injected
 * coroutine scope and settles that completion later. launchState caches the starting map, and
 * gracePeriod carries the value from the last PurchaseComplete into later syncs.
 */
package com.solrotix.androidtv.commerce

import com.evtetec.wizard.analytics.WizardScreenTracker
import com.evtetec.wizard.decisions.WizardState
import com.evtetec.wizard.decisions.WizardStateKey
import com.evtetec.wizard.di.EmptyWizardActionHandlerCompletion
import com.evtetec.wizard.di.WizardActionHandlerCompletion
import com.evtetec.wizard.di.WizardExternalEvent
import com.evtetec.wizard.di.WizardStateManager
import com.evtetec.wizard.di.WizardStateResult
import com.evtetec.wizard.event.WizardScreenEvent
import com.evtetec.wizard.ui.WizardActivity
import com.solrotix.commerce.cuento.analytics.WizardExternalDataProvider
import com.solrotix.configuration.paywall.PaywallConfigRepository
import com.solrotix.core.dssdk.DsSdkOneIdProvider
import com.solrotix.core.extensions.equalsIgnoreCase
import com.solrotix.coroutines.AppCoroutineDispatchers
import com.solrotix.entitlements.EntitlementManager
import com.solrotix.framework.insights.signpostmanager.SignpostManager
import com.solrotix.logging.LogLevel
import com.solrotix.logging.Loggable
import com.solrotix.logging.isLoggableBuildType
import com.solrotix.logging.println
import com.solrotix.observability.constant.PaywallBreadcrumb
import com.solrotix.observability.constant.PaywallWorkflow
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.rx2.await

private const val SUBSCRIPTIONS_SYNC_TIMEOUT_MS = 10000L

class PaywallWizardStateManager(
    private val oneIdProvider: DsSdkOneIdProvider,
    private val entitlementManager: EntitlementManager,
    private val coroutineScope: CoroutineScope,
    private val appCoroutineDispatchers: AppCoroutineDispatchers,
    private val signpostManager: SignpostManager,
    private val externalDataProvider: WizardExternalDataProvider,
    private val wizardScreenTracker: WizardScreenTracker,
    private val paywallConfigRepository: PaywallConfigRepository
) : WizardStateManager, Loggable {

    /**
     * Grace period in seconds from the last PurchaseComplete event. It stays 0 until one arrives,
     * so a sync before any purchase checks each SKU against a zero-length grace period.
     */
    private var gracePeriod = 0L

    //region WizardStateManagerInterface

    private val _updates = MutableSharedFlow<Map<WizardStateKey, Any>>(extraBufferCapacity = 1)
    /**
     * The flow has no replay and a one-slot buffer. With no collector, a map passed to tryEmit is
     * dropped. With a slow collector, a second tryEmit before the first item is taken returns
     * false.
     */
    override val updates: SharedFlow<Map<WizardStateKey, Any>> = _updates.asSharedFlow()


    /**
     * Starts as a no-op completion. Each path that settles it, or that abandons it as Logout does,
     * resets it to the no-op one, so a later event cannot settle the same login twice.
     */
    private var pendingLoginCompletion: WizardActionHandlerCompletion = EmptyWizardActionHandlerCompletion

    override fun setPendingLoginCompletion(completion: WizardActionHandlerCompletion) {
        pendingLoginCompletion = completion
    }

    /**
     * A failed Purchase lists only HAS_IDENTITY, while a successful Purchase adds IN_GRACE_PERIOD
     * and PLAN; Login and Register share the same four purchase-related keys.
     */
    override val saveKeysOnFailure: Map<KClass<out WizardScreenEvent>, Set<WizardStateKey>> =
        mapOf(
            WizardScreenEvent.Purchase::class to setOf(WizardState.HAS_IDENTITY)
        )

    override val saveKeysOnSuccess: Map<KClass<out WizardScreenEvent>, Set<WizardStateKey>> =
        mapOf(
            WizardScreenEvent.Login::class to setOf(
                WizardState.PURCHASE,
                WizardState.SKU,
                WizardState.PURCHASE_TYPE,
                WizardState.PLAN
            ),
            WizardScreenEvent.Register::class to setOf(
                WizardState.PURCHASE,
                WizardState.SKU,
                WizardState.PURCHASE_TYPE,
                WizardState.PLAN
            ),
            WizardScreenEvent.Purchase::class to setOf(
                WizardState.HAS_IDENTITY,
                WizardState.IN_GRACE_PERIOD,
                WizardState.PLAN
            )
        )


    /**
     * Uses the same no-replay, one-slot buffer as updates. Most tryEmit results below are ignored,
     * and PurchaseComplete only logs its result.
     */
    private val _events = MutableSharedFlow<WizardExternalEvent>(extraBufferCapacity = 1)
    override val events = _events

    fun inRegisterSession(): Boolean {
        return false
    }


    /**
     * Starts as null and is only ever given non-null values. initialState therefore calls
     * refreshLaunchState until it has run.
     */
    private var launchState: Map<WizardStateKey, Any>? = null

    fun forwardEventWithActivity(
        event: WizardExternalEvent,
        wizardActivity: WizardActivity
    ) {
        // nothing
    }

    override fun onExternalEvent(event: WizardExternalEvent) {
        if (isLoggableBuildType()) {
            println(LogLevel.DEBUG, loggingTag, "onExternalEvent: $event")
        }
        when (event) {
            is WizardExternalEvent.EntitlementsUpdate -> {
                // The event's inGracePeriod may be null, and null is reported as false; both
                // collections go through toSet, so duplicates collapse.
                val emitResult = _updates.tryEmit(
                    mapOf(
                        WizardState.ENTITLED_PACKAGES to event.entitlements.toSet(),
                        WizardState.ENTITLED_SKUS to event.entitledSkus.toSet(),
                        WizardState.IN_GRACE_PERIOD to (event.inGracePeriod ?: false)
                    )
                )
                if (isLoggableBuildType()) {
                    println(LogLevel.DEBUG, loggingTag,"onExternalEvent.EntitlementsUpdate emitted: $emitResult")
                }
            }
            WizardExternalEvent.Login -> {
                signpostManager.breadcrumb(
                    PaywallWorkflow.CUENTO_PAYWALL,
                    PaywallBreadcrumb.CUENTO_PAYWALL_LOGIN
                )
                // The Login event is relayed before the sync is launched; syncEntitlements only
                // launches a coroutine, so this branch returns without waiting for the sync.
                _events.tryEmit(WizardExternalEvent.Login)
                syncEntitlements()
            }
            WizardExternalEvent.MvpdLogin -> {
                signpostManager.breadcrumb(
                    PaywallWorkflow.CUENTO_PAYWALL,
                    PaywallBreadcrumb.CUENTO_PAYWALL_MVPD_LOGIN
                )
                _events.tryEmit(WizardExternalEvent.MvpdLogin)

                // An MVPD login settles the pending completion at once with HAS_MVPD_IDENTITY
                // true; no entitlement sync is started here.
                pendingLoginCompletion.success(
                    WizardStateResult(
                        mapOf(WizardState.HAS_MVPD_IDENTITY to true)
                    )
                )
                pendingLoginCompletion = EmptyWizardActionHandlerCompletion
            }
            WizardExternalEvent.Logout -> {
                signpostManager.breadcrumb(
                    PaywallWorkflow.CUENTO_PAYWALL,
                    PaywallBreadcrumb.CUENTO_PAYWALL_LOGOUT
                )

                // The pending login is dropped without being called, and identity and both
                // entitlement sets are cleared in one update.
                pendingLoginCompletion = EmptyWizardActionHandlerCompletion
                _updates.tryEmit(
                    mapOf(
                        WizardState.HAS_IDENTITY to false,
                        WizardState.ENTITLED_PACKAGES to emptySet<String>(),
                        WizardState.ENTITLED_SKUS to emptySet<String>()
                    )
                )
            }
            WizardExternalEvent.LoginCancelled -> {
                pendingLoginCompletion.failure(
                    WizardStateResult(
                        mapOf(
                            WizardState.HAS_IDENTITY to false,
                            WizardState.LOGIN to false
                        )
                    )
                )

                pendingLoginCompletion = EmptyWizardActionHandlerCompletion
            }
            WizardExternalEvent.Register -> {
                signpostManager.breadcrumb(
                    PaywallWorkflow.CUENTO_PAYWALL,
                    PaywallBreadcrumb.CUENTO_PAYWALL_REGISTER
                )
                // Unlike Login, the sync is launched before the event is relayed; neither waits
                // for the sync to finish.
                syncEntitlements()
                _events.tryEmit(event)
            }
            is WizardExternalEvent.Loading -> {
                _events.tryEmit(event)
            }
            is WizardExternalEvent.PurchaseComplete -> {
                // Stored for the next syncEntitlements call, which passes it to the grace-period
                // check for each entitled SKU.
                gracePeriod = event.gracePeriod
                val emitResult = _events.tryEmit(event)
                if (isLoggableBuildType()) {
                    println(LogLevel.DEBUG, loggingTag,"onExternalEvent.PurchaseComplete emitted: $emitResult")
                }
            }
            WizardExternalEvent.RestoreFailed -> {
                _events.tryEmit(WizardExternalEvent.RestoreFailed)
            }
            is WizardExternalEvent.PurchaseFailed -> {
                _events.tryEmit(event)
            }
            WizardExternalEvent.PaymentUpdateSuccess -> {
                _events.tryEmit(event)
                // payment update success - reset error here
                _updates.tryEmit(
                    mapOf(
                        WizardState.ERROR to false
                    )
                )
            }

            WizardExternalEvent.PaymentUpdateFailed -> {
                _events.tryEmit(event)
                _updates.tryEmit(
                    mapOf(
                        WizardState.ERROR to true
                    )
                )
            }
            else -> {
                // Other events are only logged, at error level and without the build-type check,
                // but they still reach the screen tracker below.
                println(LogLevel.ERROR, loggingTag,"unhandled external event: $event")
            }
        }
        wizardScreenTracker.trackExternalEvent(event)
    }

    /**
     * Builds a fresh starting state from the current login and entitlement values, with empty
     * strings for the purchase and SKU keys, and caches it for initialState. IN_GRACE_PERIOD is
     * added only when baseUrlVersion matches "v3" through equalsIgnoreCase; for any other version
     * the key is absent, not false.
     */
    override fun refreshLaunchState(inGracePeriod: Boolean): Map<WizardStateKey, Any> {
        val launchState = mutableMapOf<WizardStateKey, Any>(
            WizardState.HAS_IDENTITY to oneIdProvider.isOneIdLoggedIn,
            WizardState.ENTITLED_PACKAGES to entitlementManager.getEntitlements(),
            WizardState.ENTITLED_SKUS to entitlementManager.getEntitledSkus(),
            WizardState.PURCHASE to "",
            WizardState.SKU to "",
            WizardState.EXISTING_SKU to "",
            WizardState.UPGRADE_SKU to ""
        )

        if (paywallConfigRepository.baseUrlVersion.equalsIgnoreCase("v3")) {
            launchState[WizardState.IN_GRACE_PERIOD] = inGracePeriod
        }
        this.launchState = launchState
        return launchState
    }

    /**
     * Returns the cached map if refreshLaunchState has run. Otherwise it builds the map with
     * inGracePeriod false, which also caches it, so later calls return that same map until the
     * next refresh.
     */
    override fun initialState() = launchState ?: refreshLaunchState(false)

    //endregion
    /**
     * Handles both login and register cases. Syncs the subscriptions and completes
     * the pending login with the refreshed entitlements, or fails it on error or timeout.
     */
    private fun syncEntitlements() {
        // Loading(true) is sent with emit, which suspends until there is room, unlike the tryEmit
        // calls in onExternalEvent.
        coroutineScope.launch {
            try {

                    _events.emit(WizardExternalEvent.Loading(true))

                // The sync and the reads after it share a 10,000 ms limit. Going past it throws
                // TimeoutCancellationException, which the catch below handles like any other
                // failure.
                withTimeout(10000L) {
                    entitlementManager.syncSubscriptions().await()
                    val entitlements = entitlementManager.getEntitlements()
                    val entitledSkUs = entitlementManager.getEntitledSkus()
                    val updates =
                        mutableMapOf<WizardStateKey, Any>(
                            WizardState.HAS_IDENTITY to true,
                            WizardState.ENTITLED_PACKAGES to entitlements.toSet(),
                            WizardState.ENTITLED_SKUS to entitledSkUs.toSet()
                        )
                    if (paywallConfigRepository.baseUrlVersion.equalsIgnoreCase("v3")) {
                        // True if any entitled SKU is within the grace period stored from the last
                        // PurchaseComplete; with no entitled SKUs, any returns false.
                        val isInGracePeriod = entitledSkUs.any {
                            externalDataProvider.inGracePeriod(it, gracePeriod)
                        }
                        updates[WizardState.IN_GRACE_PERIOD] =
                            isInGracePeriod
                    }

                    // The completion is called on the main dispatcher and reset there, so it is
                    // settled at most once on this path.
                    withContext(appCoroutineDispatchers.main) {
                        pendingLoginCompletion.success(
                            WizardStateResult(
                                updates
                            )
                        )
                        pendingLoginCompletion = EmptyWizardActionHandlerCompletion
                    }
                }
            } catch (e: Exception) {
                println(LogLevel.ERROR, loggingTag,"error: $e")
                withContext(appCoroutineDispatchers.main) {
                    // The failure keeps HAS_IDENTITY true, since this function runs only after a
                    // Login or Register event.
                    pendingLoginCompletion.failure(
                        WizardStateResult(
                            WizardState.HAS_IDENTITY to true
                        )
                    )
                }
            } finally {

                // Success, failure and timeout all end here with Loading(false). The completion is
                // reset again, this time outside the main dispatcher.
                _events.emit(WizardExternalEvent.Loading(false))
                pendingLoginCompletion = EmptyWizardActionHandlerCompletion
            }
        }
    }
}
