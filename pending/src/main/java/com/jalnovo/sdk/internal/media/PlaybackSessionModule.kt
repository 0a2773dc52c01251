/*
 * Supplies the session's object graph with the two values passed to the constructor and binds
 * three interfaces to their default implementations, whose own dependencies the graph resolves;
 * each provider only returns its argument or field.
 */
package com.jalnovo.sdk.internal.media

import com.fentatia.shadow.dagger.Module
import com.fentatia.shadow.dagger.Provides
import com.jalnovo.sdk.internal.configuration.CdnFallbackConfigurationContainer
import com.jalnovo.sdk.internal.media.qoe.DefaultHeartbeatEventDispatcher
import com.jalnovo.sdk.internal.media.qoe.HeartbeatEventDispatcher
import com.jalnovo.sdk.media.PlaybackSession
import com.jalnovo.sdk.media.adapters.AbstractPlayerAdapter
import com.jalnovo.sdk.media.adapters.PlayerAdapter

@Module
class PlaybackSessionModule(
    private val playerAdapter: PlayerAdapter,
    private val cdnFallbackOverride: CdnFallbackConfigurationContainer
) {
    /**
     * Requests for the abstract adapter type get the constructor's adapter cast down, so an
     * adapter that is not an AbstractPlayerAdapter throws ClassCastException when first requested.
     */
    @Provides
    fun playerAdapter(): AbstractPlayerAdapter = playerAdapter as AbstractPlayerAdapter

    @Provides
    fun cdnOverride(): CdnFallbackConfigurationContainer = cdnFallbackOverride

    @Provides
    fun heartbeatDispatcher(dispatcher: DefaultHeartbeatEventDispatcher): HeartbeatEventDispatcher = dispatcher

    @Provides
    fun session(session: DefaultPlaybackSession): PlaybackSession = session

    @Provides
    fun streamSampler(sampler: DefaultStreamSampler): StreamSampler = sampler
}
