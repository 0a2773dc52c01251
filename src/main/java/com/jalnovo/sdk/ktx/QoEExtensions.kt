/*
 * Converts ad-plugin QoE request records and their enums into the SDK's media types, and splits
 * OkHttp and Android URLs into a scheme-plus-host part and a path-plus-query part. The enum
 * mappers are exhaustive `when`s, so a new constant on the ad side stops compilation until a
 * branch is added.
 */
package com.jalnovo.sdk.ktx

import android.net.Uri
import com.jalvivik.androidmediaplugin.qoe.ads.data.AdFetchStatus
import com.jalvivik.androidmediaplugin.qoe.ads.data.AdNetworkError
import com.jalvivik.androidmediaplugin.qoe.ads.data.AdNetworkType
import com.jalvivik.androidmediaplugin.qoe.ads.data.AdServerRequest
import com.jalnovo.sdk.media.FetchStatus
import com.jalnovo.sdk.media.NetworkError
import com.jalnovo.sdk.media.NetworkType
import com.jalnovo.sdk.media.ServerRequest
import okhttp3.HttpUrl

/**
 * A null network type or error stays null rather than becoming unknown; a blank method becomes
 * "get", any other is lowercased, so "POST" gives "post".
 */
fun AdServerRequest.toSdkServerRequest(): ServerRequest =
	ServerRequest(
		status = status.toSdkFetchStatus(),
		serverIP = serverIP,
		cdnName = cdnName,
		networkType = networkType?.toSdkNetworkType(),
		timeToFirstByte = timeToFirstByte,
		error = error?.toSdkNetworkError(),
		host = host,
		path = path,
		method = method.takeIf { it.isNotBlank() }?.lowercase() ?: "get",
		statusCode = statusCode,
		requestId = requestId,
		roundTripTime = roundTripTime,
	)

fun AdFetchStatus.toSdkFetchStatus(): FetchStatus =
	when (this) {
		AdFetchStatus.completed -> FetchStatus.completed
		AdFetchStatus.cancelled -> FetchStatus.cancelled
		AdFetchStatus.noNetwork -> FetchStatus.noNetwork
	}

fun AdNetworkType.toSdkNetworkType(): NetworkType =
	when (this) {
		AdNetworkType.cellular3g -> NetworkType.cellular3g
		AdNetworkType.cellular4g -> NetworkType.cellular4g
		AdNetworkType.cellular5g -> NetworkType.cellular5g
		AdNetworkType.wifi -> NetworkType.wifi
		AdNetworkType.ethernet -> NetworkType.ethernet
		AdNetworkType.unknown -> NetworkType.unknown
	}

fun AdNetworkError.toSdkNetworkError(): NetworkError =
	when (this) {
		AdNetworkError.dns -> NetworkError.dns
		AdNetworkError.timeout -> NetworkError.timeout
		AdNetworkError.notConnected -> NetworkError.notConnected
		AdNetworkError.prohibited -> NetworkError.prohibited
		AdNetworkError.unknown -> NetworkError.unknown
	}

fun HttpUrl.getHostWithScheme(): String {
	return this.scheme + "://" + this.host
}

fun HttpUrl.getPathWithQueryParams(): String {
	// A blank query counts as absent, so no trailing "?" is added; both parts keep their
	// percent-escapes.
	return if (encodedQuery.isNullOrBlank()) {
		encodedPath
	} else {
		"$encodedPath?$encodedQuery"
	}
}

/**
 * [getPathWithQueryParams] as a property.
 */
@get:JvmName("pathWithQueryParams")
val HttpUrl.pathWithQueryParams: String
	get() = getPathWithQueryParams()

fun Uri.getHostWithScheme(): String? {
	// With no scheme the bare host is returned; with a scheme but no host the result is null.
	return if (scheme == null) host else host?.let { "$scheme://$it" }
}

fun Uri.getPathWithQueryParams(): String? {
	return if (encodedQuery.isNullOrBlank()) {
		encodedPath
	} else {
		"$encodedPath?$encodedQuery"
	}
}
