/*
 * Tracks Widevine DRM properties and the HDCP output level and exposes them as a DrmInfoProvider.
 * initDeviceValues reads the one-time properties. onStart registers a receiver for HDMI audio plug
 * and USB state broadcasts, each of which rereads the HDCP level. onStop unregisters the receiver,
 * releases the shared MediaDrm and stops polling. refreshHDCPStatus records each level, keeps the
 * highest seen, and polls on an interval while the level is below that highest.
 */
package com.fentatia.player.services.mediadrm

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.MediaDrm
import android.media.UnsupportedSchemeException
import android.os.Build
import android.util.Base64
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.media3.common.C
import com.fentatia.player.services.R
import com.fentatia.player.stream.config.StreamConfig
import com.jalnovo.sdk.internal.configuration.WidevineSecurityLevel
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable
import io.reactivex.processors.BehaviorProcessor
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * A null flag means no broadcast detail has arrived yet.
 */
internal fun Boolean?.toConnectedState() = when (this) {
    true -> "CONNECTED"
    false -> "DISCONNECTED"
    else -> "NONE"
}

internal fun Boolean?.toActivationState() = when (this) {
    true -> "ENABLED"
    false -> "DISABLED"
    else -> "UNKNOWN"
}

class DeviceDrmStatus : DrmInfoProvider {

    companion object {
        const val DRM_ERROR_KEY = "drmAccessError"
        const val INSTALL_SOURCE_KEY = "installSource"
        const val WIDEVINE_KEY = "widevine"
        const val WIDEVINE_SYSTEMID_KEY = "widevineSystemId"
        const val USB_CONNECTED_KEY = "usbConnected"
        const val USB_CONFIURED_KEY = "usbConfigured"
        const val ADB_KEY = "usbAdbEnabled"
        const val HDMI_CONNECTED_KEY = "hdmiConnected"
        const val AUDIO_CHANNEL_KEY = "maxAudioCh"
        const val CURRENT_HDCP_KEY = "currentHdcp"
        const val MAX_HDCP_KEY = "maxHdcp"
        const val HDCP_LEVEL = "hdcpLevel"
        const val MAX_HDCP_LEVEL = "maxHdcpLevel"
        const val SECURITY_LEVEL = "securityLevel"
        const val SYSTEM_ID = "systemId"
        const val UNIQUE_DEVICE_ID = "deviceUniqueId"
        const val HDMI_AUDIO_PLUG = "android.media.action.HDMI_AUDIO_PLUG"
        const val USB_STATE = "android.hardware.usb.action.USB_STATE"
        /**
         * Ranks used to compare HDCP levels; both placeholder states rank below every HDCP
         * version.
         */
        const val DISCONNECTED = 0
        const val UNPROTECTED = -1
        const val HDCP_1 = 10
        const val HDCP_2_0 = 20
        const val HDCP_2_1 = 21
        const val HDCP_2_2 = 22
        const val HDCP_2_3 = 23
    }

    /**
     * Both hold the latest detail from broadcasts, and their value is null until the first one
     * arrives.
     */
    val usbConnectionSubject = BehaviorSubject.create<UsbConnectionDetail>()
    val hdmiConnectionSubject = BehaviorSubject.create<HDMIConnectionDetail>()
    /**
     * Receives every level that refreshHDCPStatus reads, so a new subscriber gets the latest value
     * at once.
     */
    override val hdcpStatusStream: BehaviorProcessor<String> = BehaviorProcessor.createDefault("unknown")
    internal var scheduler: Scheduler = Schedulers.computation()
    /**
     * The polling chain reads this on the scheduler's thread while lifecycle calls write it.
     */
    @Volatile
    internal var lifeCycleEvent = Lifecycle.Event.ON_STOP
    internal var hdcpRefreshInterval = 1000L

    override var widevineSupported = true
        private set
    override var lastKnownHdcpLevel = "unknown"
        internal set

