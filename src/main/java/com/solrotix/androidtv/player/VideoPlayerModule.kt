/*
 * Supplies video player singletons to Dagger. An OkHttp-based Media3 data source factory uses the
 * "videoPlayer" client and the injected user agent. It feeds the VideoPlayerMediator together with
 * the playback manager, DRM info provider, session, entitlement, account, favourites and identity
 * repositories, and the device id. A NonceLoader is built from the application context.
 */
package com.solrotix.androidtv.player

import android.content.Context
import androidx.media3.datasource.okhttp.OkHttpDataSource
import com.solrotix.account.AccountRepository
import com.solrotix.core.dssdk.DssSession
import com.solrotix.dss.player.drm.AuthDrmInfoProvider
import com.solrotix.dss.player.manager.VideoPlaybackManager
import com.solrotix.entitlements.EntitlementManager
import com.solrotix.fan.FavoritesRepository
import com.solrotix.oneid.OneIdRepository
import com.solrotix.video.player.VideoPlayerMediator
import com.google.ads.interactivemedia.pal.ConsentSettings
import com.google.ads.interactivemedia.pal.NonceLoader
import dagger.Module
import dagger.Provides
import javax.inject.Named
import javax.inject.Singleton
import okhttp3.OkHttpClient

@Module
object VideoPlayerModule {

    @Provides
    @Singleton
    @Named("okhttp-factory")
    fun provideOkHttpFactory(
        @Named("videoPlayer") client: OkHttpClient,
        @Named("userAgent") userAgent: String
    ): OkHttpDataSource.Factory {
        // The factory is a singleton, so every media request made through it shares this client
        // and user agent.
        return OkHttpDataSource.Factory(client)
            .setUserAgent(userAgent)
    }

    @Provides
    @Singleton
    fun provideVideoPlayerMediator(
        // Deps
        videoPlaybackManager: VideoPlaybackManager,
        @Named("okhttp-factory") okHttpFactory: OkHttpDataSource.Factory,
        authDrmInfoProvider: AuthDrmInfoProvider,
        // SDKs
        dssSession: DssSession,
        entitlementManager: EntitlementManager,
        accountRepository: AccountRepository,
        favoritesRepository: FavoritesRepository,
        oneIdRepository: OneIdRepository,
        @Named("deviceId") deviceId: String,
    ): VideoPlayerMediator {
        // The constructor order differs from the parameter list: deviceId comes first, and
        // dssSession comes before authDrmInfoProvider.
        return VideoPlayerMediator(
            deviceId, videoPlaybackManager, okHttpFactory, dssSession,
            authDrmInfoProvider, entitlementManager, accountRepository, favoritesRepository,
            oneIdRepository
        )
    }

    @Provides
    @Singleton
    @JvmName("provideAdEngineNonceLoader\$application_release")
    internal fun provideAdEngineNonceLoader(context: Context): NonceLoader {
        // The consent settings turn storage off for every nonce request made through this loader.
        return NonceLoader(context, ConsentSettings.builder()
            .allowStorage(false)
            .build())
    }
}
