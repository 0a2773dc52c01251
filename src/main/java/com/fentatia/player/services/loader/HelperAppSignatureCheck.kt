/*
 * Decides whether a package is installed and signed by the expected certificate. It hashes each
 * signer with SHA-256 and compares the Base64 text to a fixed value. ConfigJsonFile calls it
 * before reading the override provider.
 */
package com.fentatia.player.services.loader

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.os.Build
import android.util.Base64
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

/*
 * We can verify the other app is something we trust by checking it's signing key
 * */
internal object HelperAppSignatureCheck {

    @SuppressLint("PackageManagerGetSignatures")
    @Throws(NoSuchAlgorithmException::class)
    fun isInstalled(context: Context, packageName: String): Boolean {
        return try {
            @Suppress("Deprecation")
            // Suppression reason - This class requires fetching the publicKey of a signed package which has different
            // implementations based on api levels
            when {
                // From API 28 the signers come from signingInfo, and on earlier versions from the
                // deprecated signatures array. Each listed signer is checked in turn.
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.P -> {
                    context.packageManager
                            .getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES)
                            .signingInfo
                            .apkContentsSigners
                            .forEach { signature -> requireSignatureMatch(packageName, signature) }
                }
                else -> {
                    context.packageManager
                            .getPackageInfo(packageName, PackageManager.GET_SIGNATURES)
                            .signatures
                            .forEach { signing -> requireSignatureMatch(packageName, signing) }
                }
            }
            // Reaching here means no signer failed. A missing package and a mismatch, which
            // require reports as IllegalArgumentException, both give false, while
            // NoSuchAlgorithmException propagates.
            true
        } catch (exception: PackageManager.NameNotFoundException) {
            false
        } catch (exception: IllegalArgumentException) {
            false
        }
    }

    @Throws(NoSuchAlgorithmException::class)
    private fun requireSignatureMatch(packageName: String, signing: Signature) {
        val digest = MessageDigest.getInstance("SHA256").apply {
            update(signing.toByteArray())
        }

        // Base64.DEFAULT ends its output with a line break, so the text is trimmed before it is
        // compared with the stored hash.
        val signatureSHA256 = Base64.encode(digest.digest(), Base64.DEFAULT)
                .toString(Charsets.UTF_8)
                .trim()

        require(signatureSHA256 == CONFIG_APP_SIGNING_HASH) { "Public Key Mismatch for $packageName" }
    }

    /**
     * Base64 encoded SHA-256 of the helper app's signing certificate
     */
    private const val CONFIG_APP_SIGNING_HASH = "cdzThtdQwkoOZMG390O1vHmQA9Bo7LF18wyXw4TjzC8="
}
