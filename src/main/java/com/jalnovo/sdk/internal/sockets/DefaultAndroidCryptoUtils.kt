/*
 * Seals and opens websocket frames with AES in CFB mode plus an HMAC-SHA256 tag, and derives the
 * two keys from one Base64 parameter. Callers get the AES and HMAC keys from getAES and getHMAC,
 * then pass them to generateWebsocketFrame and decryptWebsocketFrame. Both frame methods share the
 * same layout of MAC, sequence, IV and cipher text, so the offsets in the companion constants must
 * match in both directions.
 */
package com.jalnovo.sdk.internal.sockets

import android.util.Base64

import java.nio.ByteBuffer
import java.nio.charset.Charset
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.Mac
import javax.crypto.NoSuchPaddingException
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

import okio.ByteString
import okio.ByteString.Companion.toByteString

/**
 * Default android platform specific crypto implementation.
 */
class DefaultAndroidCryptoUtils : CryptoUtils {

    companion object {
        const val SIZE_ACTIVE_KEY_SECRET = 16
        const val SIZE_ENCRYPTION_KEY = 16
        const val SIZE_SHA256_HASH = 32

        // Frame bytes
        const val SIZE_LONG = 8
        const val IV_SIZE = 16
        const val HMAC_SIZE = SIZE_SHA256_HASH
        /**
         * 16 + 8 + 32 = 56 bytes precede the cipher text in every frame, which is where decryption
         * starts.
         */
        const val FRAME_SIZE = IV_SIZE + SIZE_LONG + HMAC_SIZE
    }

    /**
     * The Websocket Frame is contained in the following form.
     * The sizes are the number of bytes in the frame
     * |---HMAC---| |-- Sequence --| |--- IV ---| |--- Message --|
     * |-- 32 --| |---- 8 ---| |-- 16 --| |-- n --|
     */
    @Throws(InvalidAlgorithmParameterException::class, InvalidKeyException::class, NoSuchAlgorithmException::class,
            BadPaddingException::class, IllegalBlockSizeException::class, NoSuchPaddingException::class)
    override fun generateWebsocketFrame(aes: ByteArray, hmac: ByteArray, sequence: Long, ivBytes: ByteArray, message: String): ByteString {
        // Algorithm:
        // Encrypt the message
        // Build the MAC over sequence, IV and cipher text and prepend it

        val iVSpec = IvParameterSpec(ivBytes)
        // CFB with no padding makes the cipher text exactly as long as the UTF-8 message, so a
        // 2-byte message gives 2 bytes of cipher text.
        val cipher = Cipher.getInstance("AES/CFB/NoPadding")
        val key = SecretKeySpec(aes, "AES")
        cipher.init(Cipher.ENCRYPT_MODE, key, iVSpec)

        val cipherText = cipher.doFinal(message.toByteArray(charset = Charsets.UTF_8))

        // The 8-byte big-endian sequence, the IV and the cipher text form the authenticated body.
        // For a 2-byte message, the body is 8 + 16 + 2 = 26 bytes.
        val cipherBuffer = ByteBuffer.allocate(SIZE_LONG + IV_SIZE + cipherText.size)
                .putLong(sequence).put(ivBytes).put(cipherText)

        val mac = Mac.getInstance("HmacSHA256")
        mac.init(SecretKeySpec(hmac, "HmacSHA256"))

        val macBytes = mac.doFinal(cipherBuffer.array())

        // The MAC goes in front of the body, so that 2-byte message yields a 32 + 26 = 58 byte
        // frame.
        val cipherBufferWithMAC = ByteBuffer.allocate(macBytes.size + cipherBuffer.limit()).put(macBytes).put(cipherBuffer.array())

        return cipherBufferWithMAC.array().toByteString()
    }

    @Throws(InvalidAlgorithmParameterException::class, InvalidKeyException::class, NoSuchAlgorithmException::class,
            BadPaddingException::class, IllegalBlockSizeException::class, NoSuchPaddingException::class)
    override fun decryptWebsocketFrame(aes: ByteArray, hmac: ByteArray, bytes: ByteString): String? {
        // Algorithm:
        // Verify the MAC
        // Decrypt with AES algorithm

        val bytesArray = bytes.toByteArray()

        // A frame shorter than 32 bytes makes copyOfRange throw instead of returning null.
        val macExtractedBytes = bytesArray.copyOfRange(0, HMAC_SIZE)

        // This is the same sequence, IV and cipher text body that generateWebsocketFrame
        // authenticated, so the MAC covers it byte for byte.
        val cipherText = bytesArray.copyOfRange(macExtractedBytes.size, bytesArray.size)

        val mac = Mac.getInstance("HmacSHA256")
        mac.init(SecretKeySpec(hmac, "HmacSHA256"))

        // The sequence number inside the body is covered by the MAC but is not read or compared to
        // any expected value.
        val macResult = mac.doFinal(cipherText)

        if (macResult.contentEquals(macExtractedBytes)) {
            // Extract IV
            // The IV follows the 32 bytes of MAC and the 8 bytes of sequence
            val ivSpecBytes = bytesArray.copyOfRange(HMAC_SIZE + SIZE_LONG, HMAC_SIZE + SIZE_LONG + IV_SIZE)

            val cipher = Cipher.getInstance("AES/CFB/NoPadding")
            val iVSpec = IvParameterSpec(ivSpecBytes)

            val key = SecretKeySpec(aes, "AES")
            cipher.init(Cipher.DECRYPT_MODE, key, iVSpec)

            // The cipher text starts at offset 56. For a 58-byte frame that leaves 2 bytes, and a
            // frame shorter than 56 bytes makes this call fail.
            val decryptedMsg = cipher.doFinal(bytesArray, FRAME_SIZE, bytesArray.size - FRAME_SIZE)

            return String(decryptedMsg, Charset.forName("UTF-8"))
        }

        // A MAC mismatch is reported only by this null and not by an exception.
        return null
    }

    override fun generateActiveKey(): String {
        // Encodes 16 random bytes with Base64.DEFAULT, so the string carries a trailing line
        // break.
        return Base64.encodeToString(RandomAscii.randomBytes(SIZE_ACTIVE_KEY_SECRET), Base64.DEFAULT)
    }

    override fun getAES(algorithmParameter: String): ByteArray {
        // The decoded parameter must hold at least 48 bytes: bytes 0 to 15 are the AES key.
        val bytes = Base64.decode(algorithmParameter, Base64.DEFAULT).toList()
        return bytes.subList(0, SIZE_ENCRYPTION_KEY).toByteArray()
    }

    override fun getHMAC(algorithmParameter: String): ByteArray {
        val bytes = Base64.decode(algorithmParameter, Base64.DEFAULT).toList()
        // Bytes 16 to 47 are the HMAC key. A shorter parameter makes subList throw
        // IndexOutOfBoundsException.
        return bytes.subList(SIZE_ENCRYPTION_KEY, SIZE_ENCRYPTION_KEY + SIZE_SHA256_HASH).toByteArray()
    }
}
