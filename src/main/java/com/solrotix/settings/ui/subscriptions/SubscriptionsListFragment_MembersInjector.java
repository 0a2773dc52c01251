/*
 * Injects a SubscriptionsListFragment with four collaborators: common settings, subscription
 * settings, a scheduler provider and a pre-purchase content click listener. The constructor and
 * create only store the four providers. injectMembers calls get() on each in turn and routes the
 * result through a matching public static setter, which assigns the fragment's field directly. The
 * static setters can be called without an injector, which lets other code set a single field
 * alone.
 */
package com.solrotix.settings.ui.subscriptions;

import com.solrotix.auth.oneid.PrePurchaseContentClickListener;
import com.solrotix.schedulers.SchedulerProvider;
import com.solrotix.settings.CommonSettingsProvider;
import com.solrotix.settings.SubscriptionSettingsProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SubscriptionsListFragment_MembersInjector implements MembersInjector<SubscriptionsListFragment> {
  private final Provider<CommonSettingsProvider> settingsProvider;

  private final Provider<SubscriptionSettingsProvider> subscriptionSettingsProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  /**
   * Holds the provider that supplies the click listener. The listener is obtained only when
   * injectMembers runs, not when this injector is built.
   */
  private final Provider<PrePurchaseContentClickListener> prePurchaseContentClickListenerProvider;

  public SubscriptionsListFragment_MembersInjector(Provider<CommonSettingsProvider> settingsProvider,
      Provider<SubscriptionSettingsProvider> subscriptionSettingsProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<PrePurchaseContentClickListener> prePurchaseContentClickListenerProvider) {
    this.settingsProvider = settingsProvider;
    this.subscriptionSettingsProvider = subscriptionSettingsProvider;
    this.schedulerProvider = schedulerProvider;
    this.prePurchaseContentClickListenerProvider = prePurchaseContentClickListenerProvider;
  }

  public static MembersInjector<SubscriptionsListFragment> create(
      Provider<CommonSettingsProvider> settingsProvider,
      Provider<SubscriptionSettingsProvider> subscriptionSettingsProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<PrePurchaseContentClickListener> prePurchaseContentClickListenerProvider) {
    // Arguments pass positionally in the constructor's order. Each provider has a different type
    // argument, so reordering them breaks compilation instead of crossing fields.
    return new SubscriptionsListFragment_MembersInjector(settingsProvider, subscriptionSettingsProvider, schedulerProvider, prePurchaseContentClickListenerProvider);
  }

  @Override
  public void injectMembers(SubscriptionsListFragment instance) {
    // The four fields are set in declaration order. A provider that throws stops injection there
    // and leaves the later fields untouched. Injecting the same fragment twice replaces all four
    // fields with newly fetched values.
    injectSettingsProvider(instance, settingsProvider.get());
    injectSubscriptionSettingsProvider(instance, subscriptionSettingsProvider.get());
    injectSchedulerProvider(instance, schedulerProvider.get());
    injectPrePurchaseContentClickListener(instance, prePurchaseContentClickListenerProvider.get());
  }

  public static void injectSettingsProvider(SubscriptionsListFragment instance,
      CommonSettingsProvider settingsProvider) {
    instance.settingsProvider = settingsProvider;
  }

  public static void injectSubscriptionSettingsProvider(SubscriptionsListFragment instance,
      SubscriptionSettingsProvider subscriptionSettingsProvider) {
    instance.subscriptionSettingsProvider = subscriptionSettingsProvider;
  }

  public static void injectSchedulerProvider(SubscriptionsListFragment instance,
      SchedulerProvider schedulerProvider) {
    instance.schedulerProvider = schedulerProvider;
  }

  public static void injectPrePurchaseContentClickListener(SubscriptionsListFragment instance,
      PrePurchaseContentClickListener prePurchaseContentClickListener) {
    // No null check is made here; a null listener is stored as given.
    instance.prePurchaseContentClickListener = prePurchaseContentClickListener;
  }
}
