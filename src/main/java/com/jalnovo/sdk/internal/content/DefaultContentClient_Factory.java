/*
 * Supplies a DefaultContentClient built from a configuration provider and a GraphQL converter
 * provider, reading both from the injected providers only when get() is called.
 */
package com.jalnovo.sdk.internal.content;

import com.fentatia.shadow.dagger.internal.DaggerGenerated;
import com.fentatia.shadow.dagger.internal.Factory;
import com.fentatia.shadow.dagger.internal.QualifierMetadata;
import com.fentatia.shadow.dagger.internal.ScopeMetadata;
import com.jalnovo.sdk.content.GraphQlConverterProvider;
import com.jalnovo.sdk.internal.configuration.ConfigurationProvider;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DefaultContentClient_Factory implements Factory<DefaultContentClient> {
  private final Provider<ConfigurationProvider> configurationProvider;

  private final Provider<GraphQlConverterProvider> converterProvider;

  public DefaultContentClient_Factory(Provider<ConfigurationProvider> configurationProvider,
      Provider<GraphQlConverterProvider> converterProvider) {
    this.configurationProvider = configurationProvider;
    this.converterProvider = converterProvider;
  }

  @Override
  public DefaultContentClient get() {
    // Creates a new client on every call; any reuse comes from wrapping this factory, as
    // DaggerContentPluginComponent does with DoubleCheck.
    return newInstance(configurationProvider.get(), converterProvider.get());
  }

  public static DefaultContentClient_Factory create(
      Provider<ConfigurationProvider> configurationProvider,
      Provider<GraphQlConverterProvider> converterProvider) {
    return new DefaultContentClient_Factory(configurationProvider, converterProvider);
  }

  /**
   * Static route that builds the client directly from values already resolved, used by get() after
   * it has read both providers.
   */
  public static DefaultContentClient newInstance(ConfigurationProvider configurationProvider,
      GraphQlConverterProvider converterProvider) {
    return new DefaultContentClient(configurationProvider, converterProvider);
  }
}
