/*
 * Two purchase contexts; @Keep retains their constant names when code is shrunk.
 */
package com.jalnovo.sdk.orchestration.disney

import androidx.annotation.Keep

@Keep
enum class PurchaseContextInput {

    PlanSwitch,

    EarlyAccess
}
