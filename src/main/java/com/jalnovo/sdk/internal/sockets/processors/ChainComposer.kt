/*
 * Links the socket message nodes into one fixed chain and returns its head.
 */
package com.jalnovo.sdk.internal.sockets.processors

internal class ChainComposer(
    private val noOpNode: NoOpNode,
    private val refreshNode: TokenRefreshNode,
    private val releaseLicense : ReleaseLicensesNode,
    val emitterDispatchNode: EmitterDispatchNode,
    private val exchangeNode: ExchangeRefreshTokenNode,
    private val ageNode: AgeVerificationNode
) {
    /**
     * The order decides which node wins on shared types. noOpNode must stay last because it
     * accepts every message.
     */
    fun compose(): Chain {
        refreshNode
            .setNext(releaseLicense)
            .setNext(emitterDispatchNode)
            .setNext(exchangeNode)
            .setNext(ageNode)
            .setNext(noOpNode)
        return refreshNode
    }
}
