/*
 * Builds the subscription plugin's object graph from a PluginRegistry and hands the resulting
 * SubscriptionApi to a SubscriptionPlugin. The calls go builder(), then registry(), then build(),
 * which creates SubscriptionComponentImpl; its initialize() wires every provider once. Most
 * providers are wrapped in DoubleCheck, so each of those objects is made on first use and then
 * shared for the life of the component. The service-transaction and renew-session providers are
 * not cached here, so each get() goes back to its factory.
 */
package com.jalnovo.sdk.internal.subscription;

import com.fentatia.shadow.dagger.internal.DaggerGenerated;
import com.fentatia.shadow.dagger.internal.DoubleCheck;
import com.fentatia.shadow.dagger.internal.InstanceFactory;
import com.fentatia.shadow.dagger.internal.Preconditions;
import com.jalvivik.core.networking.converters.Converter;
import com.jalnovo.sdk.internal.configuration.ConfigurationProvider;
import com.jalnovo.sdk.internal.networking.ConverterProvider;
import com.jalnovo.sdk.internal.plugin.DefaultExtensionModule;
import com.jalnovo.sdk.internal.plugin.DefaultExtensionModule_ConfigurationFactory;
import com.jalnovo.sdk.internal.plugin.DefaultExtensionModule_ConverterProviderFactory;
import com.jalnovo.sdk.internal.plugin.DefaultExtensionModule_RenewSessionTransformerFactory;
import com.jalnovo.sdk.internal.plugin.DefaultExtensionModule_ServiceTransactionFactory;
import com.jalnovo.sdk.internal.service.ServiceTransaction;
import com.jalnovo.sdk.internal.token.AccessTokenProvider;
import com.jalnovo.sdk.plugin.PluginRegistry;
import com.jalnovo.sdk.session.AccessTokenProviderModule;
import com.jalnovo.sdk.session.AccessTokenProviderModule_AccessTokenProviderFactory;
import com.jalnovo.sdk.session.RenewSessionTransformers;
import com.jalnovo.sdk.subscription.DefaultSubscriptionApi;
import com.jalnovo.sdk.subscription.SubscriptionApi;
import com.jalnovo.sdk.subscription.SubscriptionPlugin;

import javax.inject.Provider;

/**
 * Entry point for the subscription plugin's graph: callers get a builder, supply the plugin
 * registry, then call build().
 */
@DaggerGenerated
public final class DaggerSubscriptionComponent {
  /**
   * Each call gives a fresh Builder, so builders share no state.
   */
  public static SubscriptionComponent.Builder builder() {
    return new Builder();
  }

  private static final class Builder implements SubscriptionComponent.Builder {
    /**
     * Stays null until registry() is called.
     */
    private PluginRegistry registry;

    @Override
    public Builder registry(PluginRegistry registry) {
      // A null registry is rejected here, when it is passed, rather than later in build().
      this.registry = Preconditions.checkNotNull(registry);
      return this;
    }

    @Override
    public SubscriptionComponent build() {
      // Every binding below reads from the registry, so build() fails without it.
      Preconditions.checkBuilderRequirement(registry, PluginRegistry.class);
      // Each build() creates new module instances and a new component, so the cached objects are
      // shared within one component, not across components.
      return new SubscriptionComponentImpl(new DefaultExtensionModule(), new AccessTokenProviderModule(), new SubscriptionConverterModule(), registry);
    }
  }

  private static final class SubscriptionComponentImpl implements SubscriptionComponent {
    private final SubscriptionComponentImpl subscriptionComponentImpl = this;

    private Provider<PluginRegistry> registryProvider;

    private Provider<ServiceTransaction> serviceTransactionProvider;

    private Provider<AccessTokenProvider> accessTokenProvider;

    private Provider<ConfigurationProvider> configurationProvider;

    private Provider<ConverterProvider> converterProvider;

    private Provider<Converter> provideSubscriptionConverterProvider;

    private Provider<SubscriptionClient> subscriptionClientProvider;

