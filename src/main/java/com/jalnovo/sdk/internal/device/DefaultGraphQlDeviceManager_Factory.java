/*
 * Builds DefaultGraphQlDeviceManager instances from storage, a blocking GraphQL manager, bootstrap
 * configuration and a configuration provider. Each dependency is held as a Provider, and get()
 * resolves all four in the order the constructor expects, then delegates to newInstance, which
 * calls the constructor directly. create() returns a new factory over the given providers, so two
 * create() calls give two independent factories, while newInstance serves code that already holds
 * the resolved dependencies.
 */
package com.jalnovo.sdk.internal.device;

import com.fentatia.shadow.dagger.internal.DaggerGenerated;
import com.fentatia.shadow.dagger.internal.Factory;
import com.fentatia.shadow.dagger.internal.QualifierMetadata;
import com.fentatia.shadow.dagger.internal.ScopeMetadata;
import com.jalnovo.sdk.internal.configuration.BootstrapConfiguration;
import com.jalnovo.sdk.internal.configuration.ConfigurationProvider;
import com.jalnovo.sdk.internal.core.Storage;
import com.jalnovo.sdk.internal.graphql.GraphQlManagerBlocking;

import javax.inject.Provider;

/**
 * Factory for DefaultGraphQlDeviceManager.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings("all")
public final class DefaultGraphQlDeviceManager_Factory implements Factory<DefaultGraphQlDeviceManager> {
  private final Provider<Storage> storageProvider;

  /**
   * Supplies the blocking variant of the GraphQL manager, which the device manager receives as a
   * resolved instance rather than a Provider.
   */
  private final Provider<GraphQlManagerBlocking> graphQlManagerBlockingProvider;

  private final Provider<BootstrapConfiguration> bootstrapConfigurationProvider;

  private final Provider<ConfigurationProvider> configurationProvider;

  public DefaultGraphQlDeviceManager_Factory(Provider<Storage> storageProvider,
      Provider<GraphQlManagerBlocking> graphQlManagerBlockingProvider,
      Provider<BootstrapConfiguration> bootstrapConfigurationProvider,
      Provider<ConfigurationProvider> configurationProvider) {
    this.storageProvider = storageProvider;
    this.graphQlManagerBlockingProvider = graphQlManagerBlockingProvider;
    this.bootstrapConfigurationProvider = bootstrapConfigurationProvider;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public DefaultGraphQlDeviceManager get() {
    // A new manager is constructed on every call, and each provider's get() runs once per call.
    return newInstance(storageProvider.get(), graphQlManagerBlockingProvider.get(), bootstrapConfigurationProvider.get(), configurationProvider.get());
  }

  public static DefaultGraphQlDeviceManager_Factory create(Provider<Storage> storageProvider,
      Provider<GraphQlManagerBlocking> graphQlManagerBlockingProvider,
      Provider<BootstrapConfiguration> bootstrapConfigurationProvider,
      Provider<ConfigurationProvider> configurationProvider) {
    return new DefaultGraphQlDeviceManager_Factory(storageProvider, graphQlManagerBlockingProvider, bootstrapConfigurationProvider, configurationProvider);
  }

  /**
   * Arguments go straight to the constructor in the same order, with no null checks at this point.
   */
  public static DefaultGraphQlDeviceManager newInstance(Storage storage,
      GraphQlManagerBlocking graphQlManagerBlocking,
      BootstrapConfiguration bootstrapConfiguration, ConfigurationProvider configurationProvider) {
    return new DefaultGraphQlDeviceManager(storage, graphQlManagerBlocking, bootstrapConfiguration, configurationProvider);
  }
}
