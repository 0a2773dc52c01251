/*
 * Builds DefaultSocketConnectionEventProcessor instances for dependency injection by pairing an
 * encrypted and an unencrypted connection event handler. create stores the two handler providers,
 * get resolves both, and newInstance passes them to the constructor.
 */
package com.jalnovo.sdk.internal.sockets.handler;

import com.fentatia.shadow.dagger.internal.DaggerGenerated;
import com.fentatia.shadow.dagger.internal.Factory;
import com.fentatia.shadow.dagger.internal.QualifierMetadata;
import com.fentatia.shadow.dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DefaultSocketConnectionEventProcessor_Factory implements Factory<DefaultSocketConnectionEventProcessor> {
  /**
   * Source of the encrypted handler, resolved anew on every get call rather than once when this
   * factory is built.
   */
  private final Provider<EncryptedSocketConnectionEventHandler> secureHandlerProvider;

  private final Provider<UnencryptedSocketConnectionEventHandler> defaultHandlerProvider;

  public DefaultSocketConnectionEventProcessor_Factory(
      Provider<EncryptedSocketConnectionEventHandler> secureHandlerProvider,
      Provider<UnencryptedSocketConnectionEventHandler> defaultHandlerProvider) {
    this.secureHandlerProvider = secureHandlerProvider;
    this.defaultHandlerProvider = defaultHandlerProvider;
  }

  @Override
  public DefaultSocketConnectionEventProcessor get() {
    // Java evaluates arguments left to right, so the encrypted handler is obtained before the
    // unencrypted one, and each call yields a new processor.
    return newInstance(secureHandlerProvider.get(), defaultHandlerProvider.get());
  }

  public static DefaultSocketConnectionEventProcessor_Factory create(
      Provider<EncryptedSocketConnectionEventHandler> secureHandlerProvider,
      Provider<UnencryptedSocketConnectionEventHandler> defaultHandlerProvider) {
    return new DefaultSocketConnectionEventProcessor_Factory(secureHandlerProvider, defaultHandlerProvider);
  }

  /**
   * Direct construction path that skips providers, for callers that already hold both handlers.
   */
  public static DefaultSocketConnectionEventProcessor newInstance(
      EncryptedSocketConnectionEventHandler secureHandler,
      UnencryptedSocketConnectionEventHandler defaultHandler) {
    return new DefaultSocketConnectionEventProcessor(secureHandler, defaultHandler);
  }
}
