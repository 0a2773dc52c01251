package com.jalnovo.sdk.session

import com.jalnovo.sdk.service.ServiceException

/**
 * A login made on another device was carried over to this one by exchanging refresh tokens;
 * [error] is null when the exchange succeeded.
 */
data class OffDeviceTokenRefreshedEvent(val error: ServiceException?)
