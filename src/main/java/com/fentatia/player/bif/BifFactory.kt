package com.fentatia.player.bif

import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import timber.log.Timber

/**
 * One thumbnail of a BIF file: the JPEG bytes shown from [timeMs] (content time).
 */
class BifFrame(val timeMs: Long, val image: ByteArray)

/**
 * Reads BIF (base index frames) files: a 64-byte header (magic, version, image count, time
 * multiplier), then an index of (timestamp, offset) pairs closed by a 0xFFFFFFFF timestamp, then
 * the JPEG images. All numbers are 32-bit little-endian.
 */
class BifFactory {

    /**
     * Returns the thumbnails of [file], timed from [startTimeMs] and kept only while before
     * [endTimeMs]. A missing or malformed file gives an empty list.
     */
    fun readBif(file: File, startTimeMs: Long, endTimeMs: Long): List<BifFrame> {
        if (!file.isFile) {
            Timber.w("bif file missing: %s", file)
            return emptyList()
        }
        return try {
            RandomAccessFile(file, "r").use { read(it, startTimeMs, endTimeMs) }
        } catch (e: IOException) {
            Timber.e(e, "unreadable bif file %s", file)
            emptyList()
        }
    }

    private fun read(input: RandomAccessFile, startTimeMs: Long, endTimeMs: Long): List<BifFrame> {
        val magic = ByteArray(MAGIC.size)
        input.readFully(magic)
        if (!magic.contentEquals(MAGIC)) {
            throw IOException("not a bif file")
        }
        input.readIntLe() // version
        val count = input.readIntLe()
        if (count < 0 || HEADER_SIZE + (count + 1L) * 8 > input.length()) {
            throw IOException("bad bif image count")
        }
        val multiplier = input.readIntLe().let { if (it == 0) DEFAULT_MULTIPLIER_MS else it }
        input.seek(HEADER_SIZE.toLong())

        val timestamps = LongArray(count)
        val offsets = LongArray(count + 1)
        for (i in 0 until count) {
            timestamps[i] = input.readIntLe().toLong() and 0xFFFFFFFFL
            offsets[i] = input.readIntLe().toLong() and 0xFFFFFFFFL
        }
        // The closing entry (timestamp 0xFFFFFFFF) gives the end of the last image.
        input.readIntLe()
        offsets[count] = input.readIntLe().toLong() and 0xFFFFFFFFL

        val frames = ArrayList<BifFrame>(count)
        for (i in 0 until count) {
            val timeMs = startTimeMs + timestamps[i] * multiplier
            if (timeMs >= endTimeMs) break
            val size = (offsets[i + 1] - offsets[i]).toInt()
            if (size <= 0) continue
            val image = ByteArray(size)
            input.seek(offsets[i])
            input.readFully(image)
            frames += BifFrame(timeMs, image)
        }
        return frames
    }

    private fun RandomAccessFile.readIntLe(): Int {
        val b0 = read()
        val b1 = read()
        val b2 = read()
        val b3 = read()
        if (b3 < 0) throw IOException("bif file ends early")
        return b0 or (b1 shl 8) or (b2 shl 16) or (b3 shl 24)
    }

    private companion object {
        val MAGIC = byteArrayOf(0x89.toByte(), 0x42, 0x49, 0x46, 0x0d, 0x0a, 0x1a, 0x0a)
        const val HEADER_SIZE = 64
        const val DEFAULT_MULTIPLIER_MS = 1000
    }
}