    private Provider<DefaultSubscriptionManager> defaultSubscriptionManagerProvider;

    private Provider<RenewSessionTransformers> renewSessionTransformerProvider;

    private Provider<SubscriptionApi> subscriptionApiProvider;

    private SubscriptionComponentImpl(DefaultExtensionModule defaultExtensionModuleParam,
        AccessTokenProviderModule accessTokenProviderModuleParam,
        SubscriptionConverterModule subscriptionConverterModuleParam,
        PluginRegistry registryParam) {
      initialize(defaultExtensionModuleParam, accessTokenProviderModuleParam, subscriptionConverterModuleParam, registryParam);
    }

    private void initialize(final DefaultExtensionModule defaultExtensionModuleParam,
        final AccessTokenProviderModule accessTokenProviderModuleParam,
        final SubscriptionConverterModule subscriptionConverterModuleParam,
        final PluginRegistry registryParam) {
      // Must be assigned before the factories below, because they receive registryProvider as an
      // argument; assigned later, they would hold null. Every get() returns the same registry.
      this.registryProvider = InstanceFactory.create(registryParam);
      // A new transaction on every get().
      this.serviceTransactionProvider = DefaultExtensionModule_ServiceTransactionFactory.create(defaultExtensionModuleParam, registryProvider);
      // DoubleCheck runs the factory on the first get() and returns that same access token
      // provider on every later get().
      this.accessTokenProvider = DoubleCheck.provider(AccessTokenProviderModule_AccessTokenProviderFactory.create(accessTokenProviderModuleParam, registryProvider));
      this.configurationProvider = DoubleCheck.provider(DefaultExtensionModule_ConfigurationFactory.create(defaultExtensionModuleParam, registryProvider));
      this.converterProvider = DoubleCheck.provider(DefaultExtensionModule_ConverterProviderFactory.create(defaultExtensionModuleParam, registryProvider));
      // The lambda reads converterProvider only when it runs, so the converter module is consulted
      // the first time a subscription converter is needed, not during initialize().
      this.provideSubscriptionConverterProvider = DoubleCheck.provider((Provider<Converter>) () -> subscriptionConverterModuleParam.provideSubscriptionConverter(converterProvider.get()));
      // The client is built from the shared configuration and the subscription converter, and is
      // then cached like them.
      this.subscriptionClientProvider = DoubleCheck.provider((Provider<SubscriptionClient>) () -> new DefaultSubscriptionClient(configurationProvider.get(), provideSubscriptionConverterProvider.get()));
      // One manager serves both SubscriptionManager and DeviceSubscriptionManager.
      this.defaultSubscriptionManagerProvider = DoubleCheck.provider((Provider<DefaultSubscriptionManager>) () -> new DefaultSubscriptionManager(accessTokenProvider.get(), subscriptionClientProvider.get()));
      // Not cached, but DefaultSubscriptionApi reads it once when the API is first built, so that
      // API keeps a single transformer set.
      this.renewSessionTransformerProvider = DefaultExtensionModule_RenewSessionTransformerFactory.create(defaultExtensionModuleParam, registryProvider);
      // The API keeps the transaction provider itself and asks it for a transaction per call.
      this.subscriptionApiProvider = DoubleCheck.provider((Provider<SubscriptionApi>) () -> new DefaultSubscriptionApi(serviceTransactionProvider, defaultSubscriptionManagerProvider.get(), defaultSubscriptionManagerProvider.get(), renewSessionTransformerProvider.get()));
    }

    @Override
    public void inject(SubscriptionPlugin subscriptionPlugin) {
      // Injection only sets the API on the plugin.
      injectSubscriptionPlugin(subscriptionPlugin);
    }

    private SubscriptionPlugin injectSubscriptionPlugin(SubscriptionPlugin instance) {
      // The API is cached, so every plugin injected from this component receives the same API
      // instance.
      instance.setApi(subscriptionApiProvider.get());
      return instance;
    }
  }
}
