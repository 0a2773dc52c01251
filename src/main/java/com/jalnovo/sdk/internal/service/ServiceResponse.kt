package com.jalnovo.sdk.internal.service

/**
 * The outcome of transforming a service response: [SuccessfulServiceResponse] carries the item,
 * [ErrorServiceResponse] the error.
 */
interface ServiceResponse<out T>
