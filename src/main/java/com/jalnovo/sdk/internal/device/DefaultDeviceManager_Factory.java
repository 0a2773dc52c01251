/*
 * Builds DefaultDeviceManager instances from four dependencies: bootstrap configuration, storage,
 * a GraphQL device manager and a GraphQL SDK extension handler. The factory keeps a Provider for
 * each, and get() resolves all four in constructor order before handing them to newInstance, which
 * calls the constructor. create() is how a component obtains the factory from its providers, and
 * newInstance builds a manager from already resolved instances without going through providers.
 */
package com.jalnovo.sdk.internal.device;

import com.fentatia.shadow.dagger.internal.DaggerGenerated;
import com.fentatia.shadow.dagger.internal.Factory;
import com.fentatia.shadow.dagger.internal.QualifierMetadata;
import com.fentatia.shadow.dagger.internal.ScopeMetadata;
import com.jalnovo.sdk.internal.configuration.BootstrapConfiguration;
import com.jalnovo.sdk.internal.core.Storage;
import com.jalnovo.sdk.internal.graphql.GraphQlSDKExtensionHandler;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings("all")
public final class DefaultDeviceManager_Factory implements Factory<DefaultDeviceManager> {
  private final Provider<BootstrapConfiguration> bootstrapConfigurationProvider;

  private final Provider<Storage> storageProvider;

  /**
   * Typed by the GraphQlDeviceManager interface, so whichever binding the component supplies for
   * that interface is what the device manager receives.
   */
  private final Provider<GraphQlDeviceManager> graphQlDeviceManagerProvider;

  private final Provider<GraphQlSDKExtensionHandler> gqlSDKExtensionHandlerProvider;

  public DefaultDeviceManager_Factory(
      Provider<BootstrapConfiguration> bootstrapConfigurationProvider,
      Provider<Storage> storageProvider,
      Provider<GraphQlDeviceManager> graphQlDeviceManagerProvider,
      Provider<GraphQlSDKExtensionHandler> gqlSDKExtensionHandlerProvider) {
    this.bootstrapConfigurationProvider = bootstrapConfigurationProvider;
    this.storageProvider = storageProvider;
    this.graphQlDeviceManagerProvider = graphQlDeviceManagerProvider;
    this.gqlSDKExtensionHandlerProvider = gqlSDKExtensionHandlerProvider;
  }

  @Override
  public DefaultDeviceManager get() {
    // Nothing is cached: each call resolves every provider again and constructs a fresh manager.
    return newInstance(bootstrapConfigurationProvider.get(), storageProvider.get(), graphQlDeviceManagerProvider.get(), gqlSDKExtensionHandlerProvider.get());
  }

  public static DefaultDeviceManager_Factory create(
      Provider<BootstrapConfiguration> bootstrapConfigurationProvider,
      Provider<Storage> storageProvider,
      Provider<GraphQlDeviceManager> graphQlDeviceManagerProvider,
      Provider<GraphQlSDKExtensionHandler> gqlSDKExtensionHandlerProvider) {
    return new DefaultDeviceManager_Factory(bootstrapConfigurationProvider, storageProvider, graphQlDeviceManagerProvider, gqlSDKExtensionHandlerProvider);
  }

  /**
   * Parameter order must match the DefaultDeviceManager constructor, and the arguments are
   * forwarded unchanged.
   */
  public static DefaultDeviceManager newInstance(BootstrapConfiguration bootstrapConfiguration,
      Storage storage, GraphQlDeviceManager graphQlDeviceManager,
      GraphQlSDKExtensionHandler gqlSDKExtensionHandler) {
    return new DefaultDeviceManager(bootstrapConfiguration, storage, graphQlDeviceManager, gqlSDKExtensionHandler);
  }
}
