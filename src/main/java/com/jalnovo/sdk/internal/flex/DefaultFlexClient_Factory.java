/*
 * Builds DefaultFlexClient instances from a configuration provider and a converter provider: get()
 * resolves both and passes them to newInstance, which calls the constructor. create() wraps the
 * given providers in a new factory, and the Flex plugin component wraps that factory in a caching
 * provider, so only one client is built in that graph.
 */
package com.jalnovo.sdk.internal.flex;

import com.fentatia.shadow.dagger.internal.DaggerGenerated;
import com.fentatia.shadow.dagger.internal.Factory;
import com.fentatia.shadow.dagger.internal.QualifierMetadata;
import com.fentatia.shadow.dagger.internal.ScopeMetadata;
import com.jalnovo.sdk.internal.configuration.ConfigurationProvider;
import com.jalnovo.sdk.internal.networking.ConverterProvider;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings("all")
public final class DefaultFlexClient_Factory implements Factory<DefaultFlexClient> {
  private final Provider<ConfigurationProvider> configurationProvider;

  private final Provider<ConverterProvider> converterProvider;

  public DefaultFlexClient_Factory(Provider<ConfigurationProvider> configurationProvider,
      Provider<ConverterProvider> converterProvider) {
    this.configurationProvider = configurationProvider;
    this.converterProvider = converterProvider;
  }

  @Override
  public DefaultFlexClient get() {
    // Builds a new client on every call, and the configuration is resolved before the converters.
    return newInstance(configurationProvider.get(), converterProvider.get());
  }

  public static DefaultFlexClient_Factory create(
      Provider<ConfigurationProvider> configurationProvider,
      Provider<ConverterProvider> converterProvider) {
    return new DefaultFlexClient_Factory(configurationProvider, converterProvider);
  }

  /**
   * Takes resolved instances, for callers that do not go through providers.
   */
  public static DefaultFlexClient newInstance(ConfigurationProvider configurationProvider,
      ConverterProvider converterProvider) {
    return new DefaultFlexClient(configurationProvider, converterProvider);
  }
}
