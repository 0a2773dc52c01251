/*
 * Turns Wizard paywall callbacks (screen views, screen events, route and context updates, external
 * purchase and payment events) into typed analytics events, all sent through the injected
 * eventTracker. trackScreen and updateAnalytics keep the current screen and page analytics model
 * as mutable state, and updateContextualData sets program data and navMethod. Later events read
 * that state, so the fields an event carries depend on which of those calls ran before it. Route
 * and context-update events are sorted by page type and screen id into card-click, plan-switch,
 * plan-details or FAQ events. resetAnalytics clears all stored state, and many interface methods
 * are empty.
 */
package com.solrotix.commerce.cuento.analytics

import android.content.Context
import com.evtetec.wizard.analytics.WizardAnalytics
import com.evtetec.wizard.analytics.WizardScreenTracker
import com.evtetec.wizard.data.WizardScreen
import com.evtetec.wizard.decisions.WizardState
import com.evtetec.wizard.di.WizardExternalEvent
import com.evtetec.wizard.event.WizardScreenEvent
import com.evtetec.wizard.model.module.WizardAnalytics as WizardAnalyticsModel
import com.solrotix.analytics.commerce.PaywallActionEventData.CardPurchaseButtonEventData
import com.solrotix.analytics.commerce.PaywallActionEventData.CuentoPurchaseAttemptEventData
import com.solrotix.analytics.commerce.PaywallActionEventData.CuentoRestorePurchaseEventData
import com.solrotix.analytics.commerce.PaywallActionEventData.GetStartedBrowseEventData
import com.solrotix.analytics.commerce.PaywallActionEventData.GetStartedFaqEventData
import com.solrotix.analytics.commerce.PaywallActionEventData.GetStartedOneIdLoginEventData
import com.solrotix.analytics.commerce.PaywallActionEventData.GetStartedProviderLoginEventData
import com.solrotix.analytics.commerce.PaywallActionEventData.MultiPlanPurchaseButtonEventData
import com.solrotix.analytics.commerce.PaywallActionEventData.PaymentStatusEventData
import com.solrotix.analytics.commerce.PaywallActionEventData.PaywallLoginEventData
import com.solrotix.analytics.commerce.PaywallActionEventData.ProductCardPurchaseButtonEventData
import com.solrotix.analytics.commerce.PaywallActionEventData.RefreshAccountHoldAttemptData
import com.solrotix.analytics.commerce.PaywallActionEventData.SwitchPlanEventData
import com.solrotix.analytics.commerce.PaywallActionEventData.ViewPlanDetailsEventData
import com.solrotix.analytics.commerce.PaywallStateEventData.PaywallPlanDetailsEventData
import com.solrotix.analytics.commerce.PaywallStateEventData.PaywallScreenViewedEventData
import com.solrotix.analytics.commerce.PaywallStateEventData.PurchaseSuccessEventData
import com.solrotix.analytics.core.AnalyticsEventTracker
import com.solrotix.analytics.event.core.AnalyticsEventData
import com.solrotix.commerce.core.ProgramData
import com.solrotix.configuration.paywall.PaywallConfigRepository
import com.solrotix.logging.LogLevel
import com.solrotix.logging.Loggable
import com.solrotix.logging.isLoggableBuildType
import com.solrotix.logging.println

/**
 * The class implements AnalyticsEventTracker itself while wrapping another one; its own
 * trackEvent(AnalyticsEventData) hands the event unchanged to eventTracker.
 */
