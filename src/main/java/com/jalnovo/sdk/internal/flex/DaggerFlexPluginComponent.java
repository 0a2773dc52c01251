/*
 * Assembles the object graph for the Flex plugin and injects its FlexApi. The Builder requires a
 * PluginRegistry, and build() pairs it with fresh module instances to create the component, whose
 * initialize method wires a chain of providers: the registry feeds module factories for
 * transactions, tokens, access context, configuration and converters, which feed the Flex client,
 * then the Flex manager, then the Flex API. inject() pulls the API from that chain and sets it on
 * the plugin. Several providers are wrapped in DoubleCheck, so each of those yields one cached
 * instance per component, while the transaction and session renewal providers are not.
 */
package com.jalnovo.sdk.internal.flex;

import com.fentatia.shadow.dagger.internal.DaggerGenerated;
import com.fentatia.shadow.dagger.internal.DoubleCheck;
import com.fentatia.shadow.dagger.internal.InstanceFactory;
import com.fentatia.shadow.dagger.internal.Preconditions;
import com.jalnovo.sdk.flex.DefaultFlexApi;
import com.jalnovo.sdk.flex.DefaultFlexApi_Factory;
import com.jalnovo.sdk.flex.FlexApi;
import com.jalnovo.sdk.flex.FlexPlugin;
import com.jalnovo.sdk.flex.FlexPlugin_MembersInjector;
import com.jalnovo.sdk.internal.configuration.ConfigurationProvider;
import com.jalnovo.sdk.internal.networking.ConverterProvider;
import com.jalnovo.sdk.internal.plugin.DefaultExtensionModule;
import com.jalnovo.sdk.internal.plugin.DefaultExtensionModule_ConfigurationFactory;
import com.jalnovo.sdk.internal.plugin.DefaultExtensionModule_ConverterProviderFactory;
import com.jalnovo.sdk.internal.plugin.DefaultExtensionModule_RenewSessionTransformerFactory;
import com.jalnovo.sdk.internal.plugin.DefaultExtensionModule_ServiceTransactionFactory;
import com.jalnovo.sdk.internal.service.ServiceTransaction;
import com.jalnovo.sdk.internal.token.AccessContextUpdater;
import com.jalnovo.sdk.internal.token.AccessTokenProvider;
import com.jalnovo.sdk.plugin.PluginRegistry;
import com.jalnovo.sdk.session.AccessContextUpdaterModule;
import com.jalnovo.sdk.session.AccessContextUpdaterModule_AccessContextUpdaterFactory;
import com.jalnovo.sdk.session.AccessTokenProviderModule;
import com.jalnovo.sdk.session.AccessTokenProviderModule_AccessTokenProviderFactory;
import com.jalnovo.sdk.session.RenewSessionTransformers;

import javax.inject.Provider;

@DaggerGenerated
public final class DaggerFlexPluginComponent {
  public static FlexPluginComponent.Builder builder() {
    return new Builder();
  }

  private static final class Builder implements FlexPluginComponent.Builder {
    private PluginRegistry registry;

    @Override
    public FlexPluginComponent build() {
      // Throws if registry() was never called, because every binding in the graph is built from
      // the registry.
      Preconditions.checkBuilderRequirement(registry, PluginRegistry.class);
      return new FlexPluginComponentImpl(new DefaultExtensionModule(), new AccessTokenProviderModule(), new AccessContextUpdaterModule(), registry);
    }

    @Override
    public Builder registry(PluginRegistry registry) {
      // checkNotNull rejects a null registry here, before build() is ever reached.
      this.registry = Preconditions.checkNotNull(registry);
      return this;
    }
  }

  private static final class FlexPluginComponentImpl implements FlexPluginComponent {
    private final FlexPluginComponentImpl flexPluginComponentImpl = this;

    private Provider<PluginRegistry> registryProvider;

    /**
     * Not wrapped in DoubleCheck, so each get() goes back to the module factory instead of reusing
     * a cached transaction.
     */
    private Provider<ServiceTransaction> serviceTransactionProvider;

    private Provider<AccessTokenProvider> accessTokenProvider;

    private Provider<AccessContextUpdater> accessContextUpdaterProvider;

