/*
 * Supplies TokenRefreshNode instances from an access context updater, an unresolved
 * ServiceTransaction source and a session info extension. get resolves the updater and session
 * info and forwards the transaction provider unresolved. create stores the providers, and
 * newInstance calls the constructor.
 */
package com.jalnovo.sdk.internal.sockets.processors;

import com.fentatia.shadow.dagger.internal.DaggerGenerated;
import com.fentatia.shadow.dagger.internal.Factory;
import com.fentatia.shadow.dagger.internal.QualifierMetadata;
import com.fentatia.shadow.dagger.internal.ScopeMetadata;
import com.jalnovo.sdk.internal.service.ServiceTransaction;
import com.jalnovo.sdk.internal.token.AccessContextUpdater;
import com.jalnovo.sdk.session.SessionInfoExtension;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class TokenRefreshNode_Factory implements Factory<TokenRefreshNode> {
  private final Provider<AccessContextUpdater> accessContextUpdaterProvider;

  private final Provider<ServiceTransaction> transactionProvider;

  /**
   * Supplies the SessionInfoExtension passed as the node's third argument; unlike the socket
   * handler factories, this one resolves session info at build time.
   */
  private final Provider<SessionInfoExtension> managerProvider;

  public TokenRefreshNode_Factory(Provider<AccessContextUpdater> accessContextUpdaterProvider,
      Provider<ServiceTransaction> transactionProvider,
      Provider<SessionInfoExtension> managerProvider) {
    this.accessContextUpdaterProvider = accessContextUpdaterProvider;
    this.transactionProvider = transactionProvider;
    this.managerProvider = managerProvider;
  }

  @Override
  public TokenRefreshNode get() {
    // Argument order differs from field order: the updater comes first, the transaction provider
    // second and unresolved, and session info third.
    return newInstance(accessContextUpdaterProvider.get(), transactionProvider, managerProvider.get());
  }

  public static TokenRefreshNode_Factory create(
      Provider<AccessContextUpdater> accessContextUpdaterProvider,
      Provider<ServiceTransaction> transactionProvider,
      Provider<SessionInfoExtension> managerProvider) {
    return new TokenRefreshNode_Factory(accessContextUpdaterProvider, transactionProvider, managerProvider);
  }

  /**
   * The middle parameter is a provider, while the other two are resolved values.
   */
  public static TokenRefreshNode newInstance(AccessContextUpdater accessContextUpdater,
      Provider<ServiceTransaction> transactionProvider,
      SessionInfoExtension sessionInfoExtension) {
    return new TokenRefreshNode(accessContextUpdater, transactionProvider, sessionInfoExtension);
  }
}
