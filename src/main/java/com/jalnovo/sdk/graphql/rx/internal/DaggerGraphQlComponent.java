/*
 * Builds the object graph of the Rx GraphQL plugin from a PluginRegistry and injects the plugin
 * with it. The builder only records the registry and checks it was set; build() creates the four
 * modules and the component, whose initialize() creates every provider once, in dependency order.
 * Most providers get their service or setting from the registry through DefaultExtensionModule
 * factories, and the Apollo client and manager, core GraphQL API, Rx API and converter providers
 * are built on top of them. inject() then fills the plugin's API, converter provider and scalar
 * type adapter provider from that graph.
 */
package com.jalnovo.sdk.graphql.rx.internal;

import com.fentatia.shadow.dagger.internal.DaggerGenerated;
import com.fentatia.shadow.dagger.internal.DoubleCheck;
import com.fentatia.shadow.dagger.internal.InstanceFactory;
import com.fentatia.shadow.dagger.internal.Preconditions;
import com.jalnovo.sdk.content.GraphQlConverterProvider;
import com.jalnovo.sdk.content.GraphQlConverterProvider_Factory;
import com.jalnovo.sdk.graphql.rx.GraphQlApi;
import com.jalnovo.sdk.graphql.rx.GraphQlModule;
import com.jalnovo.sdk.graphql.rx.GraphQlModule_GraphQlApiFactory;
import com.jalnovo.sdk.graphql.rx.GraphQlPlugin;
import com.jalnovo.sdk.graphql.rx.GraphQlPlugin_MembersInjector;
import com.jalnovo.sdk.internal.configuration.ConfigurationProvider;
import com.jalnovo.sdk.internal.core.Storage;
import com.jalnovo.sdk.internal.graphql.ApolloGraphQlClient;
import com.jalnovo.sdk.internal.graphql.ApolloGraphQlManager;
import com.jalnovo.sdk.internal.graphql.DefaultApolloGraphQlClient;
import com.jalnovo.sdk.internal.graphql.DefaultApolloGraphQlClient_Factory;
import com.jalnovo.sdk.internal.graphql.DefaultApolloGraphQlManager;
import com.jalnovo.sdk.internal.graphql.DefaultApolloGraphQlManager_Factory;
import com.jalnovo.sdk.internal.graphql.GraphQlSDKExtensionHandler;
import com.jalnovo.sdk.internal.graphql.GraphQlSDKExtensionHandler_Factory;
import com.jalnovo.sdk.internal.graphql.adapters.CustomScalarTypeAdapterProvider;
import com.jalnovo.sdk.internal.graphql.adapters.CustomScalarTypeAdapterProvider_Factory;
import com.jalnovo.sdk.internal.networking.ConverterProvider;
import com.jalnovo.sdk.internal.plugin.DefaultExtensionModule;
import com.jalnovo.sdk.internal.plugin.DefaultExtensionModule_ConfigurationFactory;
import com.jalnovo.sdk.internal.plugin.DefaultExtensionModule_ConverterProviderFactory;
import com.jalnovo.sdk.internal.plugin.DefaultExtensionModule_GetSessionInfoExtensionFactory;
import com.jalnovo.sdk.internal.plugin.DefaultExtensionModule_RenewSessionTransformerFactory;
import com.jalnovo.sdk.internal.plugin.DefaultExtensionModule_ServiceTransactionFactory;
import com.jalnovo.sdk.internal.plugin.DefaultExtensionModule_StorageFactory;
import com.jalnovo.sdk.internal.service.ServiceTransaction;
import com.jalnovo.sdk.internal.session.SessionInfoUpdater;
import com.jalnovo.sdk.internal.token.AccessContextUpdater;
import com.jalnovo.sdk.internal.token.AccessTokenProvider;
import com.jalnovo.sdk.plugin.PluginRegistry;
import com.jalnovo.sdk.session.AccessContextUpdaterModule;
import com.jalnovo.sdk.session.AccessContextUpdaterModule_AccessContextUpdaterFactory;
import com.jalnovo.sdk.session.AccessTokenProviderModule;
import com.jalnovo.sdk.session.AccessTokenProviderModule_AccessTokenProviderFactory;
import com.jalnovo.sdk.session.RenewSessionTransformers;

import javax.inject.Provider;

/**
 * Dagger entry point for the Rx GraphQL plugin graph: the core plugin's graph with the Rx API on top. Obtain it through builder(), set the registry,
 * then call build().
 */
