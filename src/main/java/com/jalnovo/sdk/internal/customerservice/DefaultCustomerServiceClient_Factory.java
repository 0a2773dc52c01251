/*
 * Builds DefaultCustomerServiceClient instances for dependency injection. The factory holds one
 * Provider per constructor argument, and each get() call resolves both and passes the results to
 * newInstance, which calls the constructor. create() is how a component wires the factory, while
 * newInstance lets callers build a client directly from instances they already hold.
 */
package com.jalnovo.sdk.internal.customerservice;

import com.fentatia.shadow.dagger.internal.DaggerGenerated;
import com.fentatia.shadow.dagger.internal.Factory;
import com.fentatia.shadow.dagger.internal.QualifierMetadata;
import com.fentatia.shadow.dagger.internal.ScopeMetadata;
import com.jalnovo.sdk.internal.configuration.ConfigurationProvider;
import com.jalnovo.sdk.internal.networking.ConverterProvider;

import javax.inject.Provider;

/**
 * Factory for DefaultCustomerServiceClient.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings("all")
public final class DefaultCustomerServiceClient_Factory implements Factory<DefaultCustomerServiceClient> {
  private final Provider<ConfigurationProvider> configurationProvider;

  private final Provider<ConverterProvider> convertersProvider;

  public DefaultCustomerServiceClient_Factory(Provider<ConfigurationProvider> configurationProvider,
      Provider<ConverterProvider> convertersProvider) {
    this.configurationProvider = configurationProvider;
    this.convertersProvider = convertersProvider;
  }

  @Override
  public DefaultCustomerServiceClient get() {
    // Configuration is resolved before converters. Nothing is cached here, so each call returns a
    // fresh client unless the caller wraps this factory in a caching provider.
    return newInstance(configurationProvider.get(), convertersProvider.get());
  }

  public static DefaultCustomerServiceClient_Factory create(
      Provider<ConfigurationProvider> configurationProvider,
      Provider<ConverterProvider> convertersProvider) {
    return new DefaultCustomerServiceClient_Factory(configurationProvider, convertersProvider);
  }

  public static DefaultCustomerServiceClient newInstance(ConfigurationProvider configurationProvider,
      ConverterProvider convertersProvider) {
    return new DefaultCustomerServiceClient(configurationProvider, convertersProvider);
  }
}
