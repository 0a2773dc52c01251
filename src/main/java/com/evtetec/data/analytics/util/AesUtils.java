/*
 * Encrypts and decrypts with AES in CBC mode with PKCS5 padding, producing Base64 text that holds
 * the 16-byte IV followed by the ciphertext. The constructor or the Builder pairs a
 * caller-supplied Key with an optional salt. Without a salt the random IV goes straight to the
 * cipher. With a salt, the cipher's IV is derived from the random IV and the salt through SHA-256,
 * and decrypt re-derives it from the stored IV the same way. One Cipher is shared, so encrypt and
 * decrypt are synchronized.
 */
package com.evtetec.data.analytics.util;

import android.util.Base64;

import java.lang.reflect.Field;
import java.security.Key;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;

public class AesUtils {

    static final String KEY_ALGORITHM = "AES/CBC/PKCS5PADDING";
    static final int KEY_LENGTH = 256;
    static final int PADDING_IV_LENGTH = 16;

	private static final String KEYGEN_SPEC = "PBKDF2WithHmacSHA1";
	private static final int KEYGEN_ITERATIONS = 32 * 1024;
    static byte[] KEYGEN_SALT = {0x0, 0x0, 0x0, 0x0, 0x0, 0x0,
            0x0,0x0,0x0,0x0,0x0,0x0,0x00,0x00, 0x0, 0x0};

    static {
        // Enable unlimited strength encryption to support 256-bit AES.
        try {
            final Class<?> jceSecurity = Class.forName("javax.crypto.JceSecurity");
            final Field     isRestricted = jceSecurity.getDeclaredField( "isRestricted" );

            isRestricted.setAccessible( true );
            // Passing null targets the static field. If the class or field is absent, the
            // exception is swallowed and class loading carries on.
            isRestricted.set( null, false );
        }
        catch ( final Exception e ) {
        }
    }

    /**
     * One Cipher is reused across calls and re-initialized on each one, which is why encrypt and
     * decrypt are synchronized; decryptAsString relies on decrypt's lock.
     */
    private final Cipher cipher;
    private final Key key;
    private final String salt;

    public static class Builder {
        private String salt;
        private final Key key;

        public Builder(final Key key) {
            this.key = key;
        }

        /**
         * With a salt set, the IV handed to the cipher is derived from the random IV plus this
         * salt, though the payload still stores the random IV.
         */
        public Builder withProtectedIv(final String salt) {
            this.salt = salt;
            return this;
        }

        public Builder withRandomIV() {
            this.salt = null;
            return this;
        }

        public AesUtils build() throws NoSuchAlgorithmException, NoSuchPaddingException {
            return new AesUtils(key, salt);
        }
    }

    public static Builder withKey(final Key key) {
        return new Builder(key);
    }

    public AesUtils(final Key key, final String salt)
           throws NoSuchPaddingException, NoSuchAlgorithmException {

        cipher = Cipher.getInstance(KEY_ALGORITHM);
        this.key = key;
        this.salt = salt;
    }

    public synchronized String encrypt(final String plaintext) throws Exception {
        return encrypt(plaintext.getBytes());
    }

    public synchronized String encrypt(final byte[] plaintext) throws Exception {
        // A new random IV is made on each call, so encrypting the same text twice gives different
        // output.
        final byte[] iv = getRandomIV(cipher);
        cipher.init(Cipher.ENCRYPT_MODE, key, getIV(cipher, iv, salt));
        final byte[] ciphertext = cipher.doFinal(plaintext);

        // Both IV lengths equal the cipher block size, 16 for AES, so the buffer fits exactly. For
        // example, 5 plaintext bytes pad to 16 ciphertext bytes, giving a 32-byte payload and 44
        // Base64 characters.
        final byte[] payload = new byte[cipher.getIV().length + ciphertext.length];
        System.arraycopy(iv, 0, payload, 0, iv.length);
        System.arraycopy(ciphertext, 0, payload, iv.length, ciphertext.length);

        return Base64.encodeToString(payload, Base64.NO_WRAP);
    }

    public synchronized byte[] decrypt(String cipherText) throws Exception {

        final byte[] payload = Base64.decode(cipherText, Base64.NO_WRAP);
        // Splits off the first 16 bytes as the stored IV, mirroring encrypt's layout. A payload
        // shorter than 16 bytes makes the second copyOfRange throw.
        final byte[] iv = Arrays.copyOfRange(payload, 0, PADDING_IV_LENGTH);
        // The salt must be the same one used when encrypting; otherwise the derived IV differs and
        // the first decrypted block comes out different.
        final IvParameterSpec ivSpec = getIV(cipher, iv, salt);
        final byte[] ciphertext = Arrays.copyOfRange(payload, PADDING_IV_LENGTH, payload.length);

        cipher.init(Cipher.DECRYPT_MODE, key, ivSpec);

        return cipher.doFinal(ciphertext);
    }

    public String decryptAsString(String cipherText) throws Exception {
        return new String( decrypt(cipherText), "UTF-8" );
    }

    private static IvParameterSpec getIV(Cipher cipher, byte[] refIV, String salt) {
        if (salt == null) {
            return new IvParameterSpec(refIV);
        }
        else {
            return new IvParameterSpec(getProtectedIV(cipher, refIV, salt));
        }
    }

    /**
     * SHA1PRNG is requested by name, and getInstance throws NoSuchAlgorithmException if no
     * provider offers it; encrypt passes that on to its caller.
     */
    private static byte[] getRandomIV(Cipher cipher) throws NoSuchAlgorithmException {
        SecureRandom randomSecureRandom = SecureRandom.getInstance("SHA1PRNG");
        byte[] iv = new byte[cipher.getBlockSize()];
        randomSecureRandom.nextBytes(iv);

        return iv;
    }

    /**
     * Hashes IV||salt with SHA-256, then takes the first 16 bytes of the digest as the IV. The
     * digest is 32 bytes, so the copy never overruns. Returns null on any failure.
     */
    private static byte[] getProtectedIV(Cipher cipher, byte iniv[], String salt) {
        try {
            byte[] saltBytes = salt.getBytes();
            byte[] initvsalt = new byte[iniv.length + saltBytes.length];
            System.arraycopy(iniv, 0, initvsalt, 0, iniv.length);
            System.arraycopy(saltBytes, 0, initvsalt, iniv.length, saltBytes.length);

            MessageDigest digester = MessageDigest.getInstance("SHA-256");
            byte[] digestedMessage = digester.digest(initvsalt);

            byte[] iv = new byte[cipher.getBlockSize()];
            System.arraycopy(digestedMessage, 0, iv, 0, cipher.getBlockSize());

            return iv;
        }
        catch( Exception e )
        {
            e.printStackTrace();
            return null;
        }
    }

}
