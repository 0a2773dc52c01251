package com.jalnovo.sdk.purchase.dss.models

import com.jalnovo.sdk.purchase.ReceiptClaimBody

/**
 * A receipt claim body in the form the subscription service's purchase endpoint takes.
 */
abstract class DssReceiptClaimBody : ReceiptClaimBody()
