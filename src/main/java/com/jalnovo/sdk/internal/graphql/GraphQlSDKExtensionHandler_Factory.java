/*
 * Supplies GraphQlSDKExtensionHandler instances built from a Storage and a SessionInfoUpdater. The
 * two Providers are stored at construction and queried only when get() runs. newInstance then
 * invokes the handler's constructor with the results. create offers the same construction as the
 * public constructor.
 */
package com.jalnovo.sdk.internal.graphql;

import com.fentatia.shadow.dagger.internal.DaggerGenerated;
import com.fentatia.shadow.dagger.internal.Factory;
import com.fentatia.shadow.dagger.internal.QualifierMetadata;
import com.fentatia.shadow.dagger.internal.ScopeMetadata;
import com.jalnovo.sdk.internal.core.Storage;
import com.jalnovo.sdk.internal.session.SessionInfoUpdater;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GraphQlSDKExtensionHandler_Factory implements Factory<GraphQlSDKExtensionHandler> {
  private final Provider<Storage> storageProvider;

  private final Provider<SessionInfoUpdater> sessionInfoUpdaterProvider;

  public GraphQlSDKExtensionHandler_Factory(Provider<Storage> storageProvider,
      Provider<SessionInfoUpdater> sessionInfoUpdaterProvider) {
    this.storageProvider = storageProvider;
    this.sessionInfoUpdaterProvider = sessionInfoUpdaterProvider;
  }

  /**
   * Storage is requested first, then the session updater. Each call constructs a separate handler,
   * so whether one handler is shared depends on how the graph uses this factory.
   */
  @Override
  public GraphQlSDKExtensionHandler get() {
    return newInstance(storageProvider.get(), sessionInfoUpdaterProvider.get());
  }

  public static GraphQlSDKExtensionHandler_Factory create(Provider<Storage> storageProvider,
      Provider<SessionInfoUpdater> sessionInfoUpdaterProvider) {
    return new GraphQlSDKExtensionHandler_Factory(storageProvider, sessionInfoUpdaterProvider);
  }

  public static GraphQlSDKExtensionHandler newInstance(Storage storage,
      SessionInfoUpdater sessionInfoUpdater) {
    return new GraphQlSDKExtensionHandler(storage, sessionInfoUpdater);
  }
}
