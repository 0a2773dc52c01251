/*
 * Assembles a DefaultSocketClient from ten dependencies held as providers. The constructor or
 * create() stores them, get() resolves nine and forwards the ServiceTransaction provider
 * unresolved, and newInstance() passes everything to the client constructor in a fixed positional
 * order. Nothing is checked for null, so a null provider for any of the nine resolved dependencies
 * surfaces as a NullPointerException only when get() runs. Each get() call builds a new client;
 * this factory caches nothing itself.
 */
package com.jalnovo.sdk.internal.sockets;

import com.fentatia.shadow.dagger.internal.DaggerGenerated;
import com.fentatia.shadow.dagger.internal.Factory;
import com.fentatia.shadow.dagger.internal.QualifierMetadata;
import com.fentatia.shadow.dagger.internal.ScopeMetadata;
import com.jalnovo.sdk.internal.configuration.ConfigurationProvider;
import com.jalnovo.sdk.internal.service.ServiceTransaction;
import com.jalnovo.sdk.internal.session.InternalSessionStateProvider;
import com.jalnovo.sdk.internal.sockets.handler.DefaultSocketConnectionEventProcessor;
import com.jalnovo.sdk.internal.token.AccessContextUpdater;
import com.jalnovo.sdk.internal.token.AccessTokenProvider;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DefaultSocketClient_Factory implements Factory<DefaultSocketClient> {
  private final Provider<ConfigurationProvider> configurationProvider;

  private final Provider<AccessTokenProvider> accessTokenProvider;

  private final Provider<AccessContextUpdater> accessContextUpdaterProvider;

  /**
   * Kept as a Provider and forwarded as is, so the client decides when, and how often, to obtain a
   * ServiceTransaction.
   */
  private final Provider<ServiceTransaction> transactionProvider;

  private final Provider<InternalSessionStateProvider> sessionStateProvider;

  private final Provider<MessageQueue<String>> messageQueueProvider;

  private final Provider<EventSubjectUpdater> subjectUpdaterProvider;

  private final Provider<EdgeMessageValidator> edgeMessageValidatorProvider;

  private final Provider<MessageCrypto> messageCryptoProvider;

  private final Provider<DefaultSocketConnectionEventProcessor> socketConnectionEventDispatcherProvider;

  /**
   * Only stores the providers without calling them, so building the factory resolves nothing;
   * parameter order matches create() and newInstance().
   */
  public DefaultSocketClient_Factory(Provider<ConfigurationProvider> configurationProvider,
      Provider<AccessTokenProvider> accessTokenProvider,
      Provider<AccessContextUpdater> accessContextUpdaterProvider,
      Provider<ServiceTransaction> transactionProvider,
      Provider<InternalSessionStateProvider> sessionStateProvider,
      Provider<MessageQueue<String>> messageQueueProvider,
      Provider<EventSubjectUpdater> subjectUpdaterProvider,
      Provider<EdgeMessageValidator> edgeMessageValidatorProvider,
      Provider<MessageCrypto> messageCryptoProvider,
      Provider<DefaultSocketConnectionEventProcessor> socketConnectionEventDispatcherProvider) {
    this.configurationProvider = configurationProvider;
    this.accessTokenProvider = accessTokenProvider;
    this.accessContextUpdaterProvider = accessContextUpdaterProvider;
    this.transactionProvider = transactionProvider;
    this.sessionStateProvider = sessionStateProvider;
    this.messageQueueProvider = messageQueueProvider;
    this.subjectUpdaterProvider = subjectUpdaterProvider;
    this.edgeMessageValidatorProvider = edgeMessageValidatorProvider;
    this.messageCryptoProvider = messageCryptoProvider;
    this.socketConnectionEventDispatcherProvider = socketConnectionEventDispatcherProvider;
  }

  @Override
  public DefaultSocketClient get() {
    // Java evaluates arguments left to right, so the nine get() calls run in this order,
    // configuration first and the event processor last; if one throws, the later providers are not
    // called and no client is built. transactionProvider is the only argument passed without
    // get().
    return newInstance(configurationProvider.get(), accessTokenProvider.get(), accessContextUpdaterProvider.get(), transactionProvider, sessionStateProvider.get(), messageQueueProvider.get(), subjectUpdaterProvider.get(), edgeMessageValidatorProvider.get(), messageCryptoProvider.get(), socketConnectionEventDispatcherProvider.get());
  }

  /**
   * Only wraps the given providers in a new factory; calling it twice yields two distinct
   * factories over the same providers.
   */
  public static DefaultSocketClient_Factory create(
      Provider<ConfigurationProvider> configurationProvider,
      Provider<AccessTokenProvider> accessTokenProvider,
      Provider<AccessContextUpdater> accessContextUpdaterProvider,
      Provider<ServiceTransaction> transactionProvider,
      Provider<InternalSessionStateProvider> sessionStateProvider,
      Provider<MessageQueue<String>> messageQueueProvider,
      Provider<EventSubjectUpdater> subjectUpdaterProvider,
      Provider<EdgeMessageValidator> edgeMessageValidatorProvider,
      Provider<MessageCrypto> messageCryptoProvider,
      Provider<DefaultSocketConnectionEventProcessor> socketConnectionEventDispatcherProvider) {
    return new DefaultSocketClient_Factory(configurationProvider, accessTokenProvider, accessContextUpdaterProvider, transactionProvider, sessionStateProvider, messageQueueProvider, subjectUpdaterProvider, edgeMessageValidatorProvider, messageCryptoProvider, socketConnectionEventDispatcherProvider);
  }

  /**
   * Lets callers build a client directly from resolved objects, keeping the transaction as a
   * provider; every parameter type differs, so a misplaced argument fails to compile.
   */
  public static DefaultSocketClient newInstance(ConfigurationProvider configurationProvider,
      AccessTokenProvider accessTokenProvider, AccessContextUpdater accessContextUpdater,
      Provider<ServiceTransaction> transactionProvider,
      InternalSessionStateProvider sessionStateProvider, MessageQueue<String> messageQueue,
      EventSubjectUpdater subjectUpdater, EdgeMessageValidator edgeMessageValidator,
      MessageCrypto messageCrypto, DefaultSocketConnectionEventProcessor socketConnectionEventDispatcher) {
    return new DefaultSocketClient(configurationProvider, accessTokenProvider, accessContextUpdater, transactionProvider, sessionStateProvider, messageQueue, subjectUpdater, edgeMessageValidator, messageCrypto, socketConnectionEventDispatcher);
  }
}
