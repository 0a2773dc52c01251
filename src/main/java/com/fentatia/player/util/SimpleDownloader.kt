/*
 * Copies everything from a URL into a file in the cache directory and emits that file through an
 * RxJava Single. Errors from opening or copying reach the subscriber as Single errors.
 */
package com.fentatia.player.util

import io.reactivex.Single
import java.io.File
import java.net.URL
import org.apache.commons.io.IOUtils

class SimpleDownloader(val cacheDirectory: File) {

    fun downloadToFile(url: URL): Single<File> {
        // Nothing is fetched until subscription, and each subscription downloads again and
        // overwrites the same file.
        val fetchObservable = Single.fromCallable {
            url.openStream().buffered().use { inputStream ->
                // cached file is named after the URL's hash code
                val cacheFile = File(cacheDirectory, url.hashCode().toString())
                cacheFile.outputStream().use { fileOutputStream ->
                    IOUtils.copy(inputStream, fileOutputStream)

                    fileOutputStream.flush()
                }
                cacheFile
            }
        }

        return fetchObservable
    }
}
