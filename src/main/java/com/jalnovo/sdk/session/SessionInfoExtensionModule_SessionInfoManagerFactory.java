/*
 * Supplies the SessionInfoExtension by handing the PluginRegistry from its provider to
 * SessionInfoExtensionModule.sessionInfoManager, which looks the extension up in the registry by
 * its class. Unlike the EventBuffer factories, it declares no qualifier value. Each get() repeats
 * the registry lookup, and no result is kept here.
 */
package com.jalnovo.sdk.session;

import com.fentatia.shadow.dagger.internal.DaggerGenerated;
import com.fentatia.shadow.dagger.internal.Factory;
import com.fentatia.shadow.dagger.internal.Preconditions;
import com.fentatia.shadow.dagger.internal.QualifierMetadata;
import com.fentatia.shadow.dagger.internal.ScopeMetadata;

import com.jalnovo.sdk.plugin.PluginRegistry;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SessionInfoExtensionModule_SessionInfoManagerFactory implements Factory<SessionInfoExtension> {
  private final SessionInfoExtensionModule module;

  private final Provider<PluginRegistry> registryProvider;

  public SessionInfoExtensionModule_SessionInfoManagerFactory(SessionInfoExtensionModule module, Provider<PluginRegistry> registryProvider) {
    this.module = module;
    this.registryProvider = registryProvider;
  }

  @Override
  public SessionInfoExtension get() {
    // The registry provider is queried on each call, so every get() reaches the registry afresh.
    return sessionInfoManager(module, registryProvider.get());
  }

  public static SessionInfoExtensionModule_SessionInfoManagerFactory create(SessionInfoExtensionModule module, Provider<PluginRegistry> registryProvider) {
    return new SessionInfoExtensionModule_SessionInfoManagerFactory(module, registryProvider);
  }

  public static SessionInfoExtension sessionInfoManager(SessionInfoExtensionModule instance, PluginRegistry registry) {
    // Fails with a NullPointerException when the module method returns null, so injected code
    // never sees a null extension.
    return Preconditions.checkNotNullFromProvides(instance.sessionInfoManager(registry));
  }
}
