/*
 * Supplies ExchangeRefreshTokenNode instances from an unresolved ServiceTransaction source and
 * three dependencies resolved at build time: access token provider, token exchange manager and
 * extension instance provider. get does the resolving and returns a new node per call. create only
 * stores the providers, and newInstance is the direct constructor call.
 */
package com.jalnovo.sdk.internal.sockets.processors;

import com.fentatia.shadow.dagger.internal.DaggerGenerated;
import com.fentatia.shadow.dagger.internal.Factory;
import com.fentatia.shadow.dagger.internal.QualifierMetadata;
import com.fentatia.shadow.dagger.internal.ScopeMetadata;
import com.jalnovo.sdk.internal.service.ServiceTransaction;
import com.jalnovo.sdk.internal.token.AccessTokenProvider;
import com.jalnovo.sdk.internal.token.TokenExchangeManager;
import com.jalnovo.sdk.plugin.ExtensionInstanceProvider;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ExchangeRefreshTokenNode_Factory implements Factory<ExchangeRefreshTokenNode> {
  /**
   * Forwarded unresolved so that the node can look up a transaction itself each time it needs one.
   */
  private final Provider<ServiceTransaction> transactionProvider;

  /**
   * Supplies the AccessTokenProvider that is passed as the node's second argument.
   */
  private final Provider<AccessTokenProvider> accessContextProvider;

  private final Provider<TokenExchangeManager> tokenExchangeManagerProvider;

  private final Provider<ExtensionInstanceProvider> extensionProvider;

  public ExchangeRefreshTokenNode_Factory(Provider<ServiceTransaction> transactionProvider,
      Provider<AccessTokenProvider> accessContextProvider,
      Provider<TokenExchangeManager> tokenExchangeManagerProvider,
      Provider<ExtensionInstanceProvider> extensionProvider) {
    this.transactionProvider = transactionProvider;
    this.accessContextProvider = accessContextProvider;
    this.tokenExchangeManagerProvider = tokenExchangeManagerProvider;
    this.extensionProvider = extensionProvider;
  }

  @Override
  public ExchangeRefreshTokenNode get() {
    // Three get calls run in argument order; transactionProvider is passed without get, so no
    // transaction is fetched while the node is built.
    return newInstance(transactionProvider, accessContextProvider.get(), tokenExchangeManagerProvider.get(), extensionProvider.get());
  }

  public static ExchangeRefreshTokenNode_Factory create(
      Provider<ServiceTransaction> transactionProvider,
      Provider<AccessTokenProvider> accessContextProvider,
      Provider<TokenExchangeManager> tokenExchangeManagerProvider,
      Provider<ExtensionInstanceProvider> extensionProvider) {
    return new ExchangeRefreshTokenNode_Factory(transactionProvider, accessContextProvider, tokenExchangeManagerProvider, extensionProvider);
  }

  /**
   * Positional parameters match the node constructor, and the first must stay a provider.
   */
  public static ExchangeRefreshTokenNode newInstance(
      Provider<ServiceTransaction> transactionProvider, AccessTokenProvider accessContextProvider,
      TokenExchangeManager tokenExchangeManager, ExtensionInstanceProvider extensionProvider) {
    return new ExchangeRefreshTokenNode(transactionProvider, accessContextProvider, tokenExchangeManager, extensionProvider);
  }
}
