/*
 * Builds DefaultFlexManager instances from an access token provider, an access context updater and
 * a Flex client, each held as a Provider. get() resolves all three in constructor order and
 * delegates to newInstance, which calls the constructor. In the Flex plugin component all three
 * providers passed to create() are cached ones, so managers built there share one token provider,
 * updater and client.
 */
package com.jalnovo.sdk.internal.flex;

import com.fentatia.shadow.dagger.internal.DaggerGenerated;
import com.fentatia.shadow.dagger.internal.Factory;
import com.fentatia.shadow.dagger.internal.QualifierMetadata;
import com.fentatia.shadow.dagger.internal.ScopeMetadata;
import com.jalnovo.sdk.internal.token.AccessContextUpdater;
import com.jalnovo.sdk.internal.token.AccessTokenProvider;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings("all")
public final class DefaultFlexManager_Factory implements Factory<DefaultFlexManager> {
  private final Provider<AccessTokenProvider> tokenProvider;

  private final Provider<AccessContextUpdater> accessContextUpdaterProvider;

  /**
   * Typed by the FlexClient interface, and the Flex plugin component supplies a DefaultFlexClient
   * through a cast provider.
   */
  private final Provider<FlexClient> clientProvider;

  public DefaultFlexManager_Factory(Provider<AccessTokenProvider> tokenProvider,
      Provider<AccessContextUpdater> accessContextUpdaterProvider,
      Provider<FlexClient> clientProvider) {
    this.tokenProvider = tokenProvider;
    this.accessContextUpdaterProvider = accessContextUpdaterProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public DefaultFlexManager get() {
    // No caching here: every call resolves the three providers and builds a fresh manager.
    return newInstance(tokenProvider.get(), accessContextUpdaterProvider.get(), clientProvider.get());
  }

  public static DefaultFlexManager_Factory create(Provider<AccessTokenProvider> tokenProvider,
      Provider<AccessContextUpdater> accessContextUpdaterProvider,
      Provider<FlexClient> clientProvider) {
    return new DefaultFlexManager_Factory(tokenProvider, accessContextUpdaterProvider, clientProvider);
  }

  public static DefaultFlexManager newInstance(AccessTokenProvider tokenProvider,
      AccessContextUpdater accessContextUpdater, FlexClient client) {
    return new DefaultFlexManager(tokenProvider, accessContextUpdater, client);
  }
}
