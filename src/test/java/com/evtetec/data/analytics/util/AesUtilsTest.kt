/*
 * Encrypts with a protected-IV AesUtils instance, checks the round trip, then decrypts the Base64
 * payload by hand to pin down its layout. The first 16 bytes are the stored IV and the rest is
 * AES/CBC ciphertext. The IV actually used is the first 16 bytes of SHA-256 over the stored IV
 * followed by the salt.
 */
package com.evtetec.data.analytics.util

import android.util.Base64
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.security.MessageDigest
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

@RunWith(RobolectricTestRunner::class)
class AesUtilsTest {

    @Test
    fun aProtectedIvIsTheDigestOfTheStoredIvAndTheSalt() {
        val key = SecretKeySpec(ByteArray(32) { it.toByte() }, "AES")
        // The text is longer than one 16-byte block, so CBC chaining and padding over several
        // blocks are exercised.
        val text = "a plain text longer than one block"
        val aes = AesUtils.withKey(key).withProtectedIv("salt").build()
        val encrypted = aes.encrypt(text)
        assertEquals(text, aes.decryptAsString(encrypted))

        val payload = Base64.decode(encrypted, Base64.NO_WRAP)
        val iv = MessageDigest.getInstance("SHA-256").digest(payload.copyOfRange(0, 16) + "salt".toByteArray()).copyOf(16)
        val cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING")
        cipher.init(Cipher.DECRYPT_MODE, key, IvParameterSpec(iv))
        assertEquals(text, String(cipher.doFinal(payload.copyOfRange(16, payload.size))))
    }
}
