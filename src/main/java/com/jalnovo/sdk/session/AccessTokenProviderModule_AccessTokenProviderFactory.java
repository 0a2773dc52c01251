/*
 * Supplies an AccessTokenProvider for injection. On each get() it takes the PluginRegistry from
 * its provider and asks AccessTokenProviderModule for the token provider.
 */
package com.jalnovo.sdk.session;

import com.fentatia.shadow.dagger.internal.DaggerGenerated;
import com.fentatia.shadow.dagger.internal.Factory;
import com.fentatia.shadow.dagger.internal.Preconditions;
import com.fentatia.shadow.dagger.internal.QualifierMetadata;
import com.fentatia.shadow.dagger.internal.ScopeMetadata;
import com.jalnovo.sdk.internal.token.AccessTokenProvider;
import com.jalnovo.sdk.plugin.PluginRegistry;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AccessTokenProviderModule_AccessTokenProviderFactory implements Factory<AccessTokenProvider> {
  private final AccessTokenProviderModule module;

  private final Provider<PluginRegistry> registryProvider;

  /**
   * The registry is fetched later through the provider, so building this factory does not yet need
   * a registry.
   */
  public AccessTokenProviderModule_AccessTokenProviderFactory(AccessTokenProviderModule module, Provider<PluginRegistry> registryProvider) {
    this.module = module;
    this.registryProvider = registryProvider;
  }

  @Override
  public AccessTokenProvider get() {
    // Each call runs the provider lookup and the module method again.
    return accessTokenProvider(module, registryProvider.get());
  }

  public static AccessTokenProviderModule_AccessTokenProviderFactory create(AccessTokenProviderModule module, Provider<PluginRegistry> registryProvider) {
    return new AccessTokenProviderModule_AccessTokenProviderFactory(module, registryProvider);
  }

  /**
   * Callers that already hold a registry can skip the provider here. checkNotNullFromProvides
   * throws a NullPointerException if the module returns null.
   */
  public static AccessTokenProvider accessTokenProvider(AccessTokenProviderModule instance, PluginRegistry registry) {
    return Preconditions.checkNotNullFromProvides(instance.accessTokenProvider(registry));
  }
}
