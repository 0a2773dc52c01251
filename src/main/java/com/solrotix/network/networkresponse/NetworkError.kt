/*
 * Failure built from an IOException or HttpException thrown by the call.
 */
package com.solrotix.network.networkresponse

class NetworkError<T>(override val error: Throwable?) : ErrorResponse<T>
