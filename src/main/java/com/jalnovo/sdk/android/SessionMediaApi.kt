// A stand-in for the media SDK's media API and playback session, which the first commit does not
// hold (its online media client and DefaultPlaybackSession are declared nowhere; see README).
// Built on the SDK's own first-commit pieces: media payloads through the configured media link,
// playlists of OnlineMediaItem, and QoE events through the session's QoE buffer.
package com.jalnovo.sdk.android

import androidx.media3.common.C
import com.jalnovo.sdk.BifThumbnailSet
import com.jalnovo.sdk.Presentation
import com.jalnovo.sdk.advertising.AdvertisingIdProvider
import com.jalnovo.sdk.advertising.LimitAdTrackingEnabled
import com.jalnovo.sdk.internal.configuration.CdnFallbackConfigurationContainer
import com.jalnovo.sdk.internal.configuration.MEDIA_PAYLOAD
import com.jalnovo.sdk.internal.configuration.PlaylistType
import com.jalnovo.sdk.internal.error.DefaultErrorManager
import com.jalnovo.sdk.internal.media.FetchPayloadV5LinkSelector
import com.jalnovo.sdk.internal.media.FetchPayloadV5QosTransformer
import com.jalnovo.sdk.internal.media.FetchPayloadV5ResponseHandler
import com.jalnovo.sdk.internal.media.OnlineMediaItem
import com.jalnovo.sdk.internal.media.PbsGenerator
import com.jalnovo.sdk.internal.media.qoe.QoEEventInterval
import com.jalnovo.sdk.internal.plugin.QOEEventBufferExtension
import com.jalnovo.sdk.internal.plugin.QOSEventBufferExtension
import com.jalnovo.sdk.internal.service.asBlockingRequest
import com.jalnovo.sdk.internal.service.executeWithDust
import com.jalnovo.sdk.internal.telemetry.TelemetryEvent
import com.jalnovo.sdk.internal.telemetry.dust.DefaultDustClientData
import com.jalnovo.sdk.internal.telemetry.dust.Dust
import com.jalnovo.sdk.logging.MonotonicTimestampProvider
import com.jalnovo.sdk.media.BaseQosClientData
import com.jalnovo.sdk.media.DefaultPlaybackContext
import com.jalnovo.sdk.media.MediaApi
import com.jalnovo.sdk.media.MediaCapabilitiesProvider
import com.jalnovo.sdk.media.MediaDescriptor
import com.jalnovo.sdk.media.MediaItem
import com.jalnovo.sdk.media.MediaItemPlaylist
import com.jalnovo.sdk.media.NetworkType
import com.jalnovo.sdk.media.PlaybackContext
import com.jalnovo.sdk.media.PlaybackContextOptions
import com.jalnovo.sdk.media.PlaybackEndCause
import com.jalnovo.sdk.media.PlaybackError
import com.jalnovo.sdk.media.PlaybackSession
import com.jalnovo.sdk.media.QOSEvent
import com.jalnovo.sdk.media.adapters.PlayerAdapter
import com.jalnovo.sdk.media.adapters.QOSPlaybackEventListener
import com.jalnovo.sdk.media.adapters.exoplayer.ExoPlayerAdapter
import com.jalnovo.sdk.media.qoe.PlaybackActivity
import com.jalnovo.sdk.media.qoe.QOEEventFactory
import com.jalnovo.sdk.media.qoe.QOEEventUpdater
import com.jalnovo.sdk.media.qoe.QOEEvents
import com.jalnovo.sdk.media.qoe.QoEEventDataBuilder
import com.jalnovo.sdk.media.qoe.QoEPlaybackMetrics
import com.jalnovo.sdk.media.qoe.StartupActivity
import com.jalnovo.sdk.media.qoe.dispatchQoXEventWhenAllowed
import com.jalnovo.sdk.plugin.DefaultPluginRegistry
import com.jalnovo.sdk.service.NetworkConnectionException
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject
import java.lang.reflect.Type
import java.util.UUID
import javax.inject.Provider

/**
 * Media items are fetched from the media link the SDK configuration names (the descriptor's
 * playback URL in its place, as the V5 payload takes it), with the session's access token. BIF
 * thumbnails are not served, so those calls fail as with the host unreachable.
 */
