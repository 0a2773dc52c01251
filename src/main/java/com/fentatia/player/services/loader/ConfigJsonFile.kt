/*
 * Persists the rule list as a JSON array under a ruleStore folder in app-private storage and reads
 * it back with Moshi, falling back to a raw resource when that read fails. Override rules come
 * instead from a content provider, which is read only when the helper app passes its signing
 * check.
 */
package com.fentatia.player.services.loader

import android.content.Context
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import okio.BufferedSource
import okio.buffer
import okio.sink
import okio.source
import timber.log.Timber
import java.io.File
import java.io.IOException
import java.lang.reflect.ParameterizedType

internal class ConfigJsonFile(
    private val context: Context,
    private val moshi: Moshi = Moshi.Builder().build(),
    private val rulesAdapter: JsonAdapter<List<Map<String, Any>>> =
        moshi.adapter<List<Map<String, Any>>>(
            Types.newParameterizedType(List::class.java, Map::class.java)
        ),
    private val jarvisRulesAdapter: JsonAdapter<Map<String, Any>> =
        moshi.adapter<Map<String, Any>>(mapType)
) {

    internal fun writeJson(content: List<Map<String, Any>>, fileName: String) {
        // Writes go to a sibling temp file, for example btmpconfig.json.tmp, which is renamed over
        // the real file only after serialization finishes, so a failed write leaves the stored
        // rules intact.
        val tempFile = makeOrOpenFile("$fileName.tmp")

        try {
            tempFile.sink().buffer().use { bufferedSink ->
                rulesAdapter.toJson(bufferedSink, content)
            }

            tempFile.renameTo(makeOrOpenFile(fileName))
        } catch (exception: Exception) {
            // The partial temp file is removed when the VM exits, and the error still reaches the
            // caller.
            tempFile.deleteOnExit()
            throw exception
        }
    }

    internal fun readJson(fallbackRules: Int, fileName: String): List<Map<String, Any>>? {
        return try {
            getBufferedSource(fileName).use {
                // Any exception from opening, from parsing, or from a null result hitting !!
                // switches to the bundled fallback.
                rulesAdapter.fromJson(it)!!
            }
        } catch (e: Exception) {
            handleBufferedSourceException("Failed to parse from $fileName, using fallback res", fallbackRules)
        }
    }

    /**
     * With a null resource id the result is null, and a parse failure of the fallback itself is
     * not caught here.
     */
    private fun handleBufferedSourceException(
        message: String,
        fallbackResources: Int?
    ): List<Map<String, Any>>? =
        Timber.d(message)
            .run { fallbackSource(fallbackResources)?.buffer() }
            ?.use { rulesAdapter.fromJson(it)!! }

    @Throws(IOException::class)
    internal fun readOverrideJson(): List<Map<String, Any>> {
        // The override object is tagged with matcher set to base and wrapped as a one-element
        // list, and a null parse result gives an empty list.
        return configSource("btmp-rules")
            .use(jarvisRulesAdapter::fromJson)
            ?.toMutableMap()
            ?.apply { this["matcher"] = "base" }
            ?.let { listOf(it) }
            ?: emptyList()
    }

    @Suppress("TooGenericExceptionCaught")
    fun configSource(id: String): BufferedSource? {
        // Any exception, including a NoSuchAlgorithmException from the signing check, yields null.
        return try {
            // Reads the provider only if the helper package is installed and signed with the
            // expected key.
            if (!HelperAppSignatureCheck.isInstalled(context, "com.example.configapp.jarvis")) {
                return null
            }
            val uriRules = ConfigLoader.CONTENT_URI
                .buildUpon()
                .appendPath(id)
                .build()

            val afd = context.contentResolver.openAssetFileDescriptor(uriRules, "r")
            afd?.createInputStream()?.source()?.buffer()
        } catch (e: Exception) {
            // Config could not be read from the content provider.
            null
        }
    }

    internal fun makeOrOpenFile(filePath: String): File {
        return File(context.filesDir, "ruleStore" + File.separator + filePath)
            .also {
                if (!it.parentFile.exists()) {
                    it.parentFile.mkdirs()
                }
            }
    }

    private fun getBufferedSource(filePath: String): BufferedSource? {
        val source =
            makeOrOpenFile(filePath).takeIf(File::isFile) ?: return null
        return source.source().buffer()
    }

    internal fun fallbackSource(resourceId: Int? = null) =
        resourceId?.let { context.resources.openRawResource(it).source() }
}

/**
 * Runtime type for Map<String, Any>, used to read one JSON object.
 */
private val mapType: ParameterizedType = Types.newParameterizedType(
    Map::class.java,
    String::class.java,
    Any::class.java
)