@DaggerGenerated
public final class DaggerGraphQlComponent {
  /**
   * Each call returns a new builder, so each built component has its own providers and cached
   * instances.
   */
  public static GraphQlComponent.Builder builder() {
    return new Builder();
  }

  private static final class Builder implements GraphQlComponent.Builder {
    /**
     * Stays null until registry() is called; build() refuses to run without it.
     */
    private PluginRegistry registry;

    @Override
    public Builder registry(PluginRegistry registry) {
      // Rejects a null registry at once with an exception, so the failure shows at the call that
      // passed it and not later in build().
      this.registry = Preconditions.checkNotNull(registry);
      return this;
    }

    @Override
    public GraphQlComponent build() {
      // Throws if registry() was never called, before any module or provider is created.
      Preconditions.checkBuilderRequirement(registry, PluginRegistry.class);
      // The modules are created fresh and have no settings of their own; the registry passed here
      // is the graph's only outside input.
      return new GraphQlComponentImpl(new GraphQlModule(), new DefaultExtensionModule(), new AccessTokenProviderModule(), new AccessContextUpdaterModule(), registry);
    }
  }

  private static final class GraphQlComponentImpl implements GraphQlComponent {
    private final GraphQlComponentImpl graphQlComponentImpl = this;

    private Provider<ServiceTransaction> serviceTransactionProvider;

    private Provider<PluginRegistry> registryProvider;

    private Provider<AccessTokenProvider> accessTokenProvider;

    private Provider<AccessContextUpdater> accessContextUpdaterProvider;

    private Provider<ConfigurationProvider> configurationProvider;

    private Provider<DefaultApolloGraphQlClient> defaultApolloGraphQlClientProvider;

    private Provider<CustomScalarTypeAdapterProvider> customScalarTypeAdapterProvider;

    private Provider<ConverterProvider> converterProvider;

    private Provider<ApolloGraphQlClient> bindApolloGraphQlClientProvider;

    private Provider<Storage> storageProvider;

    private Provider<SessionInfoUpdater> getSessionInfoExtensionProvider;

    private Provider<GraphQlSDKExtensionHandler> graphQlSDKExtensionHandlerProvider;

    private Provider<DefaultApolloGraphQlManager> defaultApolloGraphQlManagerProvider;

    private Provider<ApolloGraphQlManager> bindGraphQlManagerProvider;

    private Provider<RenewSessionTransformers> renewSessionTransformerProvider;

    private Provider<com.jalnovo.sdk.graphql.DefaultGraphQlApi> defaultGraphQlApiProvider;

    private Provider<com.jalnovo.sdk.graphql.GraphQlApi> bindGraphQlApiProvider;

    private Provider<GraphQlApi> graphQlApiProvider;

    private Provider<GraphQlConverterProvider> graphQlConverterProvider;

