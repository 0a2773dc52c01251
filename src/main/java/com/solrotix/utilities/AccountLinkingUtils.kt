/*
 * Decides whether to show mandatory registration healing for a stream. This happens only for a
 * non-null, direct-auth, non-PPV stream, with the config flag on and no OneID login.
 */
package com.solrotix.utilities

import com.solrotix.configuration.authorization.AuthorizationConfigRepository
import com.solrotix.data.page.model.Stream
import com.solrotix.oneid.OneIdRepository

class AccountLinkingUtils(
    private val oneIdRepository: OneIdRepository,
    private val authorizationConfigRepository: AuthorizationConfigRepository
) {

    /**
     * The null check short-circuits first, so no repository is queried for a null stream.
     */
    fun shouldShowHealing(stream: Stream?): Boolean = stream != null &&
            stream.canDirectAuth() &&
            authorizationConfigRepository.isMandatoryRegHealingEnabled() &&
            !oneIdRepository.isOneIdLoggedIn() &&
            !stream.isPPV

    class AccountLinkingCancelledEvent {
        /**
         * JvmField exposes these as plain Java fields without getters or setters.
         */
        @JvmField
        var message: String? = null
        @JvmField
        var milliseconds = 0
    }
}
