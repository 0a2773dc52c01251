/*
 * Builds DefaultErrorManager instances from a configuration provider, a ServiceTransaction
 * provider and a publish subject that carries lists of ServiceExceptionCaseMatch values. get()
 * resolves the configuration and the subject but passes the transaction Provider through
 * unresolved, so the error manager obtains transactions itself when it needs them. create() wires
 * the factory from providers, and newInstance builds an error manager from the resolved arguments.
 */
package com.jalnovo.sdk.internal.error;

import com.fentatia.shadow.dagger.internal.DaggerGenerated;
import com.fentatia.shadow.dagger.internal.Factory;
import com.fentatia.shadow.dagger.internal.QualifierMetadata;
import com.fentatia.shadow.dagger.internal.ScopeMetadata;
import com.jalnovo.sdk.error.ServiceExceptionCaseMatch;
import com.jalnovo.sdk.internal.configuration.ConfigurationProvider;
import com.jalnovo.sdk.internal.service.ServiceTransaction;

import io.reactivex.subjects.PublishSubject;

import java.util.List;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings("all")
public final class DefaultErrorManager_Factory implements Factory<DefaultErrorManager> {
  private final Provider<ConfigurationProvider> configurationProvider;

  private final Provider<ServiceTransaction> transactionProvider;

  /**
   * Whether callers share one subject depends on how this Provider is bound, because the factory
   * resolves it again on each get().
   */
  private final Provider<PublishSubject<List<ServiceExceptionCaseMatch>>> exceptionsUpdateNotifierProvider;

  public DefaultErrorManager_Factory(Provider<ConfigurationProvider> configurationProvider,
      Provider<ServiceTransaction> transactionProvider,
      Provider<PublishSubject<List<ServiceExceptionCaseMatch>>> exceptionsUpdateNotifierProvider) {
    this.configurationProvider = configurationProvider;
    this.transactionProvider = transactionProvider;
    this.exceptionsUpdateNotifierProvider = exceptionsUpdateNotifierProvider;
  }

  @Override
  public DefaultErrorManager get() {
    // Only two of the three providers are resolved here; the transaction provider is handed over
    // as is, matching the signature of newInstance.
    return newInstance(configurationProvider.get(), transactionProvider, exceptionsUpdateNotifierProvider.get());
  }

  public static DefaultErrorManager_Factory create(
      Provider<ConfigurationProvider> configurationProvider,
      Provider<ServiceTransaction> transactionProvider,
      Provider<PublishSubject<List<ServiceExceptionCaseMatch>>> exceptionsUpdateNotifierProvider) {
    return new DefaultErrorManager_Factory(configurationProvider, transactionProvider, exceptionsUpdateNotifierProvider);
  }

  public static DefaultErrorManager newInstance(ConfigurationProvider configurationProvider,
      Provider<ServiceTransaction> transactionProvider,
      PublishSubject<List<ServiceExceptionCaseMatch>> exceptionsUpdateNotifier) {
    return new DefaultErrorManager(configurationProvider, transactionProvider, exceptionsUpdateNotifier);
  }
}
