/*
 * Declares the crypto operations used for websocket traffic: sealing and opening encrypted frames,
 * creating an active key, and splitting key material into an AES key and an HMAC key. The default
 * Android implementation produces the AES and HMAC byte arrays that both frame methods take.
 */
package com.jalnovo.sdk.internal.sockets

import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import javax.crypto.BadPaddingException
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException

import okio.ByteString

interface CryptoUtils {
    @Throws(InvalidAlgorithmParameterException::class, InvalidKeyException::class, NoSuchAlgorithmException::class,
            BadPaddingException::class, IllegalBlockSizeException::class, NoSuchPaddingException::class)
    /**
     * Encrypts message with the AES key and IV and tags the frame with the HMAC key, embedding the
     * sequence number in the frame.
     */
    fun generateWebsocketFrame(aes: ByteArray, hmac: ByteArray, sequence: Long, ivBytes: ByteArray, message: String): ByteString
    @Throws(InvalidAlgorithmParameterException::class, InvalidKeyException::class, NoSuchAlgorithmException::class,
            BadPaddingException::class, IllegalBlockSizeException::class, NoSuchPaddingException::class)
    /**
     * In the default implementation, a frame whose MAC does not match yields null rather than an
     * exception.
     */
    fun decryptWebsocketFrame(aes: ByteArray, hmac: ByteArray, bytes: ByteString): String?
    fun generateActiveKey(): String
    /**
     * Both getters take the same encoded parameter and return different slices of it.
     */
    fun getAES(algorithmParameter: String): ByteArray
    fun getHMAC(algorithmParameter: String): ByteArray
}
