/*
 * Supplies UnencryptedSocketConnectionEventHandler instances with the same configuration, token
 * and session dependencies as the encrypted variant, but without converters or message crypto. get
 * resolves three dependencies at once and forwards the session info source unresolved to the
 * handler. create only stores the providers, and newInstance is the direct constructor call.
 */
package com.jalnovo.sdk.internal.sockets.handler;

import com.fentatia.shadow.dagger.internal.DaggerGenerated;
import com.fentatia.shadow.dagger.internal.Factory;
import com.fentatia.shadow.dagger.internal.QualifierMetadata;
import com.fentatia.shadow.dagger.internal.ScopeMetadata;
import com.jalnovo.sdk.internal.configuration.BootstrapConfiguration;
import com.jalnovo.sdk.internal.configuration.ConfigurationProvider;
import com.jalnovo.sdk.internal.token.AccessTokenProvider;
import com.jalnovo.sdk.session.SessionInfoExtension;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class UnencryptedSocketConnectionEventHandler_Factory implements Factory<UnencryptedSocketConnectionEventHandler> {
  private final Provider<BootstrapConfiguration> bootstrapConfigurationProvider;

  private final Provider<ConfigurationProvider> configurationProvider;

  private final Provider<AccessTokenProvider> accessTokenProvider;

  /**
   * Never resolved here; the handler receives this provider itself and reads session info when it
   * chooses to.
   */
  private final Provider<SessionInfoExtension> sessionInfoProvider;

  public UnencryptedSocketConnectionEventHandler_Factory(
      Provider<BootstrapConfiguration> bootstrapConfigurationProvider,
      Provider<ConfigurationProvider> configurationProvider,
      Provider<AccessTokenProvider> accessTokenProvider,
      Provider<SessionInfoExtension> sessionInfoProvider) {
    this.bootstrapConfigurationProvider = bootstrapConfigurationProvider;
    this.configurationProvider = configurationProvider;
    this.accessTokenProvider = accessTokenProvider;
    this.sessionInfoProvider = sessionInfoProvider;
  }

  @Override
  public UnencryptedSocketConnectionEventHandler get() {
    // Every call builds a fresh handler; bootstrap configuration, configuration provider and
    // access token provider are fetched in that order, while the session provider goes in as is.
    return newInstance(bootstrapConfigurationProvider.get(), configurationProvider.get(), accessTokenProvider.get(), sessionInfoProvider);
  }

  public static UnencryptedSocketConnectionEventHandler_Factory create(
      Provider<BootstrapConfiguration> bootstrapConfigurationProvider,
      Provider<ConfigurationProvider> configurationProvider,
      Provider<AccessTokenProvider> accessTokenProvider,
      Provider<SessionInfoExtension> sessionInfoProvider) {
    return new UnencryptedSocketConnectionEventHandler_Factory(bootstrapConfigurationProvider, configurationProvider, accessTokenProvider, sessionInfoProvider);
  }

  /**
   * Usable outside the injection graph when the three resolved values and a session info provider
   * are already at hand; the fourth parameter must be a provider.
   */
  public static UnencryptedSocketConnectionEventHandler newInstance(
      BootstrapConfiguration bootstrapConfiguration, ConfigurationProvider configurationProvider,
      AccessTokenProvider accessTokenProvider,
      Provider<SessionInfoExtension> sessionInfoProvider) {
    return new UnencryptedSocketConnectionEventHandler(bootstrapConfiguration, configurationProvider, accessTokenProvider, sessionInfoProvider);
  }
}
