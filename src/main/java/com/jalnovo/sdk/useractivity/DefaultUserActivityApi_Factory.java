/*
 * Factory the injection graph uses to build DefaultUserActivityApi from eight providers, one per
 * constructor parameter. create stores the providers, get resolves them, and newInstance calls the
 * constructor, so each get builds a new instance. The two EventBuffer providers are told apart
 * only by their @Named qualifiers. Swapping them in create or in the constructor would send events
 * to the other buffer with no type error.
 */
package com.jalnovo.sdk.useractivity;

import com.fentatia.shadow.dagger.internal.DaggerGenerated;
import com.fentatia.shadow.dagger.internal.Factory;
import com.fentatia.shadow.dagger.internal.QualifierMetadata;
import com.fentatia.shadow.dagger.internal.ScopeMetadata;
import com.jalnovo.sdk.internal.configuration.ConfigurationProvider;
import com.jalnovo.sdk.internal.service.ServiceTransaction;
import com.jalnovo.sdk.internal.sockets.SocketManager;
import com.jalnovo.sdk.internal.telemetry.EventBuffer;
import com.jalnovo.sdk.internal.telemetry.dust.BaseDustClientData;
import com.jalnovo.sdk.plugin.ExtensionInstanceProvider;
import com.jalnovo.sdk.session.SessionInfoExtension;
import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class DefaultUserActivityApi_Factory implements Factory<DefaultUserActivityApi> {
  /**
   * Kept as a provider and handed on unresolved, so the API can ask it for a transaction on every
   * report.
   */
  private final Provider<ServiceTransaction> transactionProvider;

  /**
   * The buffer bound under the GLIMPSE name. It has the same type as qoeBufferProvider, so
   * argument position is all that separates the two.
   */
  private final Provider<EventBuffer> glimpseBufferProvider;

  private final Provider<BaseDustClientData> baseDustDataProvider;

  private final Provider<SessionInfoExtension> sessionInfoProvider;

  private final Provider<SocketManager> socketManagerProvider;

  private final Provider<ConfigurationProvider> configurationProvider;

  private final Provider<EventBuffer> qoeBufferProvider;

  private final Provider<ExtensionInstanceProvider> extensionProvider;

  /**
   * Stores the providers without calling any of them.
   */
  public DefaultUserActivityApi_Factory(Provider<ServiceTransaction> transactionProvider,
      Provider<EventBuffer> glimpseBufferProvider, Provider<BaseDustClientData> baseDustDataProvider,
      Provider<SessionInfoExtension> sessionInfoProvider, Provider<SocketManager> socketManagerProvider,
      Provider<ConfigurationProvider> configurationProvider, Provider<EventBuffer> qoeBufferProvider,
      Provider<ExtensionInstanceProvider> extensionProvider) {
    this.transactionProvider = transactionProvider;
    this.glimpseBufferProvider = glimpseBufferProvider;
    this.baseDustDataProvider = baseDustDataProvider;
    this.sessionInfoProvider = sessionInfoProvider;
    this.socketManagerProvider = socketManagerProvider;
    this.configurationProvider = configurationProvider;
    this.qoeBufferProvider = qoeBufferProvider;
    this.extensionProvider = extensionProvider;
  }

  /**
   * Every provider except transactionProvider is resolved here, once per built instance. The
   * resolved objects then stay fixed for the life of that API.
   */
  @Override
  public DefaultUserActivityApi get() {
    return newInstance(transactionProvider, glimpseBufferProvider.get(), baseDustDataProvider.get(),
        sessionInfoProvider.get(), socketManagerProvider.get(), configurationProvider.get(),
        qoeBufferProvider.get(), extensionProvider.get());
  }

  /**
   * Static entry point that only wraps the providers; nothing is resolved until get is called.
   */
  public static DefaultUserActivityApi_Factory create(Provider<ServiceTransaction> transactionProvider,
      Provider<EventBuffer> glimpseBufferProvider, Provider<BaseDustClientData> baseDustDataProvider,
      Provider<SessionInfoExtension> sessionInfoProvider, Provider<SocketManager> socketManagerProvider,
      Provider<ConfigurationProvider> configurationProvider, Provider<EventBuffer> qoeBufferProvider,
      Provider<ExtensionInstanceProvider> extensionProvider) {
    return new DefaultUserActivityApi_Factory(transactionProvider, glimpseBufferProvider,
        baseDustDataProvider, sessionInfoProvider, socketManagerProvider, configurationProvider,
        qoeBufferProvider, extensionProvider);
  }

  /**
   * Builds the API from dependencies that are already resolved, passing transactionProvider
   * through as a provider. get delegates here.
   */
  public static DefaultUserActivityApi newInstance(Provider<ServiceTransaction> transactionProvider,
      EventBuffer glimpseBuffer, BaseDustClientData baseDustData, SessionInfoExtension sessionInfo,
      SocketManager socketManager, ConfigurationProvider configurationProvider, EventBuffer qoeBuffer,
      ExtensionInstanceProvider extensionProvider) {
    return new DefaultUserActivityApi(transactionProvider, glimpseBuffer, baseDustData, sessionInfo,
        socketManager, configurationProvider, qoeBuffer, extensionProvider);
  }
}