    private Provider<ConfigurationProvider> configurationProvider;

    private Provider<ConverterProvider> converterProvider;

    private Provider<DefaultFlexClient> defaultFlexClientProvider;

    private Provider<FlexClient> clientProvider;

    private Provider<DefaultFlexManager> defaultFlexManagerProvider;

    private Provider<FlexManager> managerProvider;

    private Provider<RenewSessionTransformers> renewSessionTransformerProvider;

    private Provider<DefaultFlexApi> defaultFlexApiProvider;

    private Provider<FlexApi> apiProvider;

    private FlexPluginComponentImpl(DefaultExtensionModule defaultExtensionModuleParam,
        AccessTokenProviderModule accessTokenProviderModuleParam,
        AccessContextUpdaterModule accessContextUpdaterModuleParam, PluginRegistry registryParam) {
      initialize(defaultExtensionModuleParam, accessTokenProviderModuleParam, accessContextUpdaterModuleParam, registryParam);
    }

    private void initialize(final DefaultExtensionModule defaultExtensionModuleParam,
        final AccessTokenProviderModule accessTokenProviderModuleParam,
        final AccessContextUpdaterModule accessContextUpdaterModuleParam,
        final PluginRegistry registryParam) {
      // Must be created first, since every module factory below takes it as an argument;
      // InstanceFactory returns the given registry on every get().
      this.registryProvider = InstanceFactory.create(registryParam);
      this.serviceTransactionProvider = DefaultExtensionModule_ServiceTransactionFactory.create(defaultExtensionModuleParam, registryProvider);
      // DoubleCheck keeps the first result, so all consumers in this component share one
      // AccessTokenProvider.
      this.accessTokenProvider = DoubleCheck.provider(AccessTokenProviderModule_AccessTokenProviderFactory.create(accessTokenProviderModuleParam, registryProvider));
      this.accessContextUpdaterProvider = DoubleCheck.provider(AccessContextUpdaterModule_AccessContextUpdaterFactory.create(accessContextUpdaterModuleParam, registryProvider));
      this.configurationProvider = DoubleCheck.provider(DefaultExtensionModule_ConfigurationFactory.create(defaultExtensionModuleParam, registryProvider));
      this.converterProvider = DoubleCheck.provider(DefaultExtensionModule_ConverterProviderFactory.create(defaultExtensionModuleParam, registryProvider));
      this.defaultFlexClientProvider = DefaultFlexClient_Factory.create(configurationProvider, converterProvider);
      // The raw Provider cast lets the DefaultFlexClient provider stand in for a FlexClient
      // provider, and DoubleCheck turns it into one shared client; the unwrapped
      // defaultFlexClientProvider would build a new client on each get().
      this.clientProvider = DoubleCheck.provider((Provider) defaultFlexClientProvider);
      // Must follow the lines above because it takes their providers, and it receives the cached
      // client provider rather than the raw client factory.
      this.defaultFlexManagerProvider = DefaultFlexManager_Factory.create(accessTokenProvider, accessContextUpdaterProvider, clientProvider);
      this.managerProvider = DoubleCheck.provider((Provider) defaultFlexManagerProvider);
      // Not memoized, so each get() on it asks the module factory again.
      this.renewSessionTransformerProvider = DefaultExtensionModule_RenewSessionTransformerFactory.create(defaultExtensionModuleParam, registryProvider);
      this.defaultFlexApiProvider = DefaultFlexApi_Factory.create(serviceTransactionProvider, managerProvider, renewSessionTransformerProvider);
      // The API is cached per component, so repeated inject() calls on one component hand out the
      // same FlexApi.
      this.apiProvider = DoubleCheck.provider((Provider) defaultFlexApiProvider);
    }

    @Override
    public void inject(FlexPlugin flexPlugin) {
      injectFlexPlugin(flexPlugin);
    }

    private FlexPlugin injectFlexPlugin(FlexPlugin instance) {
      // On first use this resolves the API provider, which in turn draws on the providers it was
      // wired with in initialize.
      FlexPlugin_MembersInjector.injectApi(instance, apiProvider.get());
      return instance;
    }
  }
}
