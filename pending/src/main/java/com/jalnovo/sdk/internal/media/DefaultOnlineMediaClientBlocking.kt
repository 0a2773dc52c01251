/*
 * Fetches media payloads over blocking requests and wraps them into playable media items; it also
 * serves playhead lookups, media keys, BIF thumbnail manifests and BIF thumbnail files. For a
 * media item, getMediaItem resets a per-transaction timer and works out the L1 allowance. It then
 * picks a preferred DRM system and a scenario, and routes url locators to the V5 endpoint
 * (converted back to MediaPayload) while mediaId and resourceId locators go to the other endpoint.
 * Each payload request carries a QosCallbackFunction built with a reference to this client, and
 * createQoSServerRequest and dispatchQoSPlaybackEvent turn a finished request into fetch and
 * startup events. requestTimerMap ties these steps together: it is reset before the fetch, reused
 * during it, and read and removed when the startup event is dispatched. The other endpoints follow
 * one pattern: resolve a configured link, fill its templates, attach response handlers and execute
 * with a Dust event.
 */
package com.jalnovo.sdk.internal.media

import com.jalvivik.core.logging.LogLevel
import com.jalvivik.core.networking.Link
import com.jalvivik.core.networking.OptionalHeader
import com.jalvivik.core.networking.converters.Converter
import com.jalvivik.core.networking.handlers.ResponseHandler
import com.jalnovo.sdk.BifThumbnailSet
import com.jalnovo.sdk.MediaThumbnailLink
import com.jalnovo.sdk.Presentation
import com.jalnovo.sdk.ThumbnailManifest
import com.jalnovo.sdk.ThumbnailResolution
import com.jalnovo.sdk.error.ErrorManager
import com.jalnovo.sdk.internal.configuration.ConfigurationProvider
import com.jalnovo.sdk.internal.configuration.DrmServiceConfiguration
import com.jalnovo.sdk.internal.configuration.MediaServiceConfiguration
import com.jalnovo.sdk.internal.configuration.PlaylistType
import com.jalnovo.sdk.internal.configuration.BIF_THUMBNAIL
import com.jalnovo.sdk.internal.configuration.BIF_THUMBNAILS
import com.jalnovo.sdk.internal.configuration.MEDIA_GET_PLAYHEAD
import com.jalnovo.sdk.internal.configuration.MEDIA_PAYLOAD
import com.jalnovo.sdk.internal.media.qoe.QoEEventInterval
import com.jalnovo.sdk.internal.media.qoe.recordFallbackEventStartTime
import com.jalnovo.sdk.internal.media.qoe.adSessionId
import com.jalnovo.sdk.internal.media.qoe.hasSlugsChecked
import com.jalnovo.sdk.internal.media.qos.QOSEventListener
import com.jalnovo.sdk.internal.networking.ConverterProvider
import com.jalnovo.sdk.internal.service.ServiceTransaction
import com.jalnovo.sdk.internal.service.asBlockingRequest
import com.jalnovo.sdk.internal.service.executeWithDust
import com.jalnovo.sdk.internal.service.fileResponseHandler
import com.jalnovo.sdk.internal.telemetry.dust.Dust
import com.jalnovo.sdk.internal.token.AccessTokenProvider
import com.jalnovo.sdk.ktx.getHostWithScheme
import com.jalnovo.sdk.ktx.getPathWithQueryParams
import com.jalnovo.sdk.media.FetchStatus
import com.jalnovo.sdk.media.MediaAnalyticsKey
import com.jalnovo.sdk.media.MediaDescriptor
import com.jalnovo.sdk.media.MediaFetchError
import com.jalnovo.sdk.media.MediaItem
import com.jalnovo.sdk.media.MediaLocatorType
import com.jalnovo.sdk.media.MediaPayloadFetchedEventData
import com.jalnovo.sdk.media.MediaPlaybackSelectionPayload
import com.jalnovo.sdk.media.MediaPlayhead
import com.jalnovo.sdk.media.MediaPlayheadBuilder
import com.jalnovo.sdk.media.PlaybackContext
import com.jalnovo.sdk.media.QOSNetworkHelper
import com.jalnovo.sdk.media.ServerRequest
import com.jalnovo.sdk.media.drm.Capability
import com.jalnovo.sdk.media.drm.DrmType
import com.jalnovo.sdk.media.drm.DUST_DRM_SILK_KEY
import com.jalnovo.sdk.media.qoe.QOEEventFactory
import com.jalnovo.sdk.media.qoe.StartupActivity
import com.jalnovo.sdk.media.qoe.toAdInsertionType
import com.jalnovo.sdk.media.qoe.dispatchQoXEventWhenAllowed
import com.jalnovo.sdk.service.ServiceException

