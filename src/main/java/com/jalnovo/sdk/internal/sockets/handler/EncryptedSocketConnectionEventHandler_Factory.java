/*
 * Supplies EncryptedSocketConnectionEventHandler instances from six dependency sources. get
 * resolves bootstrap configuration, configuration provider, access token provider, converters and
 * message crypto straight away. It hands the session info source over unresolved, so the handler
 * itself decides when to fetch session info. create only wraps the providers, and newInstance is
 * the plain constructor call that both paths end in.
 */
package com.jalnovo.sdk.internal.sockets.handler;

import com.fentatia.shadow.dagger.internal.DaggerGenerated;
import com.fentatia.shadow.dagger.internal.Factory;
import com.fentatia.shadow.dagger.internal.QualifierMetadata;
import com.fentatia.shadow.dagger.internal.ScopeMetadata;
import com.jalnovo.sdk.internal.configuration.BootstrapConfiguration;
import com.jalnovo.sdk.internal.configuration.ConfigurationProvider;
import com.jalnovo.sdk.internal.networking.ConverterProvider;
import com.jalnovo.sdk.internal.sockets.MessageCrypto;
import com.jalnovo.sdk.internal.token.AccessTokenProvider;
import com.jalnovo.sdk.session.SessionInfoExtension;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class EncryptedSocketConnectionEventHandler_Factory implements Factory<EncryptedSocketConnectionEventHandler> {
  private final Provider<BootstrapConfiguration> bootstrapConfigurationProvider;

  private final Provider<ConfigurationProvider> configurationProvider;

  private final Provider<AccessTokenProvider> accessTokenProvider;

  /**
   * Kept as a provider and passed through as is; unlike the other five fields it is never resolved
   * inside this factory, so each handler can ask for a session info value whenever it needs one,
   * even long after construction.
   */
  private final Provider<SessionInfoExtension> sessionInfoProvider;

  private final Provider<ConverterProvider> convertersProvider;

  private final Provider<MessageCrypto> messageCryptoProvider;

  public EncryptedSocketConnectionEventHandler_Factory(
      Provider<BootstrapConfiguration> bootstrapConfigurationProvider,
      Provider<ConfigurationProvider> configurationProvider,
      Provider<AccessTokenProvider> accessTokenProvider,
      Provider<SessionInfoExtension> sessionInfoProvider,
      Provider<ConverterProvider> convertersProvider,
      Provider<MessageCrypto> messageCryptoProvider) {
    this.bootstrapConfigurationProvider = bootstrapConfigurationProvider;
    this.configurationProvider = configurationProvider;
    this.accessTokenProvider = accessTokenProvider;
    this.sessionInfoProvider = sessionInfoProvider;
    this.convertersProvider = convertersProvider;
    this.messageCryptoProvider = messageCryptoProvider;
  }

  @Override
  public EncryptedSocketConnectionEventHandler get() {
    // Builds a new handler per call; the five get calls run left to right in argument order, while
    // sessionInfoProvider is passed without get to match the Provider parameter of newInstance.
    return newInstance(bootstrapConfigurationProvider.get(), configurationProvider.get(), accessTokenProvider.get(), sessionInfoProvider, convertersProvider.get(), messageCryptoProvider.get());
  }

  public static EncryptedSocketConnectionEventHandler_Factory create(
      Provider<BootstrapConfiguration> bootstrapConfigurationProvider,
      Provider<ConfigurationProvider> configurationProvider,
      Provider<AccessTokenProvider> accessTokenProvider,
      Provider<SessionInfoExtension> sessionInfoProvider,
      Provider<ConverterProvider> convertersProvider,
      Provider<MessageCrypto> messageCryptoProvider) {
    return new EncryptedSocketConnectionEventHandler_Factory(bootstrapConfigurationProvider, configurationProvider, accessTokenProvider, sessionInfoProvider, convertersProvider, messageCryptoProvider);
  }

  /**
   * Parameter order must match the handler constructor; the fourth argument is a Provider, not a
   * SessionInfoExtension, so callers supply the source rather than a value.
   */
  public static EncryptedSocketConnectionEventHandler newInstance(
      BootstrapConfiguration bootstrapConfiguration, ConfigurationProvider configurationProvider,
      AccessTokenProvider accessTokenProvider, Provider<SessionInfoExtension> sessionInfoProvider,
      ConverterProvider converters, MessageCrypto messageCrypto) {
    return new EncryptedSocketConnectionEventHandler(bootstrapConfiguration, configurationProvider, accessTokenProvider, sessionInfoProvider, converters, messageCrypto);
  }
}
