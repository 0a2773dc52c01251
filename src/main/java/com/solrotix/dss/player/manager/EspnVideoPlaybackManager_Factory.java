/*
 * Assembles an EspnVideoPlaybackManager from nine inputs: an OkHttpClient, a DRM info provider, an
 * engine provider, a java.net.CookieManager, a user-agent String, a MediaApi, an upgrade handler,
 * a player-events object and a media-item builder factory. The constructor and create only store
 * the nine providers, so none of them is resolved when the factory is built. Each get call
 * resolves all nine and forwards them through newInstance to the manager's constructor, which
 * gives a new manager per call.
 */
package com.solrotix.dss.player.manager;

import com.fentatia.player.exo.sdk.EngineProvider;
import com.jalnovo.sdk.media.MediaApi;
import com.solrotix.dss.player.drm.AuthDrmInfoProvider;

import java.net.CookieManager;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class EspnVideoPlaybackManager_Factory implements Provider {
  private final Provider<OkHttpClient> clientProvider;

  private final Provider<AuthDrmInfoProvider> authDrmInfoProvider;

  private final Provider<EngineProvider> engineProvider;

  /**
   * The manager receives this java.net.CookieManager as its cookieJar argument, not an OkHttp
   * CookieJar.
   */
  private final Provider<CookieManager> cookieJarProvider;

  /**
   * Supplies the user-agent text as a bare String, taken from whatever String binding feeds this
   * factory.
   */
  private final Provider<String> userAgentProvider;

  private final Provider<MediaApi> mediaApiProvider;

  private final Provider<PlayerUpgradeHandler> playerUpgradeHandlerProvider;

  private final Provider<EspnPlayerEvents> espnPlayerEventsProvider;

  private final Provider<MediaItemBuilderFactory> mediaItemBuilderFactoryProvider;

  public EspnVideoPlaybackManager_Factory(Provider<OkHttpClient> clientProvider,
      Provider<AuthDrmInfoProvider> authDrmInfoProvider, Provider<EngineProvider> engineProvider,
      Provider<CookieManager> cookieJarProvider, Provider<String> userAgentProvider,
      Provider<MediaApi> mediaApiProvider,
      Provider<PlayerUpgradeHandler> playerUpgradeHandlerProvider,
      Provider<EspnPlayerEvents> espnPlayerEventsProvider,
      Provider<MediaItemBuilderFactory> mediaItemBuilderFactoryProvider) {
    this.clientProvider = clientProvider;
    this.authDrmInfoProvider = authDrmInfoProvider;
    this.engineProvider = engineProvider;
    this.cookieJarProvider = cookieJarProvider;
    this.userAgentProvider = userAgentProvider;
    this.mediaApiProvider = mediaApiProvider;
    this.playerUpgradeHandlerProvider = playerUpgradeHandlerProvider;
    this.espnPlayerEventsProvider = espnPlayerEventsProvider;
    this.mediaItemBuilderFactoryProvider = mediaItemBuilderFactoryProvider;
  }

  @Override
  public EspnVideoPlaybackManager get() {
    // Providers are queried left to right in parameter order. If any get throws, the later ones
    // are not called and no manager is built.
    return newInstance(clientProvider.get(), authDrmInfoProvider.get(), engineProvider.get(), cookieJarProvider.get(), userAgentProvider.get(), mediaApiProvider.get(), playerUpgradeHandlerProvider.get(), espnPlayerEventsProvider.get(), mediaItemBuilderFactoryProvider.get());
  }

  public static EspnVideoPlaybackManager_Factory create(Provider<OkHttpClient> clientProvider,
      Provider<AuthDrmInfoProvider> authDrmInfoProvider, Provider<EngineProvider> engineProvider,
      Provider<CookieManager> cookieJarProvider, Provider<String> userAgentProvider,
      Provider<MediaApi> mediaApiProvider,
      Provider<PlayerUpgradeHandler> playerUpgradeHandlerProvider,
      Provider<EspnPlayerEvents> espnPlayerEventsProvider,
      Provider<MediaItemBuilderFactory> mediaItemBuilderFactoryProvider) {
    return new EspnVideoPlaybackManager_Factory(clientProvider, authDrmInfoProvider, engineProvider, cookieJarProvider, userAgentProvider, mediaApiProvider, playerUpgradeHandlerProvider, espnPlayerEventsProvider, mediaItemBuilderFactoryProvider);
  }

  /**
   * Lets a caller that already holds the nine objects build a manager without any providers. The
   * arguments must be given in the same order as the manager's constructor.
   */
  public static EspnVideoPlaybackManager newInstance(OkHttpClient client,
      AuthDrmInfoProvider authDrmInfoProvider, EngineProvider engineProvider,
      CookieManager cookieJar, String userAgent, MediaApi mediaApi,
      PlayerUpgradeHandler playerUpgradeHandler, EspnPlayerEvents espnPlayerEvents,
      MediaItemBuilderFactory mediaItemBuilderFactory) {
    return new EspnVideoPlaybackManager(client, authDrmInfoProvider, engineProvider, cookieJar, userAgent, mediaApi, playerUpgradeHandler, espnPlayerEvents, mediaItemBuilderFactory);
  }
}