internal class SessionMediaApi(
    private val extensions: SessionExtensions,
    private val registry: DefaultPluginRegistry,
    mediaCapabilitiesProvider: MediaCapabilitiesProvider
) : MediaApi {

    /**
     * Builds playback selection attributes and scenarios from the app's media capabilities; the
     * advertising provider supplies no id.
     */
    private val pbsGenerator = PbsGenerator(mediaCapabilitiesProvider, object : AdvertisingIdProvider {
        // The advertising id is the app's to send; the SDK sends none.
        override val id: String? = null
        // Reported as not supported, so no ad tracking preference is passed on.
        override val limitAdTrackingEnabled = LimitAdTrackingEnabled.NOT_SUPPORTED
    })

    /**
     * Without a playback context, the selection carries a null playback session id and no locator
     * is set on any context.
     */
    override fun fetch(descriptor: MediaDescriptor): Single<MediaItem> = fetch(descriptor, null)

    /**
     * The whole fetch blocks inside fromCallable, so it runs on the subscriber's thread and every
     * step shares one transaction: service configuration, token, selection attributes, link
     * templating, the POST, then the media item.
     */
    override fun fetch(descriptor: MediaDescriptor, playbackContext: PlaybackContext?): Single<MediaItem> = Single.fromCallable {
        val transaction = extensions.transactions.newTransaction()
        val configuration = extensions.configuration
        // The first fetch of a run may load the SDK configuration here, blocking on the network.
        val media = configuration.getServiceBlocking(transaction) { it.media }
        // Throws UnauthorizedException when no access context can be obtained; a null token is
        // sent as an empty string.
        val token = extensions.accessTokens.getAccessTokenBlocking(transaction) ?: ""
        // The context's playback session id is written into the selection attributes sent with the
        // request.
        val selection = pbsGenerator.generatePlaybackSelectionAttributes(descriptor, media, false)
            .playbackSessionId(playbackContext?.playbackSessionId)
            .build()
        // The {accessToken} and {scenario} placeholders are filled and the descriptor's locator id
        // is applied before the selection attributes are posted as JSON; the request is reported
        // to Dust under MEDIA_PAYLOAD.
        val payload = configuration.getServiceLinkBlocking(transaction, FetchPayloadV5LinkSelector)
            .updateTemplates(
                mapOf("{accessToken}" to token, "{scenario}" to pbsGenerator.generateScenario(descriptor, media)),
                descriptor.locator.id
            )
            .asBlockingRequest(
                transaction.client,
                FetchPayloadV5QosTransformer(
                    QoEEventInterval(),
                    arrayOf(FetchPayloadV5ResponseHandler(extensions.converters.moshiIdentityConverter)),
                    transaction
                ) { _, _, _, _ -> },
                extensions.converters.moshiIdentityConverter.serialize(selection),
                null
            )
            .executeWithDust(transaction, Dust.Events.MEDIA_PAYLOAD)
        // Set only after the payload request succeeded, so a failed fetch leaves the context
        // untouched.
        playbackContext?.setMediaLocator(descriptor.locator)
        // The media configuration's default playlist type is kept on the item, and
        // prepare(mediaItem) later uses it to pick the playlist.
        OnlineMediaItem(payload.toMediaPayload(), descriptor, media.defaultPlaylistType, null, playbackContext, null)
    }

    /** A context of the options given, with a new playback session id (and interaction id when none is given). */
    override fun initializePlaybackContext(options: PlaybackContextOptions): Single<PlaybackContext> = Single.fromCallable {
        // Each call yields a new playback session id; the null entries of data are dropped before
        // the non-null cast, so {a=1, b=null} becomes {a=1}, and a null startupContext stays null.
        DefaultPlaybackContext(
            playbackSessionId = UUID.randomUUID().toString(),
            productType = options.productType,
            isPreBuffering = options.isPreBuffering,
            interactionId = options.interactionId ?: UUID.randomUUID().toString(),
            offline = options.offline,
            playbackIntent = options.playbackIntent,
            contentKeys = options.contentKeys,
            data = options.data.filterValues { it != null }.mapValues { it.value!! },
            platformId = "android",
            playbackSnapshotsEnabled = options.playbackSnapshotsEnabled,
            startupContext = options.startupContext?.filterValues { it != null }?.mapValues { it.value!! },
            pqmVersion = options.pqmVersion,
            pqmGroupId = options.pqmGroupId,
            videoPlayerName = options.videoPlayerName,
            videoPlayerVersion = options.videoPlayerVersion,
            offlineQoeEnabled = null,
            telemetryStreamSamplesDisabled = false,
            isPrefetch = false
        )
    }

    /**
     * Each call builds a new session that attaches itself to the adapter; release detaches it.
     */
    override fun createPlaybackSession(playerAdapter: PlayerAdapter): PlaybackSession = SessionPlaybackSession(playerAdapter)

    /**
     * Always fails with a NetworkConnectionException under a fresh random id.
     */
    override fun getBifThumbnailSets(mediaItem: MediaItem): Single<List<BifThumbnailSet>> =
        Single.error { NetworkConnectionException(UUID.randomUUID()) }

    /**
     * Fails the same way as getBifThumbnailSets, for every presentation.
     */
    override fun getBifThumbnail(presentation: Presentation): Single<String> = Single.error { NetworkConnectionException(UUID.randomUUID()) }

    /**
     * Plays a media item's playlist on [playerAdapter] and reports its QoE events: those the
     * adapter builds while it plays, the startup request when prepared and the end when released,
     * each sent to the session's QoE buffer (QoS events to the QoS buffer). Like the adapter's own,
     * events are sent only for media with a playback context. Stream samples are not collected
     * (the SDK's stream sampler is not in the first commit).
     */
    private inner class SessionPlaybackSession(private val playerAdapter: PlayerAdapter) : PlaybackSession {
        /**
         * The clock starts when the session is created and is shared with the adapter in init, so
         * adapter and updater timestamps have the same origin.
         */
        private val timestamps = object : MonotonicTimestampProvider {
            private val origin = android.os.SystemClock.elapsedRealtime()
            override fun getTimestamp(): Int = (android.os.SystemClock.elapsedRealtime() - origin).toInt()
        }
        /**
         * The updater asks for a new transaction each time it needs one and reads extensions from
         * the registry.
         */
        private val updater = QOEEventUpdater(Provider { extensions.transactions.newTransaction() }, registry, timestamps)
        /**
         * Both buffers are looked up once at construction, from the extensions
         * SessionExtensions.register put in the registry.
         */
        private val qoeBuffer = registry.getExtension(QOEEventBufferExtension::class.java).instance
        private val qosBuffer = registry.getExtension(QOSEventBufferExtension::class.java).instance
        /**
         * The error manager gets a subject of its own that nothing else in this file holds.
         */
        private val errorManager = DefaultErrorManager(extensions.configuration, Provider { extensions.transactions.newTransaction() }, PublishSubject.create())
        /**
         * The playlist chosen by the last prepare; CDN fallback advances it, and release clears
         * it.
         */
        private var playlist: MediaItemPlaylist? = null

        /**
         * QoE builders from the adapter go through post; QoS events reach the QoS buffer only when
         * they are telemetry events, and other events are dropped.
         */
        private val listener = object : QOSPlaybackEventListener {
            override fun onQoEEvent(eventBuilder: QoEEventDataBuilder) = post(eventBuilder)

            override fun <E : BaseQosClientData> onEvent(event: E, type: Type) {
                if (event is TelemetryEvent<*, *>) qosBuffer.postEvent(event, type)
            }
        }

        /**
         * Set by prepare and cleared by release; its null value makes CDN fallback return false
         * and lets release skip the end event.
         */
        override var currentMediaItem: MediaItem? = null
            private set

        init {
            // The clock is handed to the adapter before its listeners are set up, so the events it
            // builds use this session's timestamps.
            playerAdapter.monotonicTimestampProviderHolder.monotonicTimestampProvider = timestamps
            (playerAdapter as? ExoPlayerAdapter)?.qosEventBroadcaster?.listeners?.add(listener)
            playerAdapter.setListeners()
        }

        /**
         * prepareEvent returns null for an event that should not be sent, and the method then ends
         * without posting.
         */
        private fun post(builder: QoEEventDataBuilder) {
            val (data, type) = updater.prepareEvent(builder) ?: return
            val transaction = extensions.transactions.newTransaction()
            // Each QoE event gets its own transaction id, an URN taken from its data, the QoE
            // category and the shared base Dust data.
            val client = DefaultDustClientData.create(transaction.id, QOEEvents.getUrn(data), QOE_CATEGORY, data, extensions.baseDustData)
            // The buffer sends asynchronously, so post returns before the event leaves the device.
            qoeBuffer.postEvent(QOSEvent(client), type)
        }

        /**
         * Null for an item with no playback context.
         */
        private val MediaItem.sessionId: String? get() = playbackContext?.playbackSessionId

        /**
         * An OnlineMediaItem uses its default playlist type; any other item asks for COMPLETE.
         */
        override fun prepare(mediaItem: MediaItem): MediaItemPlaylist =
            prepare(mediaItem, (mediaItem as? OnlineMediaItem)?.defaultPlaylistType ?: PlaylistType.COMPLETE, null, null)

        override fun prepare(
            mediaItem: MediaItem,
            playlistType: PlaylistType,
            extraData: Map<String, Any?>?,
            artificialDelayDuration: Int?
        ): MediaItemPlaylist {
            // The item is recorded before the startup event so that release and CDN fallback see
            // it even if starting the player throws.
            currentMediaItem = mediaItem
            // The default playlist is used when none of the requested type exists.
            val chosen = mediaItem.tryGetPreferredPlaylist(playlistType) ?: mediaItem.defaultPlaylist
            playlist = chosen
            // The startup-requested event is posted before the player is started.
            dispatchQoXEventWhenAllowed(mediaItem) {
                post(QOEEventFactory.createPlaybackStartupEventBuilder(mediaItem.sessionId!!, StartupActivity.requested, NetworkType.unknown, mediaItem.playbackContext, mediaItem))
            }
            // The chosen playlist is also returned to the caller, who holds the same object this
            // session advances on fallback.
            startPlayer(mediaItem, chosen)
            return chosen
        }

        /**
         * Items other than OnlineMediaItem, or items without DRM, start with C.UUID_NIL as the DRM
         * scheme; each start runs in a new transaction.
         */
        private fun startPlayer(mediaItem: MediaItem, chosen: MediaItemPlaylist) {
            val drm = (mediaItem as? OnlineMediaItem)?.drm ?: C.UUID_NIL
            playerAdapter.onPrepared(mediaItem, chosen, extensions.transactions.newTransaction(), drm, errorManager)
        }

        /**
         * No stream sample is taken; the call has no effect.
         */
        override fun collectStreamSample() = Unit

        /** Moves to the playlist's next source (CDN) and plays it; false when there is none. */
        override fun prepareWithCdnFallback(): Boolean {
            // Returns false when nothing is prepared or after release, and when the playlist has
            // no next source; otherwise the same playlist is handed to the player again with its
            // new source.
            val item = currentMediaItem ?: return false
            val current = playlist ?: return false
            if (!current.advanceNextSource()) return false
            startPlayer(item, current)
            return true
        }

        /**
         * Ends with the user cause and no error details or bookmark.
         */
        override fun release() = release(PlaybackEndCause.user, null, null, null, null, null)

        override fun release(
            playbackEndCause: PlaybackEndCause,
            exception: PlaybackError?,
            throwable: Throwable?,
            errorDetail: String?,
            errorMessage: String?
        ) = release(playbackEndCause, exception, throwable, errorDetail, errorMessage, null)

        /**
         * Only the cause name and errorDetail reach the end event; exception, throwable,
         * errorMessage and bookmarkPositionSeconds are not used.
         */
        override fun release(
            playbackEndCause: PlaybackEndCause,
            exception: PlaybackError?,
            throwable: Throwable?,
            errorDetail: String?,
            errorMessage: String?,
            bookmarkPositionSeconds: Long?
        ) {
            // A second release finds no item, so it posts no end event but still detaches and
            // cleans the adapter.
            val item = currentMediaItem
            if (item != null) {
                dispatchQoXEventWhenAllowed(item) {
                    post(
                        QOEEventFactory.createPlaybackEventBuilder(
                            item.sessionId!!, PlaybackActivity.ended, item, QoEPlaybackMetrics(playerAdapter.playbackMetrics),
                            item.playbackContext, null, NetworkType.unknown
                        ).cause(playbackEndCause.name).playbackErrorDetail(errorDetail)
                    )
                }
            }
            (playerAdapter as? ExoPlayerAdapter)?.qosEventBroadcaster?.listeners?.remove(listener)
            // Cleaning comes after the end event was built, so the event reads the adapter's
            // metrics before they are cleared.
            playerAdapter.clean()
            currentMediaItem = null
            playlist = null
        }

        /**
         * No CDN fallback override is supplied.
         */
        override fun getCdnFallbackOverride(): CdnFallbackConfigurationContainer? = null
    }

    /**
     * Holds the Dust category that post gives to every QoE event this file sends.
     */
    private companion object {
        /** The Dust category the SDK's own events carry. */
        const val QOE_CATEGORY = "urn:fentatia:dust:bamsdk:event:sdk"
    }
}
