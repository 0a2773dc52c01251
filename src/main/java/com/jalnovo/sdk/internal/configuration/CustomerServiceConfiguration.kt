/*
 * Holds the client definition and extras for the customer service, and each defaults to a newly
 * built instance when not supplied. It resolves the support-code link through the client
 * definition. Equality, hashing and the string form all depend on exactly these two properties. A
 * Dust event name for the same operation is attached to Dust.Events.
 */
package com.jalnovo.sdk.internal.configuration

import com.jalnovo.sdk.internal.telemetry.dust.Dust
import com.jalvivik.core.networking.Link
import com.squareup.moshi.JsonClass

/**
 * Configuration of the CustomerService, holding its service client definition and extras.
 */
@JsonClass(generateAdapter = true)
public class CustomerServiceConfiguration (
    override val client: DefaultServiceClientDefinition = com.jalnovo.sdk.internal.configuration.DefaultServiceClientDefinition(),
    override val extras: NullServiceExtras = com.jalnovo.sdk.internal.configuration.NullServiceExtras(),
) : ServiceConfiguration {

    /**
     * Gets the [Link] representation for support code.
     * @return [Link].
     */
    val getSupportCodeLink: Link
        get() = client.getLink("createSupportCode", "customerService")

    /**
     * Two configurations are equal when both their client and their extras are equal; the identity
     * check returns early for the same instance.
     */
    override fun equals(other: Any?): Boolean {
        if(this === other){
            return true
        }
        if(other !is CustomerServiceConfiguration) {
            return false
        }

        if(client != other.client){
            return false
        }

        if(extras != other.extras){
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        // Combines the two hashes with the factor 31, so objects that are equal under equals share
        // a hash code.
        var result = client.hashCode()
        result = 31 * result + extras.hashCode()
        return result
    }

    override fun toString(): String =
        "CustomerServiceConfiguration(client=$client, extras=$extras)"

    companion object {}
}

/**
 * Dust event name for creating a CustomerService support code (CustomerService::createSupportCode).
 */
public val Dust.Events.CUSTOMER_SERVICE_SUPPORT_CODE: String
    get() = "urn:fentatia:dust:bamsdk:service:customerService:createSupportCode"
