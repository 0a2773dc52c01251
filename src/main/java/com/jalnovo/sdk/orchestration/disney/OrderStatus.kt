/*
 * Lists the six states an order status result can carry.
 */
package com.jalnovo.sdk.orchestration.disney

import androidx.annotation.Keep

@Keep
enum class OrderStatus {
  PaymentOk,
  TemporaryDefaultAccess,
  AuthOk,
  Success,
  Redirect,
  Pending
}
