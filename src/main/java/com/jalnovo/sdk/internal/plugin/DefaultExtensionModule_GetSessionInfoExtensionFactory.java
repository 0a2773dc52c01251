/*
 * Lets the injector obtain the SessionInfoUpdater. Each get() fetches the PluginRegistry and calls
 * DefaultExtensionModule.getSessionInfoExtension, which looks the updater up by class and throws
 * IllegalStateException when the session registered none. The factory keeps only the module and
 * the registry provider, so repeated get() calls repeat the lookup.
 */
package com.jalnovo.sdk.internal.plugin;

import com.fentatia.shadow.dagger.internal.DaggerGenerated;
import com.fentatia.shadow.dagger.internal.Factory;
import com.fentatia.shadow.dagger.internal.Preconditions;
import com.fentatia.shadow.dagger.internal.QualifierMetadata;
import com.fentatia.shadow.dagger.internal.ScopeMetadata;
import com.jalnovo.sdk.internal.session.SessionInfoUpdater;
import com.jalnovo.sdk.plugin.PluginRegistry;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DefaultExtensionModule_GetSessionInfoExtensionFactory implements Factory<SessionInfoUpdater> {
  private final DefaultExtensionModule module;

  private final Provider<PluginRegistry> registryProvider;

  public DefaultExtensionModule_GetSessionInfoExtensionFactory(DefaultExtensionModule module,
      Provider<PluginRegistry> registryProvider) {
    this.module = module;
    this.registryProvider = registryProvider;
  }

  @Override
  public SessionInfoUpdater get() {
    return getSessionInfoExtension(module, registryProvider.get());
  }

  public static DefaultExtensionModule_GetSessionInfoExtensionFactory create(DefaultExtensionModule module,
      Provider<PluginRegistry> registryProvider) {
    return new DefaultExtensionModule_GetSessionInfoExtensionFactory(module, registryProvider);
  }

  /**
   * Static entry point that wraps the module call in a null check, so a null result surfaces as a
   * NullPointerException rather than being returned.
   */
  public static SessionInfoUpdater getSessionInfoExtension(DefaultExtensionModule instance, PluginRegistry registry) {
    return Preconditions.checkNotNullFromProvides(instance.getSessionInfoExtension(registry));
  }
}
