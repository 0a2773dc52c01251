/*
 * Encrypts and decrypts websocket payloads by handing the framer AES and HMAC keys derived from
 * the current pairing response. Every encrypt or decrypt call refreshes those keys first, so both
 * are set before any framing happens. Encryption also takes a nonce from a counter seeded with the
 * epoch milliseconds at construction, plus 16 fresh random bytes.
 */
package com.jalnovo.sdk.internal.sockets

import com.jalnovo.sdk.sockets.PairingResponse
import java.security.SecureRandom
import java.util.concurrent.atomic.AtomicLong
import okio.ByteString
import org.joda.time.DateTime

internal class DefaultMessageCrypto(private val framer: CryptoUtils) : MessageCrypto {

    private lateinit var aes: ByteArray
    private lateinit var hmac: ByteArray

    /**
     * Incremented once per encrypted message, so the nonces climb from the construction time, for
     * example 1000, 1001, 1002.
     */
    private var sequenceNumber = AtomicLong(DateTime.now().millis)
    private var pairingResponse: PairingResponse? = null

    override fun encryptMessage(pairingResponse: PairingResponse, message: String): ByteString {
        updatePairingResponse(pairingResponse)

        val nonce = sequenceNumber.andIncrement
        val rand = ByteArray(16)
        SecureRandom().nextBytes(rand)

        return framer.generateWebsocketFrame(aes, hmac, nonce, rand, message)
    }

    override fun decryptMessage(pairingResponse: PairingResponse, message: ByteString): String? {
        updatePairingResponse(pairingResponse)
        return framer.decryptWebsocketFrame(aes, hmac, message)
    }

    override fun getActiveKey(): String? {
        return framer.generateActiveKey()
    }

    @Synchronized
    private fun updatePairingResponse(pairingResponse: PairingResponse) {
        // Key derivation is skipped when the response equals the cached one. Otherwise both keys
        // are replaced before the response is cached.
        if (pairingResponse == this.pairingResponse) return

        val newAes = framer.getAES(pairingResponse.algorithmParameter)
        val newHmac = framer.getHMAC(pairingResponse.algorithmParameter)
        aes = newAes
        hmac = newHmac
        this.pairingResponse = pairingResponse
    }
}
