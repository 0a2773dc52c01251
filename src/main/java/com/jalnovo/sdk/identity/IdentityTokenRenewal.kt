/*
 * Wraps an identity token as a ReauthorizeMode whose equality and hash depend only on that token.
 * The setter is private and nothing here calls it, so the token stays as constructed.
 */
package com.jalnovo.sdk.identity

import com.jalnovo.sdk.session.ReauthorizeMode

class IdentityTokenRenewal(identityToken : IdentityToken) : ReauthorizeMode {

    var identityToken : IdentityToken = identityToken
        private set

    override fun equals(other : Any?) : Boolean {
        if (this === other) {
            return true
        }
        if (other !is IdentityTokenRenewal) {
            return false
        }
        val renewal = other
        // For DefaultIdentityToken this compares token, expiresIn and securityAction but not
        // issuedAt, because data-class equality uses only constructor properties.
        if (identityToken != renewal.identityToken) {
            return false
        }
        return true
    }

    override fun hashCode() : Int {
        return identityToken.hashCode()
    }

    override fun toString() : String {
        return "IdentityTokenRenewal(identityToken=$identityToken)"
    }
}
