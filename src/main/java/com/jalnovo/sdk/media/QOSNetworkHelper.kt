package com.jalnovo.sdk.media

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.telephony.TelephonyManager
import com.jalnovo.sdk.media.qoe.QoePlaybackError
import com.jalnovo.sdk.service.ServiceException
import java.io.InterruptedIOException
import java.net.ConnectException
import java.net.NoRouteToHostException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLException

/**
 * Network facts for the QoS and QoE events: the current network type, and the translation of
 * request failures into the events' error values.
 */
open class QOSNetworkHelper(private val context: Context) {

    /** The transport of the active network; unknown when there is none or it can't be told. */
    fun currentNetworkType(): NetworkType {
        val capabilities = activeCapabilities() ?: return NetworkType.unknown
        return when {
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> NetworkType.ethernet
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> NetworkType.wifi
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> cellularType()
            else -> NetworkType.unknown
        }
    }

    /** A cancelled fetch is cancelled; otherwise it is noNetwork when offline, else completed. */
    fun determineFetchStatus(isCancelled: Boolean?): FetchStatus = when {
        isCancelled == true -> FetchStatus.cancelled
        !isConnected() -> FetchStatus.noNetwork
        else -> FetchStatus.completed
    }

    /**
     * The network error behind a failure that did not come from the service (no answer, no
     * connection); null when there was no failure.
     */
    fun translateNonServiceError(error: Throwable?): NetworkError? {
        error ?: return null
        var cause: Throwable? = error
        while (cause != null) {
            when (cause) {
                is UnknownHostException -> return NetworkError.dns
                is SocketTimeoutException -> return NetworkError.timeout
                is ConnectException, is NoRouteToHostException -> return NetworkError.notConnected
                is SSLException -> return NetworkError.prohibited
                is InterruptedIOException -> return NetworkError.timeout
            }
            cause = cause.cause.takeIf { it !== cause }
        }
        return if (!isConnected()) NetworkError.notConnected else NetworkError.unknown
    }

    /**
     * The error of a failed licence request: a refusal by the licence service is an unknown
     * network error, any other failure is translated as a non-service error.
     */
    fun translateLicenseError(error: Throwable?): NetworkError? = when (error) {
        null -> null
        is ServiceException -> NetworkError.unknown
        else -> translateNonServiceError(error)
    }

    /** The fetch error for a matched error case: a connection failure or a service error. */
    fun translateFetchError(caseName: String): MediaFetchError = when (caseName) {
        CASE_NETWORK_CONNECTION_ERROR -> MediaFetchError.networkFailure
        else -> MediaFetchError.serviceError
    }

    /** The playback error a network error is reported as. */
    fun translateNetworkError(error: NetworkError): QoePlaybackError = when (error) {
        NetworkError.dns, NetworkError.timeout, NetworkError.notConnected -> QoePlaybackError.networkFailure
        NetworkError.prohibited -> QoePlaybackError.requestBlocked
        NetworkError.unknown -> QoePlaybackError.unknown
    }

    private fun isConnected(): Boolean =
        activeCapabilities()?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ?: false

    private fun activeCapabilities(): NetworkCapabilities? {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return null
        val network = manager.activeNetwork ?: return null
        return manager.getNetworkCapabilities(network)
    }

    /** The cellular generation; reading it needs the phone-state permission, else unknown. */
    private fun cellularType(): NetworkType {
        val telephony = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
            ?: return NetworkType.unknown
        val dataType = try {
            telephony.dataNetworkType
        } catch (e: SecurityException) {
            return NetworkType.unknown
        }
        return when (dataType) {
            TelephonyManager.NETWORK_TYPE_NR -> NetworkType.cellular5g
            TelephonyManager.NETWORK_TYPE_LTE -> NetworkType.cellular4g
            TelephonyManager.NETWORK_TYPE_UMTS, TelephonyManager.NETWORK_TYPE_HSDPA,
            TelephonyManager.NETWORK_TYPE_HSUPA, TelephonyManager.NETWORK_TYPE_HSPA,
            TelephonyManager.NETWORK_TYPE_HSPAP, TelephonyManager.NETWORK_TYPE_EVDO_0,
            TelephonyManager.NETWORK_TYPE_EVDO_A, TelephonyManager.NETWORK_TYPE_EVDO_B -> NetworkType.cellular3g
            else -> NetworkType.unknown
        }
    }

    companion object {
        /** The error case name for a request that failed to connect. */
        private const val CASE_NETWORK_CONNECTION_ERROR = "networkConnectionError"
    }
}
