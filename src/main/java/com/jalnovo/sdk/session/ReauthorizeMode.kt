package com.jalnovo.sdk.session

/**
 * How a new session is to be granted after authentication expired (e.g. by renewing an identity
 * token).
 */
interface ReauthorizeMode
