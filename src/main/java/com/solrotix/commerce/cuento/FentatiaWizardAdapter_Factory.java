/*
 * Builds FentatiaWizardAdapter instances. It keeps one javax.inject.Provider for each adapter
 * dependency, and on each get() it asks every provider for its value and passes the fourteen
 * results by position to newInstance, which calls the adapter constructor. create builds a factory
 * from the same providers as the constructor does, and newInstance lets a caller build an adapter
 * from values it already holds. The factory's only state is its final provider fields, which are
 * set once in the constructor and never change.
 */
package com.solrotix.commerce.cuento;

import android.content.Context;

import com.evtetec.wizard.analytics.WizardAnalytics;
import com.evtetec.wizard.di.WizardStateManager;
import com.solrotix.account.AccountRepository;
import com.solrotix.androidtv.ui.navigation.NavigationUtils;
import com.solrotix.commerce.core.PaywallInteractor;
import com.solrotix.commerce.cuento.analytics.WizardExternalDataProvider;
import com.solrotix.configuration.paywall.PaywallConfigRepository;
import com.solrotix.connectivity.ConnectivityService;
import com.solrotix.dss.core.session.JalviVikSession;
import com.solrotix.entitlements.EntitlementManager;
import com.solrotix.framework.insights.signpostmanager.SignpostManager;
import com.solrotix.newrelic.NewRelicUtils;
import com.solrotix.schedulers.SchedulerProvider;

import javax.inject.Provider;

/**
 * Provider for {@link FentatiaWizardAdapter}.
 */
public final class FentatiaWizardAdapter_Factory implements Provider<FentatiaWizardAdapter> {

    /**
     * Providers are stored rather than their values, so nothing is resolved when the factory is
     * built. Whether repeated get() calls share one Context or receive new ones is decided by this
     * provider, not by this class.
     */
    private final Provider<Context> contextProvider;

    private final Provider<EntitlementManager> entitlementManagerProvider;

    /**
     * Supplies the JalviVikSession. The field name differs from the type name, and the matching
     * newInstance parameter is likewise named streamingSession.
     */
    private final Provider<JalviVikSession> streamingSessionProvider;

    private final Provider<WizardStateManager> wizardStateManagerProvider;

    private final Provider<SignpostManager> signpostManagerProvider;

    private final Provider<PaywallInteractor> paywallInteractorProvider;

    private final Provider<PaywallConfigRepository> paywallConfigRepositoryProvider;

    private final Provider<WizardAnalytics> wizardAnalyticsProvider;

    private final Provider<AccountRepository> accountRepositoryProvider;

    /**
     * Unlike the other fields, this name does not end in a Provider-for-type pattern, yet it still
     * holds a Provider of WizardExternalDataProvider, and get() calls get() on it to obtain the
     * WizardExternalDataProvider itself.
     */
    private final Provider<WizardExternalDataProvider> externalDataProvider;

    private final Provider<ConnectivityService> connectivityServiceProvider;

    /**
     * Named schedulersProvider, though it supplies a SchedulerProvider; get() hands the resolved
     * value to the schedulers parameter of newInstance.
     */
    private final Provider<SchedulerProvider> schedulersProvider;

    private final Provider<NewRelicUtils> newRelicUtilsProvider;

    private final Provider<NavigationUtils> navigationUtilsProvider;

    /**
     * Only assigns the fourteen providers: none is called and none is checked for null here. A
     * null provider therefore surfaces as a NullPointerException on the first get(), not at
     * construction.
     */
    public FentatiaWizardAdapter_Factory(Provider<Context> contextProvider,
                                        Provider<EntitlementManager> entitlementManagerProvider,
                                        Provider<JalviVikSession> streamingSessionProvider,
                                        Provider<WizardStateManager> wizardStateManagerProvider,
                                        Provider<SignpostManager> signpostManagerProvider,
                                        Provider<PaywallInteractor> paywallInteractorProvider,
                                        Provider<PaywallConfigRepository> paywallConfigRepositoryProvider,
                                        Provider<WizardAnalytics> wizardAnalyticsProvider,
                                        Provider<AccountRepository> accountRepositoryProvider,
                                        Provider<WizardExternalDataProvider> externalDataProvider,
                                        Provider<ConnectivityService> connectivityServiceProvider,
                                        Provider<SchedulerProvider> schedulersProvider,
                                        Provider<NewRelicUtils> newRelicUtilsProvider,
                                        Provider<NavigationUtils> navigationUtilsProvider) {
        // Provider is invariant in its type argument, and all fourteen type arguments here differ,
        // so assigning a provider to the wrong field fails to compile rather than failing at run
        // time.
        this.contextProvider = contextProvider;
        this.entitlementManagerProvider = entitlementManagerProvider;
        this.streamingSessionProvider = streamingSessionProvider;
        this.wizardStateManagerProvider = wizardStateManagerProvider;
        this.signpostManagerProvider = signpostManagerProvider;
        this.paywallInteractorProvider = paywallInteractorProvider;
        this.paywallConfigRepositoryProvider = paywallConfigRepositoryProvider;
        this.wizardAnalyticsProvider = wizardAnalyticsProvider;
        this.accountRepositoryProvider = accountRepositoryProvider;
        this.externalDataProvider = externalDataProvider;
        this.connectivityServiceProvider = connectivityServiceProvider;
        this.schedulersProvider = schedulersProvider;
        this.newRelicUtilsProvider = newRelicUtilsProvider;
        this.navigationUtilsProvider = navigationUtilsProvider;
    }

