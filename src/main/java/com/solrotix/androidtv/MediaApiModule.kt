/*
 * Exposes the media API held by the current DssSession so that classes can inject it directly.
 */
package com.solrotix.androidtv

import com.jalnovo.sdk.media.MediaApi
import com.solrotix.core.dssdk.DssSession
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
object MediaApiModule {

    /**
     * Unscoped, so the property is read from the session again on each injection.
     */
    @Provides
    fun provideMediaApi(
        session: DssSession
    ): MediaApi = session.mediaApi
}
