/*
 * Keeps the OneId session in an encrypted SharedPreferences file: access, refresh and id tokens,
 * swid, API key, email, S2 cookie and insider flag. Token TTLs arrive in seconds and are stored as
 * absolute expiry times in epoch milliseconds taken from the injected Clock, so validity checks
 * compare clock.millis() against them. oneIdTokenNeedsRefresh reports true once within ten days of
 * refresh expiry, and wipes the whole store when the refresh token has already expired. Writes use
 * apply, so reads right after a setter see the new values in memory.
 */
package com.solrotix.oneid

import android.content.Context
import android.content.SharedPreferences

import com.solrotix.logging.Loggable
import com.solrotix.oneid.fastcast.OneIdWebSocketPublishPayloadMessage
import com.solrotix.sharedpreferences.getEncryptedSharedPreferences
import com.solrotix.sharedpreferences.getStringOrEmpty

import java.time.Clock
import java.util.concurrent.TimeUnit

class OneIdPreferences(
    context: Context,
    private val clock: Clock
) : Loggable {

    private val preferences: SharedPreferences =
        getEncryptedSharedPreferences(context, PREFS_NAME_ONE_ID)

    val oneIdAccessToken: String
        get() = preferences.getStringOrEmpty(KEY_ONE_ID_ACCESS_TOKEN)

    val oneIdRefreshToken: String
        get() = preferences.getStringOrEmpty(KEY_ONE_ID_REFRESH_TOKEN)

    val oneIdSwid: String
        get() = preferences.getStringOrEmpty(KEY_ONE_ID_SWID)

    val oneIdApiKey: String?
        get() = preferences.getStringOrEmpty(KEY_ONE_ID_API_KEY)

    val oneIdEmail: String
        get() = preferences.getStringOrEmpty(KEY_ONE_ID_EMAIL)

    val oneIdS2Cookie: String
        get() = preferences.getStringOrEmpty(KEY_ONE_ID_S2_COOKIE)

    val isInsider: Boolean
        get() = preferences.getBoolean(KEY_ONE_ID_IS_INSIDER, false)

    val oneIdIdToken: String
        get() = preferences.getStringOrEmpty(KEY_ONE_ID_JWT_TOKEN)

    val isOneIdAccessTokenValid: Boolean
        get() {
            // A missing expiration reads as 0, so a token that was never saved counts as invalid.
            val expiresMilli = preferences.getLong(KEY_ONE_ID_ACCESS_TOKEN_EXPIRATION, 0L)
            return clock.millis() < expiresMilli
        }

    val isOneIdRefreshTokenValid: Boolean
        get() {
            val expiresMilli = preferences.getLong(KEY_ONE_ID_REFRESH_TOKEN_EXPIRATION, 0L)
            return clock.millis() < expiresMilli
        }
    /**
     * With no swid it returns false. If the refresh token is valid, it returns true once now is
     * past expiry minus ten days; e.g. expiry 15 days away means refresh is needed from day 5 on.
     * An expired refresh token clears the store instead.
     */
    fun oneIdTokenNeedsRefresh(): Boolean =
        if (oneIdSwid.isNotEmpty()) {
            if (isOneIdRefreshTokenValid) {
                val epochWithBuffer =
                    preferences.getLong(KEY_ONE_ID_REFRESH_TOKEN_EXPIRATION, 0L) - ONE_ID_REFRESH_TOKEN_BUFFER
                clock.millis() > epochWithBuffer
            } else {
                // Clearing here has a side effect on every other key, including the API key, so
                // callers of this check may find the session gone afterwards.
                clearOneIdValues()
                false
            }
        } else {
            false
        }

    fun setOneIdApiKey(apiKey: String?) {
        preferences.edit().putString(KEY_ONE_ID_API_KEY, apiKey)
            .apply()
    }

    /**
     * Unpacks the web socket payload into the field-based overload, so both paths store tokens the
     * same way.
     */
    fun setOneIdTokens(payload: OneIdWebSocketPublishPayloadMessage) {
        setOneIdTokens(
            payload.access_token,
            payload.ttl,
            payload.refresh_token,
            payload.refresh_ttl,
            payload.swid,
            payload.id_token
        )
    }

    /**
     * A TTL of 3600 seconds becomes 3,600,000 ms added to the current clock time. Expiry is fixed
     * when saved, so a late call stores a later expiry than the server intended.
     */
    fun setOneIdTokens(
        accessToken: String?,
        accessTokenTtl: Long,
        refreshToken: String?,
        refreshTokenTtl: Long,
        swid: String?,
        idToken: String?
    ) {
        val currentTime = clock.millis()
        val accessTokenMilliseconds = TimeUnit.MILLISECONDS.convert(accessTokenTtl, TimeUnit.SECONDS)
        val refreshTokenMilliseconds = TimeUnit.MILLISECONDS.convert(refreshTokenTtl, TimeUnit.SECONDS)

        // All six values go into one editor, so they are applied together rather than key by key.
        preferences.edit()
            .putString(KEY_ONE_ID_ACCESS_TOKEN, accessToken)
            .putLong(KEY_ONE_ID_ACCESS_TOKEN_EXPIRATION, currentTime + accessTokenMilliseconds)
            .putString(KEY_ONE_ID_REFRESH_TOKEN, refreshToken)
            .putLong(KEY_ONE_ID_REFRESH_TOKEN_EXPIRATION, currentTime + refreshTokenMilliseconds)
            .putString(KEY_ONE_ID_SWID, swid)
            .putString(KEY_ONE_ID_JWT_TOKEN, idToken)
            .apply()
    }

    fun setOneIdGuestInfo(email: String?, isInsider: Boolean, s2Cookie: String?) {
        preferences.edit()
            .putString(KEY_ONE_ID_EMAIL, email)
            .putBoolean(KEY_ONE_ID_IS_INSIDER, isInsider)
            .putString(KEY_ONE_ID_S2_COOKIE, s2Cookie)
            .apply()
    }

    fun clearOneIdValues() {
        // Removes every key in this file, not only the tokens.
        preferences.edit().clear().apply()
    }

    companion object {
        const val PREFS_NAME_ONE_ID = "account_prefs_one_id"
        const val KEY_ONE_ID_ACCESS_TOKEN = "key_one_id_access_token"
        const val KEY_ONE_ID_ACCESS_TOKEN_EXPIRATION = "key_one_id_access_token_expiration"
        const val KEY_ONE_ID_API_KEY = "key_one_id_api_key"
        const val KEY_ONE_ID_REFRESH_TOKEN = "key_one_id_refresh_token"
        const val KEY_ONE_ID_REFRESH_TOKEN_EXPIRATION = "key_one_id_refresh_token_expiration"
        const val KEY_ONE_ID_JWT_TOKEN = "key_one_id_jwt_token"
        const val KEY_ONE_ID_SWID = "key_one_id_swid"
        const val KEY_ONE_ID_EMAIL = "key_one_id_email"
        const val KEY_ONE_ID_S2_COOKIE = "key_one_id_s2_cookie"
        const val KEY_ONE_ID_IS_INSIDER = "key_one_id_is_insider"

        /**
         * Ten days, 864,000,000 ms, subtracted from the refresh expiry to start refreshing early.
         */
        val ONE_ID_REFRESH_TOKEN_BUFFER = TimeUnit.MILLISECONDS.convert(10, TimeUnit.DAYS)
    }
}