    /**
     * Java evaluates the arguments left to right, so the providers are queried in declaration
     * order, from the Context provider first to the NavigationUtils provider last. A provider that
     * throws stops every provider after it from being called.
     */
    @Override
    public FentatiaWizardAdapter get() {
        // Every call resolves all fourteen providers and builds a new FentatiaWizardAdapter; this
        // class caches nothing. If any provider throws, no adapter is created and the exception
        // propagates to the caller.
        return newInstance(
                contextProvider.get(),
                entitlementManagerProvider.get(),
                streamingSessionProvider.get(),
                wizardStateManagerProvider.get(),
                signpostManagerProvider.get(),
                paywallInteractorProvider.get(),
                paywallConfigRepositoryProvider.get(),
                wizardAnalyticsProvider.get(),
                accountRepositoryProvider.get(),
                externalDataProvider.get(),
                connectivityServiceProvider.get(),
                schedulersProvider.get(),
                newRelicUtilsProvider.get(),
                navigationUtilsProvider.get()
        );
    }

    /**
     * Static counterpart of the constructor. It returns a new factory on every call and wraps the
     * given provider objects without calling any of them.
     */
    public static FentatiaWizardAdapter_Factory create(
            Provider<Context> contextProvider,
            Provider<EntitlementManager> entitlementManagerProvider,
            Provider<JalviVikSession> streamingSessionProvider,
            Provider<WizardStateManager> wizardStateManagerProvider,
            Provider<SignpostManager> signpostManagerProvider,
            Provider<PaywallInteractor> paywallInteractorProvider,
            Provider<PaywallConfigRepository> paywallConfigRepositoryProvider,
            Provider<WizardAnalytics> wizardAnalyticsProvider,
            Provider<AccountRepository> accountRepositoryProvider,
            Provider<WizardExternalDataProvider> externalDataProvider,
            Provider<ConnectivityService> connectivityServiceProvider,
            Provider<SchedulerProvider> schedulersProvider,
            Provider<NewRelicUtils> newRelicUtilsProvider,
            Provider<NavigationUtils> navigationUtilsProvider) {
        // Arguments pass through in declaration order. As in the constructor, the distinct
        // Provider type arguments make a misplaced argument a compile error.
        return new FentatiaWizardAdapter_Factory(
                contextProvider,
                entitlementManagerProvider,
                streamingSessionProvider,
                wizardStateManagerProvider,
                signpostManagerProvider,
                paywallInteractorProvider,
                paywallConfigRepositoryProvider,
                wizardAnalyticsProvider,
                accountRepositoryProvider,
                externalDataProvider,
                connectivityServiceProvider,
                schedulersProvider,
                newRelicUtilsProvider,
                navigationUtilsProvider
        );
    }

    /**
     * Builds the adapter from already-resolved values, with no providers involved. Values pass
     * through by position, so adding or reordering a FentatiaWizardAdapter constructor parameter
     * means making the same change here, in get(), in create and in the constructor.
     */
    public static FentatiaWizardAdapter newInstance(
            Context context,
            EntitlementManager entitlementManager,
            JalviVikSession streamingSession,
            WizardStateManager wizardStateManager,
            SignpostManager signpostManager,
            PaywallInteractor paywallInteractor,
            PaywallConfigRepository paywallConfigRepository,
            WizardAnalytics wizardAnalytics,
            AccountRepository accountRepository,
            WizardExternalDataProvider externalDataProvider,
            ConnectivityService connectivityService,
            SchedulerProvider schedulers,
            NewRelicUtils newRelicUtils,
            NavigationUtils navigationUtils) {
        // Each call creates a distinct adapter. Nothing is checked here, so null values reach the
        // adapter constructor as they are.
        return new FentatiaWizardAdapter(
                context,
                entitlementManager,
                streamingSession,
                wizardStateManager,
                signpostManager,
                paywallInteractor,
                paywallConfigRepository,
                wizardAnalytics,
                accountRepository,
                externalDataProvider,
                connectivityService,
                schedulers,
                newRelicUtils,
                navigationUtils
        );
    }

}
