/*
 * Fills the dependency fields of a ComposePaywallActivity from nine Dagger providers held by this
 * injector. A caller builds it through create or the constructor, passing one provider per
 * dependency, then calls injectMembers on an activity instance. injectMembers asks each provider
 * for a value and hands it to the matching static inject method, which writes it straight into the
 * activity's field. The static methods can also be called alone to set a single field, such as a
 * test double. Because these writes reach the activity's fields from another class, those fields
 * cannot be private on ComposePaywallActivity.
 */
package com.solrotix.commerce.cuento.ui.activities;

import com.evtetec.wizard.analytics.WizardScreenTracker;
import com.evtetec.wizard.di.WizardSideEffects;
import com.evtetec.wizard.di.WizardStateManager;
import com.solrotix.analytics.core.AnalyticsEventTracker;
import com.solrotix.commerce.core.CommerceMediator;
import com.solrotix.commerce.cuento.analytics.WizardAnalyticsImpl;
import com.solrotix.configuration.paywall.PaywallConfigRepository;
import com.solrotix.framework.insights.signpostmanager.SignpostManager;
import com.solrotix.translations.TranslationsRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ComposePaywallActivity_MembersInjector implements MembersInjector<ComposePaywallActivity> {
  /**
   * Each field holds a provider, not a value. The value is fetched only when injectMembers runs,
   * so whether two activities share one instance depends on how the provider is scoped.
   */
  private final Provider<WizardSideEffects> wizardSideEffectsProvider;

  private final Provider<WizardStateManager> wizardStateManagerProvider;

  private final Provider<CommerceMediator> commerceMediatorProvider;

  private final Provider<WizardAnalyticsImpl> wizardAnalyticsProvider;

  private final Provider<WizardScreenTracker> wizardScreenTrackerProvider;

  private final Provider<AnalyticsEventTracker> eventTrackerProvider;

  private final Provider<SignpostManager> signpostManagerProvider;

  private final Provider<TranslationsRepository> translationRepositoryProvider;

  private final Provider<PaywallConfigRepository> paywallConfigRepositoryProvider;

  /**
   * Stores the providers as given and calls none of them. There is no null check, so a null
   * provider fails only when injectMembers calls get on it.
   */
  public ComposePaywallActivity_MembersInjector(
      Provider<WizardSideEffects> wizardSideEffectsProvider,
      Provider<WizardStateManager> wizardStateManagerProvider,
      Provider<CommerceMediator> commerceMediatorProvider,
      Provider<WizardAnalyticsImpl> wizardAnalyticsProvider,
      Provider<WizardScreenTracker> wizardScreenTrackerProvider,
      Provider<AnalyticsEventTracker> eventTrackerProvider,
      Provider<SignpostManager> signpostManagerProvider,
      Provider<TranslationsRepository> translationRepositoryProvider,
      Provider<PaywallConfigRepository> paywallConfigRepositoryProvider) {
    this.wizardSideEffectsProvider = wizardSideEffectsProvider;
    this.wizardStateManagerProvider = wizardStateManagerProvider;
    this.commerceMediatorProvider = commerceMediatorProvider;
    this.wizardAnalyticsProvider = wizardAnalyticsProvider;
    this.wizardScreenTrackerProvider = wizardScreenTrackerProvider;
    this.eventTrackerProvider = eventTrackerProvider;
    this.signpostManagerProvider = signpostManagerProvider;
    this.translationRepositoryProvider = translationRepositoryProvider;
    this.paywallConfigRepositoryProvider = paywallConfigRepositoryProvider;
  }

  /**
   * Static factory that forwards its nine providers, in the same order, to the constructor. Every
   * parameter type differs, so swapping two arguments fails to compile instead of injecting the
   * wrong object.
   */
  public static MembersInjector<ComposePaywallActivity> create(
      Provider<WizardSideEffects> wizardSideEffectsProvider,
      Provider<WizardStateManager> wizardStateManagerProvider,
      Provider<CommerceMediator> commerceMediatorProvider,
      Provider<WizardAnalyticsImpl> wizardAnalyticsProvider,
      Provider<WizardScreenTracker> wizardScreenTrackerProvider,
      Provider<AnalyticsEventTracker> eventTrackerProvider,
      Provider<SignpostManager> signpostManagerProvider,
      Provider<TranslationsRepository> translationRepositoryProvider,
      Provider<PaywallConfigRepository> paywallConfigRepositoryProvider) {
    return new ComposePaywallActivity_MembersInjector(wizardSideEffectsProvider, wizardStateManagerProvider, commerceMediatorProvider, wizardAnalyticsProvider, wizardScreenTrackerProvider, eventTrackerProvider, signpostManagerProvider, translationRepositoryProvider, paywallConfigRepositoryProvider);
  }

  @Override
  public void injectMembers(ComposePaywallActivity instance) {
    // Dependencies are fetched and assigned one at a time in this fixed order. If a provider's get
    // throws, the fields after it stay unset and the activity is left partly injected.
    injectWizardSideEffects(instance, wizardSideEffectsProvider.get());
    injectWizardStateManager(instance, wizardStateManagerProvider.get());
    injectCommerceMediator(instance, commerceMediatorProvider.get());
    injectWizardAnalytics(instance, wizardAnalyticsProvider.get());
    injectWizardScreenTracker(instance, wizardScreenTrackerProvider.get());
    injectEventTracker(instance, eventTrackerProvider.get());
    injectSignpostManager(instance, signpostManagerProvider.get());
    injectTranslationRepository(instance, translationRepositoryProvider.get());
    injectPaywallConfigRepository(instance, paywallConfigRepositoryProvider.get());
  }

  /**
   * Plain field assignment with no null check and no return value. Calling it again replaces
   * whatever the activity held before.
   */
  public static void injectWizardSideEffects(ComposePaywallActivity instance,
      WizardSideEffects wizardSideEffects) {
    instance.wizardSideEffects = wizardSideEffects;
  }

  public static void injectWizardStateManager(ComposePaywallActivity instance,
      WizardStateManager wizardStateManager) {
    instance.wizardStateManager = wizardStateManager;
  }

  public static void injectCommerceMediator(ComposePaywallActivity instance,
      CommerceMediator commerceMediator) {
    instance.commerceMediator = commerceMediator;
  }

  public static void injectWizardAnalytics(ComposePaywallActivity instance,
      WizardAnalyticsImpl wizardAnalytics) {
    instance.wizardAnalytics = wizardAnalytics;
  }

  public static void injectWizardScreenTracker(ComposePaywallActivity instance,
      WizardScreenTracker wizardScreenTracker) {
    instance.wizardScreenTracker = wizardScreenTracker;
  }

  public static void injectEventTracker(ComposePaywallActivity instance,
      AnalyticsEventTracker eventTracker) {
    instance.eventTracker = eventTracker;
  }

  public static void injectSignpostManager(ComposePaywallActivity instance,
      SignpostManager signpostManager) {
    instance.signpostManager = signpostManager;
  }

  public static void injectTranslationRepository(ComposePaywallActivity instance,
      TranslationsRepository translationRepository) {
    instance.translationRepository = translationRepository;
  }

  /**
   * Last of the assignments injectMembers makes. Like the others, it overwrites the field
   * unconditionally, so a repeated injection replaces the old value with whatever the provider
   * returns then.
   */
  public static void injectPaywallConfigRepository(ComposePaywallActivity instance,
      PaywallConfigRepository paywallConfigRepository) {
    instance.paywallConfigRepository = paywallConfigRepository;
  }
}