    private GraphQlComponentImpl(GraphQlModule graphQlModuleParam,
        DefaultExtensionModule defaultExtensionModuleParam,
        AccessTokenProviderModule accessTokenProviderModuleParam,
        AccessContextUpdaterModule accessContextUpdaterModuleParam, PluginRegistry registryParam) {
      // All provider fields are assigned here, before the component is returned from build(), so
      // inject() never sees an unset one.
      initialize(graphQlModuleParam, defaultExtensionModuleParam, accessTokenProviderModuleParam, accessContextUpdaterModuleParam, registryParam);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final GraphQlModule graphQlModuleParam,
        final DefaultExtensionModule defaultExtensionModuleParam,
        final AccessTokenProviderModule accessTokenProviderModuleParam,
        final AccessContextUpdaterModule accessContextUpdaterModuleParam,
        final PluginRegistry registryParam) {
      // Hands back the same registry on every get(); the extension factories below all read from
      // it.
      this.registryProvider = InstanceFactory.create(registryParam);
      // Not wrapped in DoubleCheck, so each get() asks the module for a new ServiceTransaction;
      // the core GraphQL API therefore gets a fresh transaction per use.
      this.serviceTransactionProvider = DefaultExtensionModule_ServiceTransactionFactory.create(defaultExtensionModuleParam, registryProvider);
      // DoubleCheck creates the token provider on the first get() and returns that one instance
      // afterwards, thread-safe, for this component's lifetime.
      this.accessTokenProvider = DoubleCheck.provider(AccessTokenProviderModule_AccessTokenProviderFactory.create(accessTokenProviderModuleParam, registryProvider));
      this.accessContextUpdaterProvider = DoubleCheck.provider(AccessContextUpdaterModule_AccessContextUpdaterFactory.create(accessContextUpdaterModuleParam, registryProvider));
      this.configurationProvider = DoubleCheck.provider(DefaultExtensionModule_ConfigurationFactory.create(defaultExtensionModuleParam, registryProvider));
      this.converterProvider = DoubleCheck.provider(DefaultExtensionModule_ConverterProviderFactory.create(defaultExtensionModuleParam, registryProvider));
      // Shares the single converter provider above; the order matters because each factory keeps
      // the provider object it is given, so a field still null here would be captured as null.
      this.customScalarTypeAdapterProvider = DoubleCheck.provider(CustomScalarTypeAdapterProvider_Factory.create(converterProvider));
      // This factory builds a new client on every get(); the line below caches one of them.
      this.defaultApolloGraphQlClientProvider = DefaultApolloGraphQlClient_Factory.create(customScalarTypeAdapterProvider);
      // The raw cast lets a provider of the concrete client serve where an ApolloGraphQlClient
      // provider is expected; DoubleCheck makes that one shared client.
      this.bindApolloGraphQlClientProvider = DoubleCheck.provider((Provider) defaultApolloGraphQlClientProvider);
      this.storageProvider = DoubleCheck.provider(DefaultExtensionModule_StorageFactory.create(defaultExtensionModuleParam, registryProvider));
      // Unscoped, so the session info extension is looked up through the module on each get()
      // rather than cached.
      this.getSessionInfoExtensionProvider = DefaultExtensionModule_GetSessionInfoExtensionFactory.create(defaultExtensionModuleParam, registryProvider);
      this.graphQlSDKExtensionHandlerProvider = GraphQlSDKExtensionHandler_Factory.create(storageProvider, getSessionInfoExtensionProvider);
      // Needs six providers, all assigned above: token, access context, configuration, Apollo
      // client, converter and extension handler.
      this.defaultApolloGraphQlManagerProvider = DefaultApolloGraphQlManager_Factory.create(accessTokenProvider, accessContextUpdaterProvider, configurationProvider, bindApolloGraphQlClientProvider, converterProvider, graphQlSDKExtensionHandlerProvider);
      this.bindGraphQlManagerProvider = DoubleCheck.provider((Provider) defaultApolloGraphQlManagerProvider);
      // Also unscoped; the renew-session transformers are fetched anew whenever the core API's
      // factory asks for them.
      this.renewSessionTransformerProvider = DefaultExtensionModule_RenewSessionTransformerFactory.create(defaultExtensionModuleParam, registryProvider);
      // The core API receives the transaction provider itself, not one transaction, so it can open
      // a new transaction for each request.
      this.defaultGraphQlApiProvider = com.jalnovo.sdk.graphql.DefaultGraphQlApi_Factory.create(serviceTransactionProvider, bindGraphQlManagerProvider, renewSessionTransformerProvider);
      this.bindGraphQlApiProvider = DoubleCheck.provider((Provider) defaultGraphQlApiProvider);
      // The Rx API wraps the one core API of this component.
      this.graphQlApiProvider = DoubleCheck.provider(GraphQlModule_GraphQlApiFactory.create(graphQlModuleParam, bindGraphQlApiProvider));
      // Built on the same converter provider as the scalar type adapter provider, so both use one
      // converter setup.
      this.graphQlConverterProvider = DoubleCheck.provider(GraphQlConverterProvider_Factory.create(converterProvider));
    }

    @Override
    public void inject(GraphQlPlugin plugin) {
      injectGraphQlPlugin(plugin);
    }

    private GraphQlPlugin injectGraphQlPlugin(GraphQlPlugin instance) {
      // graphQlApiProvider is cached, so injecting several plugins from one component gives them
      // the same Rx API instance.
      GraphQlPlugin_MembersInjector.injectApi(instance, graphQlApiProvider.get());
      GraphQlPlugin_MembersInjector.injectConverterProvider(instance, graphQlConverterProvider.get());
      // Injects the same cached scalar adapter provider that the Apollo client was built with.
      GraphQlPlugin_MembersInjector.injectScalarTypeProvider(instance, customScalarTypeAdapterProvider.get());
      return instance;
    }
  }
}
