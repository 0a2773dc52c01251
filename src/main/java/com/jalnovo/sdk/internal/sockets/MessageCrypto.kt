/*
 * Declares encryption of outgoing text and decryption of incoming bytes under a pairing response,
 * plus access to an active key.
 */
package com.jalnovo.sdk.internal.sockets

import com.jalnovo.sdk.sockets.PairingResponse
import okio.ByteString

internal interface MessageCrypto {
    fun encryptMessage(pairingResponse: PairingResponse, message: String): ByteString
    fun decryptMessage(pairingResponse: PairingResponse, message: ByteString): String?
    fun getActiveKey(): String?
}
