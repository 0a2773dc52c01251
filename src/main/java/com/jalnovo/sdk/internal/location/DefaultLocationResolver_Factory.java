/*
 * Creates DefaultLocationResolver instances from a ConfigurationProvider and a GeoProvider. Both
 * dependencies are kept as Providers, resolved only inside get(), and passed through newInstance
 * to the resolver's constructor. create is the static form of the public constructor.
 */
package com.jalnovo.sdk.internal.location;

import com.fentatia.shadow.dagger.internal.DaggerGenerated;
import com.fentatia.shadow.dagger.internal.Factory;
import com.fentatia.shadow.dagger.internal.QualifierMetadata;
import com.fentatia.shadow.dagger.internal.ScopeMetadata;
import com.jalnovo.sdk.internal.configuration.ConfigurationProvider;
import com.jalnovo.sdk.location.GeoProvider;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DefaultLocationResolver_Factory implements Factory<DefaultLocationResolver> {
  private final Provider<ConfigurationProvider> configurationProvider;

  /**
   * Held as a Provider, so the geo provider is looked up on each get() call rather than once when
   * this factory is built.
   */
  private final Provider<GeoProvider> geoProvider;

  public DefaultLocationResolver_Factory(Provider<ConfigurationProvider> configurationProvider,
      Provider<GeoProvider> geoProvider) {
    this.configurationProvider = configurationProvider;
    this.geoProvider = geoProvider;
  }

  /**
   * Each call asks both Providers again, configuration first and then the geo provider, and
   * returns a new resolver.
   */
  @Override
  public DefaultLocationResolver get() {
    return newInstance(configurationProvider.get(), geoProvider.get());
  }

  public static DefaultLocationResolver_Factory create(
      Provider<ConfigurationProvider> configurationProvider, Provider<GeoProvider> geoProvider) {
    return new DefaultLocationResolver_Factory(configurationProvider, geoProvider);
  }

  public static DefaultLocationResolver newInstance(ConfigurationProvider configurationProvider,
      GeoProvider geoProvider) {
    return new DefaultLocationResolver(configurationProvider, geoProvider);
  }
}
