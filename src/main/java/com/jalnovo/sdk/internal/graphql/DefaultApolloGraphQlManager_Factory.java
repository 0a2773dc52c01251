/*
 * Builds DefaultApolloGraphQlManager objects from six dependencies: the access token provider, the
 * access context updater, the configuration, the Apollo client, the converter provider and the SDK
 * extension handler. The factory stores one Provider per dependency, so none is resolved until
 * get() runs. get() then resolves all six and hands them to newInstance, which calls the manager's
 * constructor. create and the public constructor are equivalent ways to wrap the six Providers.
 */
package com.jalnovo.sdk.internal.graphql;

import com.fentatia.shadow.dagger.internal.DaggerGenerated;
import com.fentatia.shadow.dagger.internal.Factory;
import com.fentatia.shadow.dagger.internal.QualifierMetadata;
import com.fentatia.shadow.dagger.internal.ScopeMetadata;
import com.jalnovo.sdk.internal.configuration.ConfigurationProvider;
import com.jalnovo.sdk.internal.networking.ConverterProvider;
import com.jalnovo.sdk.internal.token.AccessContextUpdater;
import com.jalnovo.sdk.internal.token.AccessTokenProvider;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DefaultApolloGraphQlManager_Factory implements Factory<DefaultApolloGraphQlManager> {
  /**
   * Providers rather than instances are held, so each dependency is looked up only when get()
   * runs, not when the factory is built.
   */
  private final Provider<AccessTokenProvider> accessTokenProvider;

  private final Provider<AccessContextUpdater> accessContextUpdaterProvider;

  private final Provider<ConfigurationProvider> configurationProvider;

  /**
   * Typed on the ApolloGraphQlClient abstraction, so the manager receives whatever the graph binds
   * to that type, not necessarily DefaultApolloGraphQlClient.
   */
  private final Provider<ApolloGraphQlClient> clientProvider;

  private final Provider<ConverterProvider> converterProvider;

  private final Provider<GraphQlSDKExtensionHandler> gqlSDKExtensionHandlerProvider;

  public DefaultApolloGraphQlManager_Factory(Provider<AccessTokenProvider> accessTokenProvider,
      Provider<AccessContextUpdater> accessContextUpdaterProvider,
      Provider<ConfigurationProvider> configurationProvider,
      Provider<ApolloGraphQlClient> clientProvider, Provider<ConverterProvider> converterProvider,
      Provider<GraphQlSDKExtensionHandler> gqlSDKExtensionHandlerProvider) {
    this.accessTokenProvider = accessTokenProvider;
    this.accessContextUpdaterProvider = accessContextUpdaterProvider;
    this.configurationProvider = configurationProvider;
    this.clientProvider = clientProvider;
    this.converterProvider = converterProvider;
    this.gqlSDKExtensionHandlerProvider = gqlSDKExtensionHandlerProvider;
  }

  /**
   * Java evaluates arguments left to right, so the six Providers are asked in
   * constructor-parameter order, token provider first and extension handler last. Each call yields
   * a new manager.
   */
  @Override
  public DefaultApolloGraphQlManager get() {
    return newInstance(accessTokenProvider.get(), accessContextUpdaterProvider.get(), configurationProvider.get(), clientProvider.get(), converterProvider.get(), gqlSDKExtensionHandlerProvider.get());
  }

  public static DefaultApolloGraphQlManager_Factory create(
      Provider<AccessTokenProvider> accessTokenProvider,
      Provider<AccessContextUpdater> accessContextUpdaterProvider,
      Provider<ConfigurationProvider> configurationProvider,
      Provider<ApolloGraphQlClient> clientProvider, Provider<ConverterProvider> converterProvider,
      Provider<GraphQlSDKExtensionHandler> gqlSDKExtensionHandlerProvider) {
    return new DefaultApolloGraphQlManager_Factory(accessTokenProvider, accessContextUpdaterProvider, configurationProvider, clientProvider, converterProvider, gqlSDKExtensionHandlerProvider);
  }

  /**
   * Lets a caller that already holds the six objects build a manager directly, with no Provider
   * lookups.
   */
  public static DefaultApolloGraphQlManager newInstance(AccessTokenProvider accessTokenProvider,
      AccessContextUpdater accessContextUpdater, ConfigurationProvider configurationProvider,
      ApolloGraphQlClient client, ConverterProvider converterProvider,
      GraphQlSDKExtensionHandler gqlSDKExtensionHandler) {
    return new DefaultApolloGraphQlManager(accessTokenProvider, accessContextUpdater, configurationProvider, client, converterProvider, gqlSDKExtensionHandler);
  }
}
