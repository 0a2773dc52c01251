/*
 * Names the application areas a context can take, and @Keep keeps them.
 */
package com.jalnovo.sdk.media.qoe

import androidx.annotation.Keep

@Keep enum class ApplicationContext {
    player,
    account,
    login,
    onboarding,
    ad,
}
