package com.fentatia.paywall

/** Whether the device manufacturer ([android.os.Build.MANUFACTURER]) is Amazon. */
fun isAmazonDevice(manufacturer: String?): Boolean = manufacturer.equals("Amazon", ignoreCase = true)
