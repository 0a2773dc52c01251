/*
 * Models the bodies of token calls as a sealed hierarchy, so a `when` over a request has exactly
 * three cases: Refresh, Delegation and TokenExchange.
 */
package com.jalnovo.sdk.internal.token

internal sealed class TokenExchangeRequest(
) {

	class Refresh protected constructor() : TokenExchangeRequest() {
		var refreshToken: String? = null
			private set
		var grantType: String? = null
			private set
		var platform: String? = null
			private set
	}

	/**
	 * Sends both a subject and an actor token; only these two must be given, and the token types,
	 * grant and platform take their defaults unless overridden.
	 */
	class Delegation(
		val subjectToken: String,
		val subjectTokenType: String = "urn:ietf:params:oauth:token-type:refresh_token",
		val grantType: String = "urn:ietf:params:oauth:grant-type:token-exchange",
		val actorTokenType: String = "urn:ietf:params:oauth:token-type:refresh_token",
		val actorToken: String,
		val platform: String = "android"
	) : TokenExchangeRequest()

	/**
	 * Unlike Delegation, the subject token type has no default and must always be passed.
	 */
	class TokenExchange(
		val subjectToken: String,
		val subjectTokenType: String,
		val grantType: String = "urn:ietf:params:oauth:grant-type:token-exchange",
		val platform: String = "android",
	) : TokenExchangeRequest()

	companion object

}
