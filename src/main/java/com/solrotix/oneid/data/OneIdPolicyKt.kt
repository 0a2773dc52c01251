package com.solrotix.oneid.data

/**
 * Null or an unrecognised type gives null, never an exception.
 */
fun getPolicy(type: String?) = OneIdPolicy.values().find { it.value == type }