@Suppress("TooManyFunctions")
class WizardAnalyticsImpl(
    private val eventTracker: AnalyticsEventTracker,
    private val externalDataProvider: WizardExternalDataProvider,
    private val paywallConfigRepository: PaywallConfigRepository,
) : WizardAnalytics, WizardScreenTracker, Loggable, AnalyticsEventTracker {

    /**
     * The latest page analytics model. It is null until a screen or updateAnalytics supplies one,
     * and null again after resetAnalytics. Once set, it is merged rather than replaced. Most
     * events take pageDetail and pageType from it.
     */
    private var analyticsData: WizardAnalyticsModel? = null
    /**
     * The last screen given to trackScreen that had a non-null id. Route events never change it;
     * they compare against it to detect monthly/annual toggles and to suppress multiplan clicks on
     * the purchase screens.
     */
    private var screen: WizardScreen? = null
    /**
     * Set only through updateContextualData and read only when building the screen-viewed event.
     */
    private var programData: ProgramData? = null
    /**
     * Defaults to "", which events receive as navMethod until updateContextualData runs.
     */
    private var navMethod: String = ""

    /**
     * Matched against pageType by enum name, ignoring case; for example pageType "multiplan"
     * selects Multiplan, and an unknown value such as "Promo" matches nothing.
     */
    enum class PaywallType {
        Multiplan, Product, Bundle, Standalone, Upgrade, Downgrade
    }

    /**
     * The purchaseDetail prefix is matched with a case-insensitive startsWith; every other id here
     * is compared by exact equality against the screen id or route screen id.
     */
    private object ScreenId {
        const val PlanDetails = "planDetails"
        const val ppvPlanDetails = "ppvPlanDetails"
        const val purchaseDetailScreenPrefix = "purchaseDetail"
        const val PurchaseMonthly = "purchaseMonthly"
        const val PurchaseAnnual = "purchaseAnnual"
        const val PaywallFaq = "faq"
    }

    override fun put(key: String, value: String) {
        // No-op
    }

    override fun putProducts(products: List<String>) {
        // Products are not tracked
    }

    fun putEntitlements(entitlements: List<String>) {
        // Entitlements are not tracked
    }

    fun putLoggedOutRegistrationStatus() {
        // No-op
    }

    fun remove(key: String) {
        // No-op
    }

    /**
     * Handles external analytics events from Wizard and forwards them to the event tracker
     */
    override fun trackExternalEvent(event: WizardExternalEvent) {
        // A completed purchase is reported with the stored pageDetail and navMethod alongside the
        // order id, SKU, price and type taken from the event.
        when (event) {
            is WizardExternalEvent.PurchaseComplete -> {
                eventTracker.trackEvent(
                    PurchaseSuccessEventData(
                        paywallDetail = analyticsData?.pageDetail,
                        navMethod = navMethod,
                        orderId = event.orderId,
                        sku = event.sku,
                        price = event.price,
                        type = event.type,
                    ),
                )
            }

            else -> {
                // These two events are compared with == rather than a type check. success is true
                // only for PaymentUpdateSuccess, so PaymentUpdateFailed sends success = false.
                if (event == WizardExternalEvent.PaymentUpdateFailed ||
                    event == WizardExternalEvent.PaymentUpdateSuccess
                ) {
                    eventTracker.trackEvent(
                        PaymentStatusEventData(
                            success = event == WizardExternalEvent.PaymentUpdateSuccess,
                            navMethod = navMethod,
                        ),
                    )
                } else {
                    // Any other external event produces no analytics; the debug line is printed
                    // only on loggable build types.
                    if (isLoggableBuildType()) {
                        println(LogLevel.DEBUG, loggingTag, "unhandled external event for analytics")
                    }
                }
            }
        }
    }

    /**
     * navMethod is sent with every event until replaced or reset. A null data
     * clears the stored program fields.
     */
    fun updateContextualData(
        data: ProgramData?,
        navMethod: String,
    ) {
        if (isLoggableBuildType()) {
            println(LogLevel.DEBUG, loggingTag, "updateProgramData: $data")
        }
        // A null data clears the program fields, while navMethod is replaced on every call
        // whatever data is.
        this.programData = data
        this.navMethod = navMethod
    }

    private fun trackPurchaseLedgerScreenRoute() {
        // No match, or a null pageType, leaves paywallType null, which logs an error and sends no
        // event; that error print is not gated by isLoggableBuildType.
        val paywallType = PaywallType.entries.firstOrNull {
            it.name.equals(analyticsData?.pageType, true)
        }
        when (paywallType) {
            null -> println(LogLevel.ERROR, loggingTag, "trackPurchaseLedgerScreenRoute: no pageType present")
            // The multiplan click uses togglePlanDefault as the plan. "Annual" in any case gives
            // isAnnualPlan = true, and a missing default becomes "", which gives false.
            PaywallType.Multiplan -> trackMultiplanCardButtonClick(analyticsData?.togglePlanDefault ?: "")
            PaywallType.Product -> trackProductCardButtonClick()
            PaywallType.Bundle, PaywallType.Standalone -> trackPPVCardButtonClick()
            PaywallType.Upgrade, PaywallType.Downgrade -> trackPlanSwitchCardButtonClick()
        }
    }

    /**
     * Returns a new empty map on each call, since nothing is ever recorded.
     */
    fun getValues(): Map<String, String> = mutableMapOf()

    /**
     * After a reset, a screen without an analytics block sends no screen-viewed event until new
     * analytics data arrives, and events carry "" as navMethod.
     */
    override fun resetAnalytics() {
        screen = null
        analyticsData = null
        programData = null
        navMethod = ""
    }

    fun setValues(value: Map<String, String>) {
        // No-op
    }

    override fun sendConfirmPurchaseReport(sku: String, context: Context, price: String) {
        // No-op
    }
    override fun sendPurchaseSuccessReport(sku: String, context: Context?, purchaseId: String?, price: String) {
        // No-op
    }

    override fun sendReport(context: Context, pageName: String, contentType: String) {
        // No-op
    }

    override fun trackEvent(context: Context, event: String, contextData: MutableMap<String, String>) {
        // No-op
    }

    override fun trackScreenEvent(wizardScreenEvent: WizardScreenEvent) {
        // SwitchPlan and Purchase both become a purchase-attempt event, using the new SKU for a
        // switch and the purchased SKU otherwise. Route, Login and ContextUpdate are classified
        // further below.
        when (wizardScreenEvent) {
            is WizardScreenEvent.MvpdLogin -> eventTracker.trackEvent(GetStartedProviderLoginEventData(navMethod))
            is WizardScreenEvent.SwitchPlan -> onPurchaseEvent(wizardScreenEvent.newSku)
            is WizardScreenEvent.Purchase -> onPurchaseEvent(wizardScreenEvent.sku)
            is WizardScreenEvent.Register -> eventTracker.trackEvent(GetStartedBrowseEventData(navMethod))
            is WizardScreenEvent.Restore -> eventTracker.trackEvent(
                CuentoRestorePurchaseEventData(
                    paywallDetail = analyticsData?.pageDetail,
                    paywallType = analyticsData?.pageType,
                    navMethod = navMethod,
                ),
            )
            is WizardScreenEvent.Route -> onRouteScreenEvent(wizardScreenEvent)
            is WizardScreenEvent.Login -> onLoginScreenEvent()
            is WizardScreenEvent.Refresh -> eventTracker.trackEvent(
                RefreshAccountHoldAttemptData(
                    navMethod = navMethod,
                ),
            )
            is WizardScreenEvent.ContextUpdate -> onContextUpdate(wizardScreenEvent.updates)

            is WizardScreenEvent.Exit,
            is WizardScreenEvent.ExternalUrl,
            is WizardScreenEvent.FlowComplete,
            is WizardScreenEvent.Policies,
            is WizardScreenEvent.Reset,
            is WizardScreenEvent.Toggle,
            is WizardScreenEvent.Logout,
            is WizardScreenEvent.Reload,
            -> {} // Intentionally empty
        }
    }

    /**
     * isAnnualPlan and isMonthlyPlan come from the SKU text, not from the stored model.
     * buyLocation repeats navMethod.
     */
    private fun onPurchaseEvent(sku: String) {
        // The plan flags come from case-insensitive substring checks on the SKU. "x.annual.pkg"
        // gives isAnnualPlan true and isMonthlyPlan false, a SKU with neither word gives both
        // false, and one containing both "monthly" and "yearly" gives both true.
        eventTracker.trackEvent(
            CuentoPurchaseAttemptEventData(
                paywallDetail = analyticsData?.pageDetail,
                navMethod = navMethod,
                products = analyticsData?.products,
                buyLocation = navMethod,
                isAnnualPlan = sku.isAnnualSku(),
                isMonthlyPlan = sku.isMonthlySku(),
            ),
        )
    }

    fun trackScreen(screen: WizardScreen?) {
        // A null screen or a screen with a null id returns before any state changes.
        val screenId = screen?.id ?: return
        this.screen = screen
        // pageName and products from the screen's analytics block, when present, replace the stored values.
        updateAnalytics(screen.analytics)
        // The plan details screen always sends its event, even when analyticsData is still null,
        // in which case name and detail are sent as null.
        if (screenId == ScreenId.PlanDetails) {
            eventTracker.trackEvent(
                PaywallPlanDetailsEventData(
                    name = analyticsData?.pageName,
                    paywallDetail = analyticsData?.pageDetail,
                    previousPage = externalDataProvider.previousPage,
                    paywallShown = true,
                    navMethod = navMethod,
                )
            )
        } else if (analyticsData != null) {
            // Without analytics data no screen view is reported.
            eventTracker.trackEvent(
                PaywallScreenViewedEventData(
                    navMethod = navMethod,
                    detail = analyticsData?.pageDetail,
                    name = analyticsData?.pageName,
                    type = analyticsData?.pageType,
                    products = analyticsData?.products,
                    togglePlanDefault = analyticsData?.togglePlanDefault,
                    monthlySku = analyticsData?.monthlySku,
                    annualSku = analyticsData?.annualSku,
                    paywallShown = true,
                    sponsorShown = false,
                    section = externalDataProvider.previousPage,
                    programId = programData?.id,
                    programName = programData?.name,
                    programDetail = programData?.detail,
                    plan = analyticsData?.plan,
                    accountHoldBlockType = analyticsData?.accountBlockType,
                ),
            )
        }
    }

    /**
     * @see [analyticsData]
     */
    fun updateAnalytics(data: WizardAnalyticsModel?) {
        // If nothing is stored yet, the incoming model is stored as is. Otherwise only pageName
        // and products are taken from it, and only when they are non-null; pageType, pageDetail
        // and the other fields keep the values from the first model. For example, stored pageType
        // "Product" plus incoming pageType "Multiplan" and pageName "B" keeps "Product" and sets
        // "B". A null argument leaves the stored model unchanged.
        analyticsData = analyticsData?.let {
            it.copy(
                pageName = data?.pageName ?: it.pageName,
                products = data?.products ?: it.products,
            )
        } ?: data
    }

    /**
     * We log a "PPV Card Button Click" event in analytics when:
     * the user clicks on a ppv product
     * (PageType in [Bundle, Standalone]).
     */
    private fun trackPPVCardButtonClick() {
        // isBundle is true only when the stored text equals "true" ignoring case, so null is
        // false. isAnnualPlan uses the plan, toggle and products precedence described at isPlan.
        eventTracker.trackEvent(
            CardPurchaseButtonEventData(
                paywallDetail = analyticsData?.pageDetail,
                isAnnualPlan = analyticsData.isAnnual(),
                isBundle = analyticsData?.isBundle.toBoolean(),
                navMethod = navMethod,
                products = analyticsData?.products,
                paywallType = analyticsData?.pageType,
            ),
        )
    }

    /**
     * We log a "Multi-Plan Purchase Button Click" event in analytics when:
     * the user clicks on a multiplan product
     * (PageType = Multi-Plan).
     * @param plan the selected plan, e.g. "monthly" or "annual"
     */
    private fun trackMultiplanCardButtonClick(plan: String) {
        // Only "annual", ignoring case, sets isAnnualPlan here; "yearly" gives false, unlike the
        // isAnnual helper used by the other card events.
        eventTracker.trackEvent(
            MultiPlanPurchaseButtonEventData(
                paywallDetail = analyticsData?.pageDetail,
                isAnnualPlan = plan.equals("annual", true),
                navMethod = navMethod,
                products = analyticsData?.products,
                paywallType = analyticsData?.pageType,
            ),
        )
    }

    /**
     * We log a "Product Purchase Button Click" event in analytics when:
     * the user clicks on an individual product card
     * (PageType = Product).
     */
    private fun trackProductCardButtonClick() {
        eventTracker.trackEvent(
            ProductCardPurchaseButtonEventData(
                paywallDetail = analyticsData?.pageDetail,
                navMethod = navMethod,
                products = analyticsData?.products,
                paywallType = analyticsData?.pageType,
            ),
        )
    }

    /**
     * We log a "Plan Switch Card Button Click" event in analytics when:
     * the user clicks on a plan switch card
     * (PageType in [Upgrade, Downgrade]).
     */
    private fun trackPlanSwitchCardButtonClick() {
        // Unlike the route-based toggle events, this plan-switch event derives isAnnual from the
        // stored model rather than from which purchase screen was entered.
        eventTracker.trackEvent(
            SwitchPlanEventData(
                isAnnual = analyticsData.isAnnual(),
                navMethod = navMethod,
                paywallType = analyticsData?.pageType,
            ),
        )
    }

    /**
     * Logs a login event: the OneID login event when flagship is enabled,
     * otherwise the paywall login event.
     */
    private fun onLoginScreenEvent() {
        // flagshipEnabled is read on every call, so a configuration change takes effect on the
        // next login event.
        if (paywallConfigRepository.flagshipEnabled) {
            eventTracker.trackEvent(GetStartedOneIdLoginEventData(navMethod))
        } else {
            eventTracker.trackEvent(PaywallLoginEventData(paywallDetail = analyticsData?.pageDetail, navMethod = navMethod))
        }
    }

    /**
     * We log event base on the route when route event occurred:
     * 1. Purchase detail screens: card button click for the current page type
     * 2. Plan details pages
     * 3. Plan Picker Monthly/Annual toggles between the purchase screens
     * 4. FAQ page
     *
     * @param routeEvent The WizardScreenEvent.Route with current selected route.
     */
    private fun onRouteScreenEvent(routeEvent: WizardScreenEvent.Route) {
        // The prefix check runs first, so a route such as "PurchaseDetailBundle" always becomes a
        // card click for the stored page type, never one of the fixed-id cases.
        if (routeEvent.isDynamicPurchaseLedgerScreen()) {
            trackPurchaseLedgerScreenRoute()
        } else {
            when (routeEvent.screenId) {
                ScreenId.PaywallFaq -> eventTracker.trackEvent(GetStartedFaqEventData(navMethod))
                ScreenId.PlanDetails, ScreenId.ppvPlanDetails -> eventTracker.trackEvent(
                    ViewPlanDetailsEventData(
                        paywallDetail = analyticsData?.pageDetail,
                        paywallType = analyticsData?.pageType,
                        navMethod = navMethod,
                    ),
                )
                // A toggle is reported only when the last tracked screen was the opposite purchase
                // screen. Routing to purchaseMonthly from any other screen sends nothing, and so
                // does routing there again while still on purchaseMonthly.
                ScreenId.PurchaseMonthly -> {
                    if (screen?.id == ScreenId.PurchaseAnnual) {
                        eventTracker.trackEvent(
                            SwitchPlanEventData(
                                isAnnual = false,
                                navMethod = navMethod,
                                paywallType = analyticsData?.pageType,
                            ),
                        )
                    }
                }
                ScreenId.PurchaseAnnual -> if (screen?.id == ScreenId.PurchaseMonthly) {
                    eventTracker.trackEvent(
                        SwitchPlanEventData(
                            isAnnual = true,
                            navMethod = navMethod,
                            paywallType = analyticsData?.pageType,
                        ),
                    )
                }
                else -> { } // other routes are not tracked
            }
        }
    }

    private fun onContextUpdate(contextUpdates: Map<String, String>) {
        // With flagship enabled, context updates never produce events, so neither the multiplan
        // nor the PPV click is sent from here.
        if (paywallConfigRepository.flagshipEnabled) {
            // No analytics events expected from Context Update
            return
        }

        // The two checks need opposite results for whether pageType is Multiplan, so one context
        // update sends at most one click event.
        if (shouldTrackMultiplanCardButtonClick(contextUpdates)) {
            // The plan value comes from the context map under WizardState.PLAN's string form; the
            // check above has already ensured it is non-empty.
            trackMultiplanCardButtonClick(plan = contextUpdates[WizardState.PLAN.toString()] ?: "")
        } else if (shouldTrackPurchaseCardButtonClick(contextUpdates)) {
            trackPPVCardButtonClick()
        }
    }

    /**
     * Determines if we should track PurchaseCardButtonClick
     * Non-multiplan pages track it on every context update that carries a plan.
     *
     * @param contextUpdates The Map<String, String> with current context data.
     * @return true if we should log event, false if we should ignore
     */
    private fun shouldTrackPurchaseCardButtonClick(contextUpdates: Map<String, String>): Boolean {
        // A null pageType does not equal "Multiplan", so with no analytics data stored, any
        // non-empty plan in the update still sends a PPV card click, with all page fields null.
        return !analyticsData?.pageType.equals(PaywallType.Multiplan.toString(), true) &&
            !contextUpdates[WizardState.PLAN.toString()].isNullOrEmpty()
    }

    /**
     * Determines if we should track MultiPlanCardButtonClick
     * Updates on the purchaseMonthly and purchaseAnnual screens are ignored.
     *
     * @param contextUpdates The Map<String, String> with current context data.
     * @return true if we should log event, false if we should ignore
     */
    private fun shouldTrackMultiplanCardButtonClick(contextUpdates: Map<String, String>): Boolean {
        // For example, pageType "MULTIPLAN", plan "annual" and a tracked screen "planPicker" sends
        // a click; the same update while the tracked screen is purchaseAnnual sends nothing.
        return analyticsData?.pageType.equals(PaywallType.Multiplan.toString(), true) &&
            !contextUpdates[WizardState.PLAN.toString()].isNullOrEmpty() &&
            screen?.id != ScreenId.PurchaseMonthly &&
            screen?.id != ScreenId.PurchaseAnnual
    }

    private fun WizardScreenEvent.Route.isDynamicPurchaseLedgerScreen(): Boolean {
        // The comparison ignores case, so "PurchaseDetail" and "purchasedetail" both count as the
        // prefix.
        return this.screenId.startsWith(ScreenId.purchaseDetailScreenPrefix, true)
    }

    /**
     * Counts as annual when the resolved plan is "annual" or "yearly", ignoring case; a null model
     * is never annual.
     */
    private fun WizardAnalyticsModel?.isAnnual() = isPlan("annual") ||
        isPlan("yearly")
    /**
     * Only the first available source is checked: a non-empty plan, then togglePlanDefault, then a
     * case-insensitive contains on products. So with plan "", togglePlanDefault "monthly" and
     * products "annual", isPlan("annual") is false because the toggle takes precedence. A null
     * receiver yields false.
     */
    private fun WizardAnalyticsModel?.isPlan(plan: String) = this?.run {
        when {
            this.plan.isNullOrEmpty().not() -> this.plan.equals(plan, true)
            togglePlanDefault != null -> togglePlanDefault?.equals(plan, true) == true
            products != null -> products?.contains(plan, true) == true
            else -> false
        }
    } == true
    /**
     * Substring checks ignoring case, so "com.app.Yearly_01" is annual and not monthly.
     */
    private fun String.isAnnualSku(): Boolean = contains("yearly", true) || contains("annual", true)
    private fun String.isMonthlySku(): Boolean = contains("monthly", true)

    /**
     * Lets other code send any prepared event through this class; it reads and changes none of the
     * stored paywall state.
     */
    override fun trackEvent(analyticsEventData: AnalyticsEventData) {
        eventTracker.trackEvent(analyticsEventData)
    }
}
