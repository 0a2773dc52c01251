/*
 * Creates DefaultSocketManager from five providers: the client, chain composer, configuration and
 * subject updater are resolved in get(), while the ServiceTransaction provider is forwarded
 * unresolved. create() only wraps providers, and each get() builds a fresh manager with freshly
 * requested dependencies.
 */
package com.jalnovo.sdk.internal.sockets;

import com.fentatia.shadow.dagger.internal.DaggerGenerated;
import com.fentatia.shadow.dagger.internal.Factory;
import com.fentatia.shadow.dagger.internal.QualifierMetadata;
import com.fentatia.shadow.dagger.internal.ScopeMetadata;
import com.jalnovo.sdk.internal.configuration.ConfigurationProvider;
import com.jalnovo.sdk.internal.service.ServiceTransaction;
import com.jalnovo.sdk.internal.sockets.processors.ChainComposer;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DefaultSocketManager_Factory implements Factory<DefaultSocketManager> {
  /**
   * Typed as the SocketClient interface, so the manager receives whatever implementation this
   * provider returns rather than a DefaultSocketClient requested directly.
   */
  private final Provider<SocketClient> clientProvider;

  private final Provider<ServiceTransaction> transactionProvider;

  private final Provider<ChainComposer> chainComposerProvider;

  private final Provider<ConfigurationProvider> configurationProvider;

  private final Provider<EventSubjectUpdater> subjectUpdaterProvider;

  public DefaultSocketManager_Factory(Provider<SocketClient> clientProvider,
      Provider<ServiceTransaction> transactionProvider,
      Provider<ChainComposer> chainComposerProvider,
      Provider<ConfigurationProvider> configurationProvider,
      Provider<EventSubjectUpdater> subjectUpdaterProvider) {
    this.clientProvider = clientProvider;
    this.transactionProvider = transactionProvider;
    this.chainComposerProvider = chainComposerProvider;
    this.configurationProvider = configurationProvider;
    this.subjectUpdaterProvider = subjectUpdaterProvider;
  }

  @Override
  public DefaultSocketManager get() {
    // Resolution runs left to right: client, chain composer, configuration, then subject updater;
    // a failure in any one stops construction before the later providers are called.
    return newInstance(clientProvider.get(), transactionProvider, chainComposerProvider.get(), configurationProvider.get(), subjectUpdaterProvider.get());
  }

  public static DefaultSocketManager_Factory create(Provider<SocketClient> clientProvider,
      Provider<ServiceTransaction> transactionProvider,
      Provider<ChainComposer> chainComposerProvider,
      Provider<ConfigurationProvider> configurationProvider,
      Provider<EventSubjectUpdater> subjectUpdaterProvider) {
    return new DefaultSocketManager_Factory(clientProvider, transactionProvider, chainComposerProvider, configurationProvider, subjectUpdaterProvider);
  }

  /**
   * Lets callers assemble a manager from already resolved objects, keeping only the transaction as
   * a provider so the manager can fetch it when needed.
   */
  public static DefaultSocketManager newInstance(SocketClient client,
      Provider<ServiceTransaction> transactionProvider, ChainComposer chainComposer,
      ConfigurationProvider configurationProvider, EventSubjectUpdater subjectUpdater) {
    return new DefaultSocketManager(client, transactionProvider, chainComposer, configurationProvider, subjectUpdater);
  }
}
