/*
 * Supplies a VideoPlayerMediator for Dagger by gathering nine dependencies and passing them to
 * VideoPlayerModule's provideVideoPlayerMediator. The constructor or create() stores one provider
 * per dependency. get() calls each provider in parameter order and hands the results to the static
 * provideVideoPlayerMediator. That method calls the module's INSTANCE and throws if the result is
 * null.
 */
package com.solrotix.androidtv.player;

import androidx.media3.datasource.okhttp.OkHttpDataSource;

import com.solrotix.account.AccountRepository;
import com.solrotix.core.dssdk.DssSession;
import com.solrotix.dss.player.drm.AuthDrmInfoProvider;
import com.solrotix.dss.player.manager.VideoPlaybackManager;
import com.solrotix.entitlements.EntitlementManager;
import com.solrotix.fan.FavoritesRepository;
import com.solrotix.oneid.OneIdRepository;
import com.solrotix.video.player.VideoPlayerMediator;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class VideoPlayerModule_ProvideVideoPlayerMediatorFactory implements Provider<VideoPlayerMediator> {
  private final Provider<VideoPlaybackManager> videoPlaybackManagerProvider;

  private final Provider<OkHttpDataSource.Factory> okHttpFactoryProvider;

  private final Provider<AuthDrmInfoProvider> authDrmInfoProvider;

  private final Provider<DssSession> dssSessionProvider;

  private final Provider<EntitlementManager> entitlementManagerProvider;

  private final Provider<AccountRepository> accountRepositoryProvider;

  private final Provider<FavoritesRepository> favoritesRepositoryProvider;

  private final Provider<OneIdRepository> oneIdRepositoryProvider;

  /**
   * The device id arrives as a plain String through its own provider, like every other dependency.
   */
  private final Provider<String> deviceIdProvider;

  /**
   * Only stores the providers; nothing is resolved until get(). Building this factory therefore
   * creates none of the playback manager, session or repositories.
   */
  public VideoPlayerModule_ProvideVideoPlayerMediatorFactory(
      Provider<VideoPlaybackManager> videoPlaybackManagerProvider,
      Provider<OkHttpDataSource.Factory> okHttpFactoryProvider, Provider<AuthDrmInfoProvider> authDrmInfoProvider,
      Provider<DssSession> dssSessionProvider,
      Provider<EntitlementManager> entitlementManagerProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<FavoritesRepository> favoritesRepositoryProvider,
      Provider<OneIdRepository> oneIdRepositoryProvider, Provider<String> deviceIdProvider) {
    this.videoPlaybackManagerProvider = videoPlaybackManagerProvider;
    this.okHttpFactoryProvider = okHttpFactoryProvider;
    this.authDrmInfoProvider = authDrmInfoProvider;
    this.dssSessionProvider = dssSessionProvider;
    this.entitlementManagerProvider = entitlementManagerProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.favoritesRepositoryProvider = favoritesRepositoryProvider;
    this.oneIdRepositoryProvider = oneIdRepositoryProvider;
    this.deviceIdProvider = deviceIdProvider;
  }

  /**
   * Each call resolves all nine providers afresh, from left to right. If one throws, the later
   * providers are never asked and no mediator is built. Whether repeated calls share the same
   * dependencies depends on the scope of each binding, not on this class.
   */
  @Override
  public VideoPlayerMediator get() {
    return provideVideoPlayerMediator(videoPlaybackManagerProvider.get(), okHttpFactoryProvider.get(), authDrmInfoProvider.get(), dssSessionProvider.get(), entitlementManagerProvider.get(), accountRepositoryProvider.get(), favoritesRepositoryProvider.get(), oneIdRepositoryProvider.get(), deviceIdProvider.get());
  }

  public static VideoPlayerModule_ProvideVideoPlayerMediatorFactory create(
      Provider<VideoPlaybackManager> videoPlaybackManagerProvider,
      Provider<OkHttpDataSource.Factory> okHttpFactoryProvider, Provider<AuthDrmInfoProvider> authDrmInfoProvider,
      Provider<DssSession> dssSessionProvider,
      Provider<EntitlementManager> entitlementManagerProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<FavoritesRepository> favoritesRepositoryProvider,
      Provider<OneIdRepository> oneIdRepositoryProvider, Provider<String> deviceIdProvider) {
    return new VideoPlayerModule_ProvideVideoPlayerMediatorFactory(videoPlaybackManagerProvider, okHttpFactoryProvider, authDrmInfoProvider, dssSessionProvider, entitlementManagerProvider, accountRepositoryProvider, favoritesRepositoryProvider, oneIdRepositoryProvider, deviceIdProvider);
  }

  /**
   * Passes the arguments unchanged, in the module method's order. A null return from the module
   * makes checkNotNullFromProvides throw a NullPointerException instead of handing null to the
   * consumer.
   */
  public static VideoPlayerMediator provideVideoPlayerMediator(
      VideoPlaybackManager videoPlaybackManager, OkHttpDataSource.Factory okHttpFactory,
      AuthDrmInfoProvider authDrmInfoProvider, DssSession dssSession,
      EntitlementManager entitlementManager, AccountRepository accountRepository,
      FavoritesRepository favoritesRepository, OneIdRepository oneIdRepository, String deviceId) {
    return Preconditions.checkNotNullFromProvides(VideoPlayerModule.INSTANCE.provideVideoPlayerMediator(videoPlaybackManager, okHttpFactory, authDrmInfoProvider, dssSession, entitlementManager, accountRepository, favoritesRepository, oneIdRepository, deviceId));
  }
}