import java.io.File
import java.util.Locale
import java.util.UUID

import okhttp3.Request
import okhttp3.Response

import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

/**
 * Before any request is sent, calls wait on the DRM capability through blockingGet and use the
 * token and configuration lookups whose names end in Blocking.
 */
internal class DefaultOnlineMediaClientBlocking(
    private val configurationProvider: ConfigurationProvider,
    internal val converters: ConverterProvider,
    private val tokenProvider: AccessTokenProvider,
    private val pbsGenerator: PbsGenerator,
    private val defaultQosPlaybackEventListener: DefaultQOSPlaybackEventListener,
    private val qosNetworkHelper: QOSNetworkHelper,
    private val drmCapabilityProvider: DrmCapabilityProvider,
    private val errorManager: ErrorManager,
    private val playlistConverter: Converter
) : MediaClientBlocking {

    // Per-transaction timing used for the playlist fetched start time and duration
    private val requestTimerMap: MutableMap<UUID, QoEEventInterval> = mutableMapOf()

    /**
     * Reached only from fetchPayloadWithV5Conversion for mediaId and resourceId locators, and
     * returns the deserialized MediaPayload.
     */
    private fun fetchPayload(
        transaction: ServiceTransaction,
        playbackContext: PlaybackContext?,
        qosCallback: (Response?, Throwable?, Request, MediaPayload?) -> Unit,
        qosEventListener: QOSEventListener,
        mediaDescriptor: MediaDescriptor,
        scenario: String
    ): MediaPayload {

        // Keys are the literal template placeholders in the configured link, so the braces must
        // match the link text exactly.
        val params = mapOf("{accessToken}" to tokenProvider.getAccessTokenBlocking(transaction), "{scenario}" to scenario)

        val link = configurationProvider.getServiceLinkBlocking(transaction, FetchPayloadLink)
        // Both callers of this method have a non-url locator type, so locator is null here in
        // practice and only the placeholders fill the link.
        val locator = mediaDescriptor.locator.takeIf { it.locatorType == MediaLocatorType.url }?.id

        // The session id from the context is added on top of the derived attributes; a null
        // context leaves it null.
        val pbs = derivePlaybackSelectionAttributes(transaction, mediaDescriptor)
            .playbackSessionId(playbackContext?.playbackSessionId)

        // Templates are filled first, and the optional header is added to the resulting link.
        val updatedQCLink: Link = link.updateTemplates(params, locator)
            .applyQcPlaybackExperienceHeader(mediaDescriptor)
        // getMediaItem has already put an interval under this id, so getOrPut keeps that entry and
        // only creates one when the method is reached without that reset.
        val requestInterval = requestTimerMap.getOrPut(transaction.id) { QoEEventInterval() }

        // The serialized selection payload is the request body, and the QoS transformer receives
        // the shared interval so the request timing lands in the entry that
        // dispatchQoSPlaybackEvent reads later.
        return updatedQCLink
            .asBlockingRequest(
                transaction.client,
                FetchPayloadQosTransformer(
                     requestInterval,
                    arrayOf(FetchPayloadResponseHandler(playlistConverter)),
                    transaction,
                    qosCallback
                ),
                converters.moshiIdentityConverter.serialize(pbs.build()),
                qosEventListener
            )
            .executeWithDust(transaction, Dust.Events.MEDIA_PAYLOAD)
    }

    /**
     * Same flow as fetchPayload but for url locators, using the V5 link, V5 response handler and
     * V5 transformer, and returning MediaPayloadV5.
     */
    private fun fetchPayloadV5(
        transaction: ServiceTransaction,
        playbackContext: PlaybackContext?,
        qosCallback: (Response?, Throwable?, Request, MediaPayload?) -> Unit,
        qosEventListener: QOSEventListener,
        mediaDescriptor: MediaDescriptor,
        scenario: String
    ): MediaPayloadV5 {
        // Wraps the MediaPayload-shaped callback so the V5 transformer can report through the same
        // callback that getVerifiedMediaItem created.
        val callback = QosCallbackV5(qosCallback)
        val params = mapOf("{accessToken}" to tokenProvider.getAccessTokenBlocking(transaction), "{scenario}" to scenario)

        val link = configurationProvider.getServiceLinkBlocking(transaction, FetchPayloadV5Link)

        val pbs = derivePlaybackSelectionAttributes(transaction, mediaDescriptor)
            .playbackSessionId(playbackContext?.playbackSessionId)

        // Unlike fetchPayload, the locator id is passed without a type check because this path is
        // only taken for url locators.
        val updatedQCLink: Link = link.updateTemplates(params, mediaDescriptor.locator.id)
            .applyQcPlaybackExperienceHeader(mediaDescriptor)
        val requestInterval = requestTimerMap.getOrPut(transaction.id) { QoEEventInterval() }

        return updatedQCLink
            .asBlockingRequest(
                transaction.client,
                FetchPayloadV5QosTransformer(
                    requestInterval,
                    arrayOf(FetchPayloadV5ResponseHandler(playlistConverter)),
                    transaction,
                    callback
                ),
                converters.moshiIdentityConverter.serialize(pbs.build()),
                qosEventListener
            )
            .executeWithDust(transaction, Dust.Events.MEDIA_PAYLOAD)
    }

    /**
     * Replacing the timer entry here means a transaction id reused for a second fetch starts from
     * a fresh interval rather than the previous request's timing.
     */
    override fun getMediaItem(
        transaction: ServiceTransaction,
        descriptor: MediaDescriptor,
        playbackContext: PlaybackContext?,
        performOfflineLicenseCheck: Boolean
    ): MediaItem? {
        requestTimerMap[transaction.id] = QoEEventInterval()
        // The L1 allowance is worked out once for this call and passed down;
        // derivePlaybackSelectionAttributes works it out again when the payload is fetched.
        return getVerifiedMediaItem(transaction, descriptor, playbackContext, isL1Allowed(transaction))
    }

    /**
     * Combines the media configuration with the descriptor and the current L1 allowance; both
     * payload fetches use this builder for the request body.
     */
    override fun derivePlaybackSelectionAttributes(
        transaction: ServiceTransaction,
        mediaDescriptor: MediaDescriptor
    ): MediaPlaybackSelectionPayload.Builder {
        val mediaConfiguration = configurationProvider.getServiceBlocking(transaction, DerivePlaybackSelectionAttributesMediaConfig)
        return pbsGenerator.generatePlaybackSelectionAttributes(mediaDescriptor, mediaConfiguration, isL1Allowed(transaction))
    }

    /**
     * Resolves the playhead link, substitutes the caller's tokens, and builds the MediaPlayhead
     * from the builder the response handler returns.
     */
    override fun getPlayhead(
        transaction: ServiceTransaction,
        tokenMap: Map<String, String>,
        profileId: String
    ): MediaPlayhead {
        val link = configurationProvider
            .getServiceLinkBlocking(transaction, GetPlayheadLink)
            .updateTemplates(tokenMap)

        // Only successful responses are accepted by playheadResponseHandler; other responses are
        // left to whatever else the transformer and request machinery do.
        return link
            .asBlockingRequest(
                transaction.client,
                GetPlayheadTransformer(
                     arrayOf(playheadResponseHandler()), transaction)
            )
            .executeWithDust(transaction, Dust.Events.MEDIA_GET_PLAYHEAD)
            .build()
    }

    /**
     * Downloads raw key bytes from the configured key link, with the tokens and the given url
     * applied as templates.
     */
    override fun getMediaKey(
        transaction: ServiceTransaction,
        tokenMap: Map<String, String>,
        url: String
    ): ByteArray {
        val link = configurationProvider
            .getServiceLinkBlocking(transaction, GetMediaKeyLink)
            .updateTemplates(tokenMap, url)
        return link
            .asBlockingRequest(
                transaction.client,
                GetMediaKeyTransformer(arrayOf(mediaKeyResponseHandler()), transaction)
            )
            .executeWithDust(transaction, Dust.Events.DUST_DRM_SILK_KEY)
    }

    /**
     * Returns null without any network call when the thumbnail link has no href.
     */
    override fun getBifThumbnails(
        transaction: ServiceTransaction,
        thumbnailLink: MediaThumbnailLink,
        resolution: ThumbnailResolution,
        tokenMap: Map<String, String>
    ): List<BifThumbnailSet>? {
        // The configured link is still fetched first and acts as the base that the href, method,
        // query params and headers override.
        val currentLink = configurationProvider.getServiceLinkBlocking(transaction, GetBifThumbnailsLink)
        return thumbnailLink.href?.let {
            // Headers come from the thumbnail link, and a null header map is treated as empty; the
            // resolution becomes the query params before tokens are substituted.
            val link = currentLink
                .toLinkBuilder()
                .href(it)
                .method(thumbnailLink.method)
                .queryParams(GetBifThumbnailsQueryParams(resolution))
                .build()
                .withHeaders(thumbnailLink.headers ?: mapOf())
                .updateTemplates(tokenMap)
            // The success handler is listed before the error handler, and the result is the bifs
            // list of the parsed manifest.
            return link.asBlockingRequest(
                transaction.client,
                GetBifThumbnailsTransformer(
                     arrayOf(GetBifThumbnailsResponseHandler(converters.moshiIdentityConverter), thumbnailErrorResponseHandler(transaction)), transaction)
            ).executeWithDust(transaction, Dust.Events.BIF_THUMBNAILS).bifs
        }
    }

    /**
     * Writes the thumbnail body to filePath through fileResponseHandler and returns nothing.
     */
    override fun downloadBifThumbnail(
        transaction: ServiceTransaction,
        presentation: Presentation,
        filePath: File,
        tokenMap: Map<String, String>
    ){
        // Only the first entry of presentation.paths is downloaded; an empty list makes first()
        // throw NoSuchElementException before any request.
        val link = configurationProvider.getServiceLinkBlocking(transaction, DownloadBifThumbnailLink)
            .toLinkBuilder()
            .href(presentation.paths.first())
            .build()
            .updateTemplates(tokenMap)
        link.asBlockingRequest(
            transaction.client,
            DownloadBifThumbnailTransformer(
                 arrayOf(fileResponseHandler(transaction, filePath)), transaction)
        ).executeWithDust(transaction, Dust.Events.BIF_THUMBNAIL)
    }

    /**
     * Returns null when the payload fetch yields null; otherwise wraps the payload with the
     * descriptor, configuration defaults, DRM choice and context.
     */
    private fun getVerifiedMediaItem(
        transaction: ServiceTransaction,
        mediaDescriptor: MediaDescriptor,
        playbackContext: PlaybackContext?,
        allowL1: Boolean
    ): MediaItem? {
        val mediaConfiguration = configurationProvider.getServiceBlocking(transaction, GetVerifiedMediaItemMediaConfig)
        val drmConfiguration: DrmServiceConfiguration = configurationProvider.getServiceBlocking(transaction, GetVerifiedMediaItemDrmConfig)
        // The descriptor's DRM type wins over configuration: a WIDEVINE descriptor gets the first
        // UUID even when playReadyPreferred is set; a descriptor with neither type but
        // playReadyPreferred true gets the second UUID; with neither, no DRM is preferred.
        val preferredDrm = when {
            mediaDescriptor.drmType == DrmType.WIDEVINE -> UUID.fromString("edef8ba9-79d6-4ace-a3c8-27dcd51d21ed")
            mediaDescriptor.drmType == DrmType.PLAYREADY || drmConfiguration.extras.playReadyPreferred -> UUID.fromString("9a04f079-9840-4286-ab92-e65be0885f95")
            else -> null
        }

        // The scenario fills the "{scenario}" placeholder in the payload link and is also reported
        // in the QoS events.
        val scenario = pbsGenerator.generateScenario(mediaDescriptor, mediaConfiguration)
        // A new listener per fetch; createQoSServerRequest later reads its IP address and time to
        // first byte, so it must be the same listener passed to the request.
        val eventListener = QOSEventListener()
        val qosCallback =
            createQosCallback(transaction,
                playbackContext,
                mediaDescriptor,
                scenario,
                preferredDrm,
                mediaConfiguration,
                eventListener)

        // Runs before the fetch so any start time it records precedes the request.
        recordFallbackEventStartTime(transaction, requestTimerMap)

        // The callback and listener are passed to whichever endpoint matches the locator type.
        val payload =
            fetchPayloadWithV5Conversion(transaction, playbackContext, qosCallback, eventListener, mediaDescriptor, scenario)
        payload ?: return null

        // The stream's insertion points are passed separately from the payload.
        return OnlineMediaItem(
            payload = payload,
            descriptor = mediaDescriptor,
            defaultPlaylistType = mediaConfiguration.defaultPlaylistType,
            drm = preferredDrm,
            playbackContext = playbackContext,
            insertion = payload.stream.insertion
        )
    }

    /**
     * The when has no else branch, so it must cover every locator type; adding a type requires a
     * branch here.
     */
    private fun fetchPayloadWithV5Conversion(
        transaction: ServiceTransaction,
        playbackContext: PlaybackContext?,
        qosCallback: (Response?, Throwable?, Request, MediaPayload?) -> Unit,
        qosEventListener: QOSEventListener,
        mediaDescriptor: MediaDescriptor,
        scenario: String
    ): MediaPayload? =
        when (mediaDescriptor.locator.locatorType) {
            // The V5 result is converted with toMediaPayload so callers handle one payload type.
            MediaLocatorType.url ->
                fetchPayloadV5(transaction, playbackContext, qosCallback, qosEventListener, mediaDescriptor, scenario)?.toMediaPayload()
            MediaLocatorType.mediaId, MediaLocatorType.resourceId ->
                fetchPayload(transaction, playbackContext,  qosCallback, qosEventListener, mediaDescriptor, scenario)
        }

    /**
     * Bundles everything the QoS events need, including this client, so the callback can produce
     * events after the request finishes.
     */
    private fun createQosCallback(transaction: ServiceTransaction,
                                  playbackContext: PlaybackContext?,
                                  mediaDescriptor: MediaDescriptor,
                                  scenario: String,
                                  preferredDrm: UUID?,
                                  mediaConfiguration: MediaServiceConfiguration,
                                  qosEventListener: QOSEventListener
    ) = QosCallbackFunction(
        playbackContext,
        this,
        transaction,
        qosEventListener,
        preferredDrm,
        mediaConfiguration,
        mediaDescriptor,
        scenario
    )

    /**
     * Builds the QoS ServerRequest from whichever of the response, the request and the error are
     * present; every field has a fallback when the response is missing.
     */
    internal fun createQoSServerRequest(
        transaction: ServiceTransaction,
        request: Request?,
        response: Response?,
        error: Throwable?,
        qosEventListener: QOSEventListener
    ): ServerRequest {
        // The request attached to the response is preferred over the one passed in, so the request
        // that produced the response is the one reported.
        val requestToUse: Request? = response?.request ?: request
        // Example: sent at 1000 ms and received at 1250 ms gives 250; without a response the time
        // is null.
        val responseTime: Long? = response?.let { it.receivedResponseAtMillis - it.sentRequestAtMillis }

        val ipAddress = qosEventListener.ipAddress
        val latency = qosEventListener.timeToFirstByte
        // Errors go through translateLicenseError even though this is a payload fetch.
        val fetchError = qosNetworkHelper.translateLicenseError(error)
        // Reported as completed whatever the outcome; failures show up through the error and
        // status code fields.
        val fetchStatus = FetchStatus.completed

        val networkType = qosNetworkHelper.currentNetworkType()

        // Missing request or URL falls back to the string "unknown" for both host and path.
        val hostWithScheme = requestToUse?.url?.getHostWithScheme() ?: "unknown"
        val pathWithQueryParams = requestToUse?.url?.getPathWithQueryParams() ?: "unknown"
        // A null or blank method becomes "GET", then lowercased below, so the report reads "get".
        val method = requestToUse?.method.takeIf { !it.isNullOrBlank() } ?: "GET"
        val statusCode = response?.code
        // The transaction id doubles as the session id in the server request.
        val sessionId = transaction.id.toString()
        return ServerRequest(
            fetchStatus,
            ipAddress,
            null,
            networkType,
            latency,
            fetchError,
            hostWithScheme,
            pathWithQueryParams,
            method.lowercase(),
            statusCode,
            sessionId,
            responseTime)
    }

    /**
     * Emits two events for one payload fetch, a payload-fetched QoS event and a playback startup
     * QoE event, each gated by dispatchQoXEventWhenAllowed on the rebuilt media item.
     */
    internal fun dispatchQoSPlaybackEvent(
        transaction: ServiceTransaction,
        playbackContext: PlaybackContext,
        preferredDrmUuid: UUID?,
        serverRequest: ServerRequest,
        mediaConfiguration: MediaServiceConfiguration,
        mediaDescriptor: MediaDescriptor,
        scenario: String,
        payload: MediaPayload?,
        error: Throwable?
    ) {
        // With a null payload the attributes are null and the variants are an empty list.
        val loggedAttributes = payload?.stream?.attributes
        val loggedVariants = payload?.stream?.variants ?: listOf()
        // A temporary item is rebuilt from the payload so the preferred playlist and its tracking
        // data can be looked up; no item exists when the payload is null.
        val mediaItem = payload?.let {
            OnlineMediaItem(it, mediaDescriptor, mediaConfiguration.defaultPlaylistType, preferredDrmUuid, playbackContext, it.stream.insertion)
        }

        val preferredPlaylist = mediaItem?.tryGetPreferredPlaylist(mediaConfiguration.defaultPlaylistType)
        // Tracking data comes from the preferred playlist when available, otherwise from the
        // payload's tracking map under the qos key name.
        val trackingData = preferredPlaylist?.getTrackingData(MediaAnalyticsKey.qos, true) ?: payload?.tracking?.get(MediaAnalyticsKey.qos.name)

        // A ServiceException with a cached matching case is translated to a fetch error; anything
        // else, including an unmatched ServiceException, becomes networkFailure when the server
        // request carries an error, and null otherwise.
        val mediaFetchError =
            (error as? ServiceException)?.let {
                errorManager.getCachedMatchingCases(it).firstOrNull()
            }?.let {
                qosNetworkHelper.translateFetchError(it)
            } ?: if (serverRequest.error != null)
                MediaFetchError.networkFailure else null

        // The channel id is read from the tracking data and becomes null when it is absent or not
        // a String.
        dispatchQoXEventWhenAllowed(mediaItem) {
            defaultQosPlaybackEventListener.onEvent(MediaPayloadFetchedEventData.create(playbackContext.playbackSessionId, false, mediaDescriptor.locator.id, scenario, loggedAttributes, loggedVariants, trackingData, mediaFetchError, serverRequest,
                    trackingData?.get("channelId") as? String),
                MediaPayloadFetchedEventData::class.java)
        }

        // Copy of the tracking data used as the qos map of the startup event, so the CDN defaults
        // below do not change the tracking data itself.
        val mediaDescriptorMap = mutableMapOf<String, Any>()
        trackingData?.let { mediaDescriptorMap.putAll(it) }

        // Missing CDN fields default to the string "null".
        if (trackingData?.containsKey("cdnWithOrigin") == false) mediaDescriptorMap["cdnWithOrigin"] = "null"
        // These defaults apply only when tracking data exists; a null map compares as not false,
        // so the qos map stays empty.
        if (trackingData?.containsKey("cdnName") == false) mediaDescriptorMap["cdnName"] = "null"
        if (trackingData?.containsKey("cdnVendor") == false) mediaDescriptorMap["cdnVendor"] = "null"

        val qosDecisionsResponse: QosDecisionsResponse? = payload?.stream?.qosDecisions
        // Picks the decisions that match the playlist type and the first source; see
        // selectQosDecisions.
        val qosDecision = selectQosDecisions(qosDecisionsResponse, mediaConfiguration.defaultPlaylistType, payload)

        // The timer removal sits inside this block, so the entry is removed only if the block
        // runs; otherwise it stays until getMediaItem replaces it for the same id.
        dispatchQoXEventWhenAllowed(mediaItem) {
            // Falls back to a fresh interval when no entry exists, so start time and duration come
            // from an unstarted interval.
            val requestInterval = requestTimerMap[transaction.id] ?: QoEEventInterval()
            val playbackStartupData = QOEEventFactory.createPlaybackStartupEventBuilder(
                playbackContext.playbackSessionId,
                StartupActivity.fetched,
                qosNetworkHelper.currentNetworkType(),
                playbackContext,
                null
            )
            // Missing ad session data reports a response code of 0, while the other ad fields stay
            // null.
            playbackStartupData
                .playheadPosition(payload?.playhead?.position)
                .playbackUrl(mediaDescriptor.locator.id)
                .playbackScenario(scenario)
                .serverRequest(serverRequest)
                .attributes(loggedAttributes)
                .streamVariants(loggedVariants)
                .adInsertionType(payload?.stream?.adsQos?.assetInsertionStrategy?.toAdInsertionType())
                .hasSlugs(payload?.stream.hasSlugsChecked())
                .mediaFetchError(mediaFetchError)
                .createAdSessionResponseCode(payload?.stream?.adsQos?.adSession?.responseCode ?: 0)
                .totalPodCount(payload?.stream?.insertion?.points?.size)
                .subscriptionType(payload?.stream?.adsQos?.subscriptionType?.name)
                .adSessionId(payload?.stream?.adsQos?.adSessionId)
                .playlistFetchedStartTime(requestInterval.eventStart)
                .playlistFetchedDuration(requestInterval.eventDuration)
                .qos(mediaDescriptorMap.toMap())
                .clientGroupIds(qosDecision?.clientDecisions?.clientGroupIds)
                .serverGroupIds(qosDecision?.serverDecisions?.serverGroupIds)

            // remove our timer entry.. we are all done.
            requestTimerMap.remove(transaction.id)
            // Sent after the timer entry is removed.
            defaultQosPlaybackEventListener.onQoEEvent(playbackStartupData)
        }
    }

    /**
     * Logs which media preferences were applied, with "n/a" for each preference the descriptor
     * leaves unset, beside the configured defaults.
     */
    internal fun dispatchDustDiagnosticsLog(
        transaction: ServiceTransaction,
        mediaDescriptor: MediaDescriptor,
        playbackSessionId: String?,
        mediaConfiguration: MediaServiceConfiguration
    ){
        val baseDeviceCapabilityOverride = mediaDescriptor.baseDeviceCapabilityOverride ?: "n/a"
        val preferredMediaQuality = mediaDescriptor.mediaPreferences?.preferredMediaQuality?.name ?: "n/a"
        val preferredEncryptionMode = mediaDescriptor.mediaPreferences?.preferredEncryptionMode?.name ?: "n/a"
        // The fetch type is reported as the fixed value "POST" whichever endpoint was used.
        transaction.logDust(
            "urn:dss:event:fed:media:payload:fetched",
            "urn:fentatia:dust:bamsdk:event:sdk", mapOf(
                "message" to "Media Payload fetched event posted",
                "playbackUrl" to mediaDescriptor.locator.id,
                "playbackSessionId" to playbackSessionId,
                "playlistFetchType" to "POST",
                "baseDeviceCapabilityOverride" to baseDeviceCapabilityOverride,
                "preferredMediaQuality" to preferredMediaQuality,
                "preferredEncryptionMode" to preferredEncryptionMode,
                "playbackEncryptionDefault" to mediaConfiguration.playbackEncryptionDefault,
                "mediaQualityDefault" to mediaConfiguration.mediaQualityDefault
            ), LogLevel.INFO)
    }

    /**
     * Fetches a fresh access token and blocks on the capability lookup on each call.
     */
    private fun isL1Allowed(transaction: ServiceTransaction): Boolean {
        val capability = drmCapabilityProvider
            .getCapability(transaction, tokenProvider.getAccessTokenBlocking(transaction))
            .blockingGet()
        // L1 is not allowed for HD or no capability
        return capability != Capability.hd && capability != Capability.none
    }

    /**
     * Reads the whole body as bytes; use closes the response after deserializing, and a successful
     * response with no body throws on the !! check.
     */
    private fun mediaKeyResponseHandler(): ResponseHandler<ByteArray> =
        object : ResponseHandler<ByteArray> {
            override fun canHandle(response: Response): Boolean = response.isSuccessful
            override fun handle(response: Response): ByteArray =
                response.use { converters.byte.deserialize(it.body!!.source(), ByteArray::class.java) }
        }

    /**
     * Parses the playhead body and, when a last-modified header exists, marks the builder as
     * updated at that time.
     */
    private fun playheadResponseHandler(): ResponseHandler<MediaPlayheadBuilder> =
        object : ResponseHandler<MediaPlayheadBuilder> {
            override fun canHandle(response: Response): Boolean = response.isSuccessful
            override fun handle(response: Response): MediaPlayheadBuilder =
                response.use {
                    // The header is parsed as an HTTP-style date with a US locale so day and month
                    // names match whatever the device locale is; when the header is absent,
                    // lastModified is null and the builder's last-updated value is not set here.
                    val lastModified =
                        it.header("last-modified")?.let { dateTimeString ->
                            DateTime.parse(
                                dateTimeString,
                                DateTimeFormat.forPattern("EEE, dd MMM YYYY HH:mm:ss z").withLocale(Locale.US)
                            )
                        }
                    converters.moshiIdentityConverter.deserialize(it.body?.source(), MediaPlayheadBuilder::class.java)
                        .apply {
                            // Set our playhead as having been updated at the time retrieved from response headers.
                            lastModified?.let(this::setLastUpdated)
                        }
                }
        }

    /**
     * Error handler that getBifThumbnails places after the success handler.
     */
    private fun thumbnailErrorResponseHandler(transaction: ServiceTransaction): ResponseHandler<ThumbnailManifest> =
        ThumbnailErrorResponseHandler(transaction)

    /**
     * Adds the playback experience context header only when the descriptor's preferences carry a
     * context; otherwise the link is returned unchanged.
     */
    private fun Link.applyQcPlaybackExperienceHeader(mediaDescriptor: MediaDescriptor): Link {
        val qcPlaybackExperienceContext = mediaDescriptor.mediaPreferences?.qcPlaybackExperienceContext ?: return this
        // The header value is supplied with its placeholder, and a null build result falls back to
        // the unchanged link.
        return this.toLinkBuilder()
            .applyOptionalHeaders(
                listOf(
                    OptionalHeader(
                        "X-Fentatia-Playback-Experience-Context",
                        "{qcPlaybackExperienceContext}",
                        qcPlaybackExperienceContext
                    )
                )
            )
            .build()
            ?: this
    }

    companion object {
        /**
         * Chooses complete or slide decisions based on the playlist type and the first stream
         * source; a null response gives null in every branch.
         */
        internal fun selectQosDecisions(
            qosDecisionsResponse: QosDecisionsResponse?,
            playlistType: PlaylistType,
            payload: MediaPayload?
        ): QosDecisions? {
            // Complete decisions are taken when the type is COMPLETE or OFFLINE and the first
            // source has a complete entry.
            return if ((playlistType == PlaylistType.COMPLETE || playlistType == PlaylistType.OFFLINE) && payload?.stream?.sources?.get(0)?.complete != null) {
                qosDecisionsResponse?.complete
            }
            else if (payload?.stream?.sources?.get(0)?.slide != null) {
                // A first source with a slide entry selects slide decisions whatever the playlist
                // type; for example, COMPLETE with only a slide source reaches this branch.
                qosDecisionsResponse?.slide
            } else {
                // When the first source has neither entry, or there are no sources, complete is
                // preferred and slide is the fallback.
                qosDecisionsResponse?.complete ?: qosDecisionsResponse?.slide
            }
        }
    }
}
