package com.evtetec.wizard.model.module

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.TimeZone

/**
 * Whether the module is still visible, i.e. its visibility's hideAfter timestamp has not passed yet.
 */
internal val WizardModule.isVisible: Boolean
    get() {
        val hideAfterStr = visibility?.hideAfter ?: return true
        val calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        return try {
            // Expects text ending in a literal Z, read as UTC.
            val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'").apply {
                timeZone = calendar.timeZone
            }
            val hideAfter: Long = dateFormat.parse(hideAfterStr)?.time ?: 0
            // A parsed time of exactly 0 counts as no limit. Unparseable text also keeps the
            // module visible.
            hideAfter == 0L || hideAfter > System.currentTimeMillis()
        } catch (_: IllegalArgumentException) {
            true
        } catch (_: ParseException) {
            true
        }
    }
