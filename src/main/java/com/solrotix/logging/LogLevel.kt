/*
 * Defines a closed set of log levels, each carrying its printed name for output prefixes.
 */
package com.solrotix.logging

sealed class LogLevel(val name: String) {
    object ERROR : LogLevel("ERROR")
    object WARN : LogLevel("WARN")
    object INFO : LogLevel("INFO")
    object DEBUG : LogLevel("DEBUG")
    object VERBOSE : LogLevel("VERBOSE")
    object WTF : LogLevel("WTF")
}
