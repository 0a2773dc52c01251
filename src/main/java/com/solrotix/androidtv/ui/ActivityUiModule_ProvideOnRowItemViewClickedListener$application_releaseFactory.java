/*
 * Produces the OnRowItemViewClickedListener that handles clicks on row items, which
 * ActivityUiModule.INSTANCE assembles from eleven collaborators. These are the hosting
 * FragmentActivity, account, entitlement and session objects, deep-linking and navigation helpers,
 * a pre-purchase click listener, a tile-click analytics handler, translations, and the paywall
 * launcher and config. create stores the eleven providers, and each get resolves them in
 * declaration order. It passes the values to the static provide method, which forwards them to the
 * module and throws a NullPointerException if the module returns null.
 */
package com.solrotix.androidtv.ui;

import androidx.fragment.app.FragmentActivity;

import com.solrotix.account.AccountRepository;
import com.solrotix.androidtv.ui.event.TileClickAnalyticsHandler;
import com.solrotix.androidtv.ui.navigation.NavigationUtils;
import com.solrotix.androidtv.ui.widget.OnRowItemViewClickedListener;
import com.solrotix.androidtv.utils.DeepLinkingUtils;
import com.solrotix.auth.oneid.PrePurchaseContentClickListener;
import com.solrotix.commerce.core.launcher.PaywallLauncher;
import com.solrotix.configuration.paywall.PaywallConfigRepository;
import com.solrotix.core.dssdk.DssSession;
import com.solrotix.entitlements.EntitlementManager;
import com.solrotix.translations.TranslationsRepository;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Keeps only providers, never a built listener, so the activity, session and repositories are
 * looked up again on each get rather than captured at construction.
 */
public final class ActivityUiModule_ProvideOnRowItemViewClickedListener$application_releaseFactory implements Provider {
   /**
    * Each field maps one-to-one onto the module method parameter in the same position. Adding or
    * reordering a dependency means changing the fields, the constructor, create, get and the
    * static method together.
    */
   private final Provider<FragmentActivity> fragmentActivityProvider;
   private final Provider<AccountRepository> accountRepositoryProvider;
   private final Provider<EntitlementManager> entitlementManagerProvider;
   private final Provider<DssSession> dssSessionProvider;
   private final Provider<DeepLinkingUtils> deepLinkingUtilsProvider;
   private final Provider<NavigationUtils> navigationUtilsProvider;
   private final Provider<PrePurchaseContentClickListener> prePurchaseContentClickListenerProvider;
   private final Provider<TileClickAnalyticsHandler> analyticsHandlerProvider;
   private final Provider<TranslationsRepository> translationRepositoryProvider;
   private final Provider<PaywallLauncher> paywallLauncherProvider;
   private final Provider<PaywallConfigRepository> paywallConfigRepositoryProvider;

   /**
    * Stores the providers without calling them, so building the factory does not touch the
    * activity or any repository; nothing is resolved until get.
    */
   public ActivityUiModule_ProvideOnRowItemViewClickedListener$application_releaseFactory(Provider<FragmentActivity> fragmentActivityProvider, Provider<AccountRepository> accountRepositoryProvider, Provider<EntitlementManager> entitlementManagerProvider, Provider<DssSession> dssSessionProvider, Provider<DeepLinkingUtils> deepLinkingUtilsProvider, Provider<NavigationUtils> navigationUtilsProvider, Provider<PrePurchaseContentClickListener> prePurchaseContentClickListenerProvider, Provider<TileClickAnalyticsHandler> analyticsHandlerProvider, Provider<TranslationsRepository> translationRepositoryProvider, Provider<PaywallLauncher> paywallLauncherProvider, Provider<PaywallConfigRepository> paywallConfigRepositoryProvider) {
      this.fragmentActivityProvider = fragmentActivityProvider;
      this.accountRepositoryProvider = accountRepositoryProvider;
      this.entitlementManagerProvider = entitlementManagerProvider;
      this.dssSessionProvider = dssSessionProvider;
      this.deepLinkingUtilsProvider = deepLinkingUtilsProvider;
      this.navigationUtilsProvider = navigationUtilsProvider;
      this.prePurchaseContentClickListenerProvider = prePurchaseContentClickListenerProvider;
      this.analyticsHandlerProvider = analyticsHandlerProvider;
      this.translationRepositoryProvider = translationRepositoryProvider;
      this.paywallLauncherProvider = paywallLauncherProvider;
      this.paywallConfigRepositoryProvider = paywallConfigRepositoryProvider;
   }

   /**
    * Calls get on all eleven providers in field order before the module runs. If one of them
    * throws, the listener is not built and the providers after it are not called.
    */
   public OnRowItemViewClickedListener get() {
      return provideOnRowItemViewClickedListener$application_release(this.fragmentActivityProvider.get(), this.accountRepositoryProvider.get(), this.entitlementManagerProvider.get(), this.dssSessionProvider.get(), this.deepLinkingUtilsProvider.get(), this.navigationUtilsProvider.get(), this.prePurchaseContentClickListenerProvider.get(), this.analyticsHandlerProvider.get(), this.translationRepositoryProvider.get(), this.paywallLauncherProvider.get(), this.paywallConfigRepositoryProvider.get());
   }

   /**
    * Static factory used by the graph wiring. It does the same as the constructor and takes the
    * arguments in the same order.
    */
   public static ActivityUiModule_ProvideOnRowItemViewClickedListener$application_releaseFactory create(Provider<FragmentActivity> fragmentActivityProvider, Provider<AccountRepository> accountRepositoryProvider, Provider<EntitlementManager> entitlementManagerProvider, Provider<DssSession> dssSessionProvider, Provider<DeepLinkingUtils> deepLinkingUtilsProvider, Provider<NavigationUtils> navigationUtilsProvider, Provider<PrePurchaseContentClickListener> prePurchaseContentClickListenerProvider, Provider<TileClickAnalyticsHandler> analyticsHandlerProvider, Provider<TranslationsRepository> translationRepositoryProvider, Provider<PaywallLauncher> paywallLauncherProvider, Provider<PaywallConfigRepository> paywallConfigRepositoryProvider) {
      return new ActivityUiModule_ProvideOnRowItemViewClickedListener$application_releaseFactory(fragmentActivityProvider, accountRepositoryProvider, entitlementManagerProvider, dssSessionProvider, deepLinkingUtilsProvider, navigationUtilsProvider, prePurchaseContentClickListenerProvider, analyticsHandlerProvider, translationRepositoryProvider, paywallLauncherProvider, paywallConfigRepositoryProvider);
   }

   /**
    * Lets code that already holds all eleven values build the listener directly. The null check
    * turns a null return from the module into an immediate NullPointerException.
    */
   public static OnRowItemViewClickedListener provideOnRowItemViewClickedListener$application_release(FragmentActivity fragmentActivity, AccountRepository accountRepository, EntitlementManager entitlementManager, DssSession dssSession, DeepLinkingUtils deepLinkingUtils, NavigationUtils navigationUtils, PrePurchaseContentClickListener prePurchaseContentClickListener, TileClickAnalyticsHandler analyticsHandler, TranslationsRepository translationRepository, PaywallLauncher paywallLauncher, PaywallConfigRepository paywallConfigRepository) {
      return Preconditions.checkNotNullFromProvides(ActivityUiModule.INSTANCE.provideOnRowItemViewClickedListener$application_release(fragmentActivity, accountRepository, entitlementManager, dssSession, deepLinkingUtils, navigationUtils, prePurchaseContentClickListener, analyticsHandler, translationRepository, paywallLauncher, paywallConfigRepository));
   }
}
