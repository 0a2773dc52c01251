/*
 * Groups general extensions: deciding whether list rows need a reset, rendering a Drawable to a
 * Bitmap, small disposable and string helpers, and SHA-256 hex hashing. From Java these are called
 * as static methods of AppUtils.
 */
@file:JvmName("AppUtils")

package com.solrotix.core.extensions

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import io.reactivex.disposables.CompositeDisposable
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.text.Normalizer

/**
 * Returns true when the receiver is empty, when the sizes differ, or when any same-index pair
 * fails comparator; the comparator's first argument comes from newListRows. Example: old [a, b]
 * and new [a, c] with equality give true, and two empty lists also give true.
 */
fun <T> List<T>.requiresRowsReset(
    newListRows: List<T>,
    comparator: (firstList: T, secondList: T) -> Boolean
): Boolean {
    return if (this.isEmpty() || size != newListRows.size) {
        true
    } else {
        newListRows.zip(this) { new, old ->
            comparator(new, old)
        }.any { !it }
    }
}

/**
 * A BitmapDrawable with a non-null bitmap returns that bitmap object itself. Otherwise the
 * drawable is drawn onto a new ARGB_8888 bitmap of its intrinsic size, or 1x1 when either
 * dimension is zero or negative. setBounds changes the drawable's bounds as a side effect.
 */
fun Drawable.convertToBitmap(): Bitmap {
    val bitmap = when {
        this.intrinsicWidth <= 0 || this.intrinsicHeight <= 0 -> {
            Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
        }
        else -> {
            Bitmap.createBitmap(
                this.intrinsicWidth,
                this.intrinsicHeight,
                Bitmap.Config.ARGB_8888
            )
        }
    }

    if (this is BitmapDrawable) {
        this.bitmap?.let { return it }
    }

    val canvas = Canvas(bitmap)
    this.setBounds(0, 0, canvas.width, canvas.height)
    this.draw(canvas)
    return bitmap
}

fun CompositeDisposable.isEmpty() = this.size() == 0

fun String.equalsIgnoreCase(other: String?) = this.equals(other, ignoreCase = true)

@Throws(NoSuchAlgorithmException::class)
fun String.sha256(): String {
    val digest = MessageDigest.getInstance("SHA-256")
    val hash = digest.digest(this.toByteArray())
    // Each byte becomes two lowercase hex digits, so the result is always 64 characters long.
    return hash.fold("") { hex, byte -> hex + "%02x".format(byte) }
}

/**
 * Keeps only digits, including non-ASCII Unicode digits, and dots, in their original order. For
 * example, "v1.2-b3" becomes "1.23".
 */
fun String.digitsAndDots(): String {
    try {
        val digitBuilder = StringBuilder()
        for (element in this) {
            if (Character.isDigit(element) || element == '.') {
                digitBuilder.append(element)
            } else {
                continue
            }
        }
        return digitBuilder.toString()
    } finally {
    }
}

/**
 * Appends appendMe and then separator only when appendMe is non-null and non-empty, and returns
 * the same builder for chaining.
 */
fun StringBuilder.appendNotEmpty(appendMe: String?, separator: String = ""): StringBuilder {
    if (!appendMe.isNullOrEmpty()) {
        this.append(appendMe)
        this.append(separator)
    }
    return this
}

/**
 * Strips combining diacritical marks after NFD normalization; returns the original string on failure.
 */
fun String.unaccented(): String =
    try {
        "\\p{InCombiningDiacriticalMarks}+".toRegex().replace(
            Normalizer
                .normalize(this, Normalizer.Form.NFD), ""
        )
    } catch (e: java.lang.Exception) {
        this
    }
