package com.solrotix.logging

import java.io.PrintStream
import java.io.PrintWriter
import java.io.StringWriter
import java.net.UnknownHostException

/**
 * Prints the message to System.err for the ERROR level and to System.out
 * otherwise, followed by the stack trace of [thr] if one is given.
 */
@JvmOverloads
fun println(level: LogLevel, tag: String, message: String?, thr: Throwable? = null) {
    // ERROR goes to System.err; every other level, including WTF, goes to System.out.
    val stream = if (level is LogLevel.ERROR) System.err else System.out
    // The format is "LEVEL: tag: message", and a null message prints as "null".
    printWithStream(stream, "${level.name}: $tag: $message")
    thr?.run {
        val stream = if (level is LogLevel.ERROR) System.err else System.out
        printWithStream(stream, getStackTraceString(this))
    }
}

private fun getStackTraceString(tr: Throwable?): String {
    if (tr == null) {
        return ""
    }

    // No stack trace is printed when an UnknownHostException is in the cause chain.
    var t = tr
    while (t != null) {
        if (t is UnknownHostException) {
            return ""
        }
        t = t.cause
    }
    val sw = StringWriter()
    val pw = PrintWriter(sw)
    // Flush before reading so the whole trace is in the buffer.
    tr.printStackTrace(pw)
    pw.flush()
    return sw.toString()
}

private fun printWithStream(stream: PrintStream, x: String) {
    stream.println(x)
}
