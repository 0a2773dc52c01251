/*
 * Supplies an AccessContextUpdater for injection. On each get() it takes the PluginRegistry from
 * its provider and asks AccessContextUpdaterModule for the updater.
 */
package com.jalnovo.sdk.session;

import com.fentatia.shadow.dagger.internal.DaggerGenerated;
import com.fentatia.shadow.dagger.internal.Factory;
import com.fentatia.shadow.dagger.internal.Preconditions;
import com.fentatia.shadow.dagger.internal.QualifierMetadata;
import com.fentatia.shadow.dagger.internal.ScopeMetadata;
import com.jalnovo.sdk.internal.token.AccessContextUpdater;
import com.jalnovo.sdk.plugin.PluginRegistry;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AccessContextUpdaterModule_AccessContextUpdaterFactory implements Factory<AccessContextUpdater> {
  private final AccessContextUpdaterModule module;

  private final Provider<PluginRegistry> registryProvider;

  /**
   * The registry is fetched later through the provider, so building this factory does not yet need
   * a registry.
   */
  public AccessContextUpdaterModule_AccessContextUpdaterFactory(AccessContextUpdaterModule module, Provider<PluginRegistry> registryProvider) {
    this.module = module;
    this.registryProvider = registryProvider;
  }

  @Override
  public AccessContextUpdater get() {
    // Each call runs the provider lookup and the module method again.
    return accessContextUpdater(module, registryProvider.get());
  }

  public static AccessContextUpdaterModule_AccessContextUpdaterFactory create(AccessContextUpdaterModule module, Provider<PluginRegistry> registryProvider) {
    return new AccessContextUpdaterModule_AccessContextUpdaterFactory(module, registryProvider);
  }

  /**
   * Callers that already hold a registry can skip the provider here. checkNotNullFromProvides
   * throws a NullPointerException if the module returns null.
   */
  public static AccessContextUpdater accessContextUpdater(AccessContextUpdaterModule instance, PluginRegistry registry) {
    return Preconditions.checkNotNullFromProvides(instance.accessContextUpdater(registry));
  }
}
