/*
 * Holds the account service settings, a client definition and extras that both default to
 * instances built with no arguments, gives value equality over those two fields, and derives the
 * create-account link from the client.
 */
package com.jalnovo.sdk.internal.configuration

import com.jalnovo.sdk.internal.telemetry.dust.Dust
import com.jalvivik.core.networking.Link
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class AccountServiceConfiguration(
    override val client: DefaultServiceClientDefinition = DefaultServiceClientDefinition(),
    override val extras: NullServiceExtras = NullServiceExtras()
) : ServiceConfiguration {
    companion object {}

    /** Link used to create an account. */
    val createAccountLink: Link
        get() {
            return client.getLink(serviceClientName = "createAccount", linkName = "account")
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AccountServiceConfiguration) return false

        if (client != other.client) return false
        if (extras != other.extras) return false

        return true
    }

    override fun hashCode(): Int {
        return client.hashCode() * 31 + extras.hashCode()
    }

    override fun toString(): String {
        return "AccountServiceConfiguration(client=$client, extras=$extras)"
    }
}

/**
 * Event name constant attached to Dust.Events as an extension property.
 */
val Dust.Events.ACCOUNT_CREATE_ACCOUNT: String
    get() = "urn:fentatia:dust:bamsdk:service:account:createAccount"
