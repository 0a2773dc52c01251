package com.jalnovo.sdk.internal.account

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * Account Create.
 *
 * @property accountId Id of the account that was created.
 *
 */
@Keep
@JsonClass(generateAdapter = true)
data class Created internal constructor(
        val accountId: String
) : CreateAccountResult
