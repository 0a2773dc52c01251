/*
 * Models a response body that can carry a data payload, an error payload, both or neither, with
 * nested Data and Error classes that follow the JSON shape. The top-level properties flatten those
 * nested, all-nullable fields into ready values and replace missing ones with null, zero, an empty
 * string or an empty list. Error classification combines keyCategory with the individual error
 * codes, so invalidResponse depends on isAdvisoryError and isLegalActionable. The disclosure
 * properties read only the first individual error's data, which is parsed through
 * ErrorDataAdapterFactory.
 */
package com.solrotix.oneid.model

import com.solrotix.oneid.error.Content
import com.solrotix.oneid.error.Disclosure
import com.solrotix.oneid.error.ErrorData
import com.solrotix.oneid.error.ErrorDataAdapterFactory
import com.google.gson.annotations.JsonAdapter

class OneIdResponse(
    val data: Data? = null,
    val error: Error? = null
) {
        data class Data(
                val etag: String?,
                val fastCastHost: String?,
                val fastCastProfileId: Long?,
                val pairingCode: String?,
                val fastCastTopic: String?,
                val s2: String?,
                val guestFlow: String?,
                val text: String?,
                val token: Token?,
                val profile: Profile?,
                val entitlements: List<Entitlement>?
        ) {
                /**
                 * Token fields are mutable, and ttl and refresh_ttl default to -1 only when the
                 * Kotlin constructor supplies the default.
                 */
                data class Token(
                        var access_token: String?,
                        var refresh_token: String?,
                        var swid: String?,
                        var id_token: String?,
                        var ttl: Long? = -1,
                        var refresh_ttl: Long? = -1
                )

                data class Profile(
                        var username: String?,
                        var firstName: String?,
                        var lastName: String?,
                        var email: String?,
                        var dateOfBirth: String?
                )

                data class Entitlement(
                        var digitalAssetName: String?,
                        var digitalAssetSourceName: String?,
                        var productId: Long?,
                        var assetId: Long?,
                        var policyType: String?,
                        var effectiveDate: String?,
                        var expirationDate: String?
                )
        }

        data class Error(
                val keyCategory: String?,
                val errors: List<IndividualError>?,
        ) {
                /**
                 * The data field is parsed by ErrorDataAdapterFactory rather than by default
                 * reflection, and disclosures are read from it only in the first entry of errors.
                 */
                data class IndividualError(
                        var code: String?,
                        var category: String?,
                        var inputName: String?,
                        @JsonAdapter(ErrorDataAdapterFactory::class) var data: ErrorData?,
                        var timestamp: String?,
                        var errorId: String?,
                        var developerMessage: String?
                )
        }

        val accessToken: String?
                get() = data?.token?.access_token

        /**
         * Yields 0 when data, token or ttl is null, while a Token built in Kotlin without ttl
         * holds -1, so callers may see either value meaning no ttl.
         */
        val accessTokenTtl: Long
                get() = data?.token?.ttl ?: 0

        val refreshToken: String?
                get() = data?.token?.refresh_token

        val refreshTokenTtl: Long
                get() = data?.token?.refresh_ttl ?: 0

        val idToken: String?
                get() = data?.token?.id_token

        val swid: String?
                get() = data?.token?.swid

        /**
         * A missing topic, host or pairing code becomes "", so callers cannot tell an absent value
         * from an empty one.
         */
        val topic: String
                get() = data?.fastCastTopic ?: ""

        val fastCastHost: String
                get() = data?.fastCastHost ?: ""

        val fastCastProfileId: Long
                get() = data?.fastCastProfileId ?: 0L

        val email: String?
                get() = data?.profile?.email

        val guestFlow: String?
                get() = data?.guestFlow

        /**
         * Needs both names: firstName "Ann" with lastName "Lee" gives "Ann Lee", but a null
         * lastName gives null rather than "Ann".
         */
        val name: String?
                get() = data?.profile?.firstName?.let { first ->
                        data.profile?.lastName?.let { last -> "$first $last" }
                }

        val pairingCode: String
                get() = data?.pairingCode ?: ""

        val s2Cookie: String?
                get() = data?.s2

        val text: String?
                get() = data?.text

        /**
         * Only the first individual error is consulted, so disclosures in later errors are
         * ignored.
         */
        private val disclosures: List<Disclosure>
                get() = error?.errors?.firstOrNull()?.data?.disclosures ?: emptyList()

        private val disclosureContent: List<Content>
                get() = disclosures.mapNotNull { it.content }

        val disclosureCodes: List<String>
                get() = disclosures.mapNotNull { it.disclosureCode }

        /**
         * Returns the text of the first disclosure that has content, or "" when none do.
         */
        val disclosureText: String
                get() = disclosureContent.firstOrNull()?.text ?: ""

        /**
         * Null codes are dropped, so errors with codes "A", null and "B" yield ["A", "B"], and a
         * missing error or errors list yields an empty list.
         */
        val errorCodes: List<String?>
                get() = error?.errors?.filter { individualError ->
                        individualError.code != null
                }?.map { individualError ->
                        individualError.code
                }.orEmpty()

        val hasData: Boolean
                get() = data != null

        /**
         * True only for an error that is neither advisory nor a legal prompt: keyCategory
         * "ADVISORY" gives false, "PPU_ACTIONABLE_INPUT" with a "PPU_LEGAL" code gives false, and
         * the same category without that code gives true. A response with no error is never
         * invalid, even if data is null.
         */
        val invalidResponse: Boolean
                get() = error != null && !isAdvisoryError && !isLegalActionable

        /**
         * True when any entitlement has productId 1, and false if data or entitlements is missing.
         */
        val isInsider: Boolean
                get() = this.data?.entitlements?.any { it.productId == 1L } ?: false

        private val isAdvisoryError: Boolean
                get() = error?.keyCategory == "ADVISORY"

        /**
         * Both conditions must hold, so a "PPU_LEGAL" code under another keyCategory does not
         * count.
         */
        val isLegalActionable: Boolean
                get() = error?.keyCategory == "PPU_ACTIONABLE_INPUT" &&
                        error.errors?.any { it.code == "PPU_LEGAL" } ?: false
}

private const val ERROR_CODE_LEGAL = "PPU_LEGAL"

private const val ERROR_KEY_CATEGORY_ACTIONABLE = "PPU_ACTIONABLE_INPUT"

private const val ERROR_KEY_CATEGORY_ADVISORY = "ADVISORY"

private const val ESPN_INSIDER_ENTITLEMENT_PRODUCT_ID = 1L

private const val TOKEN_TTL_DEFAULT_VALUE = -1L