    /**
     * Ranks from getHDCPValue: the last level read and the highest level seen.
     */
    internal var currentHDCP: Int = UNPROTECTED
    internal var highestHDCP: Int = currentHDCP

    internal var mediaDrm: MediaDrm? = null
    internal var intervalDisposable: Disposable? = null

    var isTelevision: Boolean = false
        internal set

    var isMobile: Boolean = false
        internal set

    override var hdmiConnected = false
        internal set

    override var securityLevel: String? = null
        internal set

    override val deviceUniqueId: String? = null

    override var drmAccessError: String? = null
        private set

    override var installSource: String? = null
        private set

    override var maxHdcpLevel: String? = null
        private set

    override var systemId: String? = null
        private set

    internal val intentFilter = IntentFilter().apply {
        addAction(HDMI_AUDIO_PLUG)
        addAction(USB_STATE)
    }

    /**
     * Active only between onStart and onStop; every matching broadcast ends with an HDCP reread,
     * so the level follows connection changes.
     */
    internal val deviceConnectionsStateReceiver = object : BroadcastReceiver() {
        override fun onReceive(contxt: Context, intent: Intent) {
            when (intent.action) {
                HDMI_AUDIO_PLUG -> {
                    HDMIConnectionDetail.map(intent.extras).let {
                        hdmiConnected = it.isConnected
                        hdmiConnectionSubject.onNext(it)
                    }
                }
                USB_STATE -> {
                    UsbConnectionDetail.map(intent.extras).let {
                        usbConnectionSubject.onNext(it)
                    }
                }
            }
            refreshHDCPStatus()
        }
    }


    /**
     * Compared without regard to case against the three placeholder states; for example "HDCP-1.4"
     * counts as sufficient.
     */
    internal val sufficientHDCP
        get() = !listOf(
            "unknown",
            "unprotected",
            "disconnected"
        ).contains(lastKnownHdcpLevel.lowercase(Locale.US))

    override val matchesSecurityProfile
        get() = listOf("L1", "level1").contains(securityLevel)

    /**
     * A device that is not L1 is always limited; a mobile device is also limited on HDMI without a
     * real HDCP level. An L1 TV is never limited.
     */
    override val limitPlaybackQuality
        get() = !matchesSecurityProfile ||
                (isMobile && hdmiConnected && !sufficientHDCP)

    override val widevineSecurityLevel
        get() = if(limitPlaybackQuality) WidevineSecurityLevel.level3 else WidevineSecurityLevel.level1

    /**
     * Rereads from MediaDrm only while started; in any other state it returns the cached level.
     */
    override val latestHDCPLevel
        get() = if (lifeCycleEvent == Lifecycle.Event.ON_START) refreshHDCPStatus() else lastKnownHdcpLevel

    override val deviceDetails
        get() =
            WidevineDeviceDetail(
                securityLevel,
                maxHdcpLevel,
                deviceUniqueId,
                systemId,
                drmAccessError
            )

    override val hdmiConnectionDetail
        get() = hdmiConnectionSubject.value

    /**
     * Missing values become UNKNOWN or NONE, and both HDCP levels are uppercased.
     */
    override val appMonitoringMap: Map<String, String>
        get() = mapOf(
            USB_CONNECTED_KEY to usbConnectionSubject.value?.isConnected.toConnectedState(),
            USB_CONFIURED_KEY to usbConnectionSubject.value?.isConfigured.toStringOrUnknown(),
            ADB_KEY to usbConnectionSubject.value?.isAdbEnabled.toActivationState(),
            HDMI_CONNECTED_KEY to hdmiConnectionDetail?.isConnected.toConnectedState(),
            AUDIO_CHANNEL_KEY to hdmiConnectionDetail?.maxChanelCount.toStringOrUnknown(),
            MAX_HDCP_KEY to maxHdcpLevel.toStringOrUnknown().uppercase(Locale.ROOT),
            CURRENT_HDCP_KEY to lastKnownHdcpLevel.toStringOrUnknown().uppercase(Locale.ROOT),
            WIDEVINE_KEY to securityLevel.toStringOrUnknown(),
            WIDEVINE_SYSTEMID_KEY to systemId.toStringOrUnknown(),
            DRM_ERROR_KEY to drmAccessError.toStringOrNone(),
            INSTALL_SOURCE_KEY to installSource.toStringOrNone()
        )

