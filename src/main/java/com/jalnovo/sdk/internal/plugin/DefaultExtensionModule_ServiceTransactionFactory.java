/*
 * Lets the injector obtain a ServiceTransaction. get() reads the PluginRegistry and calls
 * DefaultExtensionModule.serviceTransaction, which asks the registered ServiceTransactionExtension
 * for a new transaction. Because this factory keeps no result, each get() runs the extension's
 * factory function once more.
 */
package com.jalnovo.sdk.internal.plugin;

import com.fentatia.shadow.dagger.internal.DaggerGenerated;
import com.fentatia.shadow.dagger.internal.Factory;
import com.fentatia.shadow.dagger.internal.Preconditions;
import com.fentatia.shadow.dagger.internal.QualifierMetadata;
import com.fentatia.shadow.dagger.internal.ScopeMetadata;
import com.jalnovo.sdk.internal.service.ServiceTransaction;
import com.jalnovo.sdk.plugin.PluginRegistry;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DefaultExtensionModule_ServiceTransactionFactory implements Factory<ServiceTransaction> {
  private final DefaultExtensionModule module;

  private final Provider<PluginRegistry> registryProvider;

  public DefaultExtensionModule_ServiceTransactionFactory(DefaultExtensionModule module,
      Provider<PluginRegistry> registryProvider) {
    this.module = module;
    this.registryProvider = registryProvider;
  }

  /**
   * Reads the registry before the module is called.
   */
  @Override
  public ServiceTransaction get() {
    return serviceTransaction(module, registryProvider.get());
  }

  public static DefaultExtensionModule_ServiceTransactionFactory create(DefaultExtensionModule module,
      Provider<PluginRegistry> registryProvider) {
    return new DefaultExtensionModule_ServiceTransactionFactory(module, registryProvider);
  }

  /**
   * Wraps the module call in a null check, so null ends in a NullPointerException instead of a
   * transaction.
   */
  public static ServiceTransaction serviceTransaction(DefaultExtensionModule instance, PluginRegistry registry) {
    return Preconditions.checkNotNullFromProvides(instance.serviceTransaction(registry));
  }
}
