/*
 * ServiceException that the error manager maps to analytics-properties-empty by its exact class.
 */
package com.jalnovo.sdk.internal.exception

import com.jalnovo.sdk.service.ServiceException
import java.util.UUID

class CommonPropertiesEmptyException(transactionId: UUID) : ServiceException(transactionId)
