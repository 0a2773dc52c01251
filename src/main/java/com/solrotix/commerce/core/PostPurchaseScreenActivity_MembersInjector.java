/*
 * Fills the injectable fields of a PostPurchaseScreenActivity from three providers. injectMembers
 * asks each provider for a value once per call and stores it. The bus and UI provider are set
 * through the base activity's injector, and the commerce mediator is set here. The static inject
 * methods are public, so one field can be set without building an injector.
 */
package com.solrotix.commerce.core;

import com.solrotix.androidtv.ui.BaseAndroidUiProvider;
import com.solrotix.androidtv.ui.BaseFragmentActivity_MembersInjector;
import com.solrotix.bus.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PostPurchaseScreenActivity_MembersInjector implements MembersInjector<PostPurchaseScreenActivity> {
  /**
   * Providers are kept rather than values, so every injectMembers call pulls fresh values; whether
   * they are shared depends on the provider.
   */
  private final Provider<Bus> busProvider;

  private final Provider<BaseAndroidUiProvider> uiProvider;

  private final Provider<CommerceMediator> commerceMediatorProvider;

  public PostPurchaseScreenActivity_MembersInjector(Provider<Bus> busProvider,
      Provider<BaseAndroidUiProvider> uiProvider,
      Provider<CommerceMediator> commerceMediatorProvider) {
    this.busProvider = busProvider;
    this.uiProvider = uiProvider;
    this.commerceMediatorProvider = commerceMediatorProvider;
  }

  public static MembersInjector<PostPurchaseScreenActivity> create(Provider<Bus> busProvider,
      Provider<BaseAndroidUiProvider> uiProvider,
      Provider<CommerceMediator> commerceMediatorProvider) {
    return new PostPurchaseScreenActivity_MembersInjector(busProvider, uiProvider, commerceMediatorProvider);
  }

  @Override
  public void injectMembers(PostPurchaseScreenActivity instance) {
    // These two fields belong to the base activity, so their setters live in its injector; this
    // keeps the subclass injector from duplicating them.
    BaseFragmentActivity_MembersInjector.injectBus(instance, busProvider.get());
    BaseFragmentActivity_MembersInjector.injectUiProvider(instance, uiProvider.get());
    injectCommerceMediator(instance, commerceMediatorProvider.get());
  }

  public static void injectCommerceMediator(PostPurchaseScreenActivity instance,
      CommerceMediator commerceMediator) {
    // Plain assignment with no null check, so a provider that returns null leaves the field null.
    instance.commerceMediator = commerceMediator;
  }
}