    /**
     * Sets ON_CREATE first because getMediaDrmInstance will not create a MediaDrm in ON_STOP, the
     * initial state; otherwise every property read here would fall back to null.
     */
    internal fun initDeviceValues(context: Context, streamConfig: StreamConfig) {
        lifeCycleEvent = Lifecycle.Event.ON_CREATE
        hdcpRefreshInterval = streamConfig.hdcpRefreshIntervalMs
        securityLevel = requestProperty(DeviceDrmStatus.SECURITY_LEVEL)
        maxHdcpLevel = requestProperty(DeviceDrmStatus.MAX_HDCP_LEVEL)
        systemId = requestProperty(DeviceDrmStatus.SYSTEM_ID)
        // The state is not ON_START yet, so this refresh cannot start polling.
        refreshHDCPStatus()
        installSource = context.packageManager.getInstallerPackageName(context.packageName)
        isTelevision = context.resources.getBoolean(R.bool.is_television)
        isMobile = !isTelevision
    }

    @Synchronized
    internal fun onStart(context: Context) {
        ContextCompat.registerReceiver(
            context,
            deviceConnectionsStateReceiver,
            intentFilter,
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
        // The state is set before refreshing, so this refresh may start polling if the level is
        // below the highest seen.
        lifeCycleEvent = Lifecycle.Event.ON_START
        refreshHDCPStatus()
    }

    @Synchronized
    internal fun onStop(context: Context) {
        unregisterIntentReceiver(context)
        // The state changes to ON_STOP before the release, so a later read throws in
        // getMediaDrmInstance instead of opening a new MediaDrm; takeWhile also ends the polling
        // chain.
        lifeCycleEvent = Lifecycle.Event.ON_STOP
        mediaDrm?.let { releaseMediaDrm(it) }
        mediaDrm = null
        disposeHDCPObserver()
    }

    private fun unregisterIntentReceiver(context: Context) {
        try {
            context.unregisterReceiver(deviceConnectionsStateReceiver)
        } catch (exception: IllegalArgumentException) {
            // Ignored: the receiver may not be registered.
        }
    }

    @Throws(UnsupportedSchemeException::class, IllegalStateException::class)
    internal fun getMediaDrmInstance(): MediaDrm {
        // A cached instance is reused in any state; a new one is created and cached only outside
        // ON_STOP.
        val drm = mediaDrm ?: when (lifeCycleEvent) {
            Lifecycle.Event.ON_STOP -> throw IllegalStateException("Access of MediaDrm during onStop")
            else -> MediaDrm(C.WIDEVINE_UUID).also { mediaDrm = it }
        }
        return drm
    }

    /**
     * The fallback is the non-null last known level, which is also returned when Widevine is
     * unsupported.
     */
    private fun requestHdcpStatus() = requestProperty(DeviceDrmStatus.HDCP_LEVEL, lastKnownHdcpLevel)!!

    /**
     * Example: the highest rank is 23 and a read gives "HDCP-1.4" (10). Because 10 < 23, polling
     * starts if the state is ON_START. A later read of 23 exceeds the current rank of 10 while
     * polling is active, so polling stops.
     */
    @Synchronized
    fun refreshHDCPStatus(): String {
        val latest = requestHdcpStatus()
        lastKnownHdcpLevel = latest
        val hdcpNumber = getHDCPValue(latest)

        if (hdcpNumber > highestHDCP) {
            highestHDCP = hdcpNumber
        }

        // Poll while the level is below the highest seen, stop polling once it rises again.
        if (hdcpNumber < highestHDCP && canStartObservingHDCP()) {
            observeHdcpStatus()
        }

        // Any rise above the previous read stops polling, even a rise that stays below the
        // highest, which then drops to this rank. For example, with highest 23 and current 10, a
        // read of 21 stops polling and the highest becomes 21.
        if (hdcpNumber > currentHDCP && intervalDisposable != null) {
            disposeHDCPObserver()
            highestHDCP = hdcpNumber
        }

        currentHDCP = hdcpNumber
        hdcpStatusStream.onNext(latest)

        return lastKnownHdcpLevel
    }

    private fun canStartObservingHDCP(): Boolean {
        return lifeCycleEvent == Lifecycle.Event.ON_START && intervalDisposable == null
    }

    @SuppressLint("RxDefaultScheduler")
    private fun observeHdcpStatus() {
        if (intervalDisposable == null) {
            // Each tick rereads the level, and that reread may dispose this same subscription.
            intervalDisposable = Observable.interval(hdcpRefreshInterval, TimeUnit.MILLISECONDS, scheduler)
                .takeWhile { lifeCycleEvent == Lifecycle.Event.ON_START }
                .subscribe({ refreshHDCPStatus() }, ::logError)
        }
    }

    /**
     * Reads a string property, or a byte property as Base64 when encoded is set, and clears
     * drmAccessError on success. An Exception records the error and returns the fallback. Any
     * other Throwable clears the error and is rethrown. After an UnsupportedSchemeException,
     * formatError turns widevineSupported off and no further reads are attempted.
     */
    private fun requestProperty(propertyKey: String, fallback: String? = null, encoded: Boolean = false): String? =
        if (widevineSupported) try {
            getMediaDrmInstance().let { drm ->
                when (encoded) {
                    true -> Base64.encodeToString(drm.getPropertyByteArray(propertyKey), Base64.NO_WRAP)
                    false -> drm.getPropertyString(propertyKey)
                }
            }.also { drmAccessError = null }
        } catch (ex: Exception) {
            drmAccessError = formatError(ex)
            fallback
        } catch (throwable: Throwable) {
            drmAccessError = null
            throw throwable
        } else fallback

    private fun disposeHDCPObserver() {
        intervalDisposable?.dispose()
        intervalDisposable = null
    }

    private fun Any?.toStringOrUnknown(): String = this?.toString() ?: "UNKNOWN"

    private fun Any?.toStringOrNone(): String = this?.toString() ?: "NONE"

    private fun releaseMediaDrm(mediaDrm: MediaDrm) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            mediaDrm.release()
        } else {
            mediaDrm.release()
        }
    }

    private fun formatError(ex: Exception) = if (ex is UnsupportedSchemeException) {
        widevineSupported = false
        "Widevine DRM scheme not supported: ${ex.message}"
    } else {
        "Error while accessing DRM info: ${ex.message}"
    }

    /**
     * Matches prefixes without regard to case, so "HDCP-2.2" gives 22. "disconnected" gives 0,
     * while "unknown", "unprotected" and any unmatched string give -1.
     */
    private fun getHDCPValue(latest: String): Int =
        when {
            latest == "unknown" -> UNPROTECTED
            latest == "disconnected" -> DISCONNECTED
            latest.startsWith("hdcp-1", true) -> HDCP_1
            latest.startsWith("hdcp-2.0", true) -> HDCP_2_0
            latest.startsWith("hdcp-2.1", true) -> HDCP_2_1
            latest.startsWith("hdcp-2.2", true) -> HDCP_2_2
            latest.startsWith("hdcp-2.3", true) -> HDCP_2_3
            else -> UNPROTECTED
        }

    private fun logError(error: Throwable) {
    }

    private fun lazyLog(function: () -> String) {
    }
}
