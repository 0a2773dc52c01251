/*
 * Dependency-injection module that supplies the default Silk, Widevine and PlayReady DRM providers
 * together as one collection. One binding is a Set holding the default Widevine provider. The
 * other is an Array holding the test Widevine provider instead, with the same Silk and PlayReady
 * providers. Because the two have different types, a consumer gets one or the other by the
 * collection type it asks for.
 */
package com.jalnovo.sdk.internal.media

import com.fentatia.shadow.dagger.Module
import com.fentatia.shadow.dagger.Provides
import com.jalnovo.sdk.internal.media.drm.DefaultPlayReadyDrmProvider
import com.jalnovo.sdk.internal.media.drm.DefaultWidevineDrmProvider
import com.jalnovo.sdk.internal.media.drm.TestWidevineDrmProvider
import com.jalnovo.sdk.media.drm.DefaultSilkDrmProvider
import com.jalnovo.sdk.media.drm.DrmProvider

@Module
class DrmProviderModule {
    @Provides
    fun providers(silkDrmProvider: DefaultSilkDrmProvider,
                       widevineDrmProvider: DefaultWidevineDrmProvider,
                       playReadyDrmProvider: DefaultPlayReadyDrmProvider): Set<@JvmSuppressWildcards DrmProvider> {
        return setOf(silkDrmProvider, widevineDrmProvider, playReadyDrmProvider)
    }

    @Provides
    fun providesTestDrmProviders(silkDrmProvider: DefaultSilkDrmProvider,
                                          widevineDrmProvider: TestWidevineDrmProvider,
                                          playReadyDrmProvider: DefaultPlayReadyDrmProvider): Array<@JvmSuppressWildcards DrmProvider> {
        return arrayOf(silkDrmProvider, widevineDrmProvider, playReadyDrmProvider)
    }
}
