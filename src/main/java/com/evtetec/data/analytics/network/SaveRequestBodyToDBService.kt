/*
 * An IntentService that writes one event, passed as a serializable extra with a privacy flag,
 * through VisionDatabaseHelper.close on its worker thread. A 10-second watchdog started in
 * onCreate drops the database if it fires first. An exception during the write also drops it, and
 * the watchdog is cancelled in finally.
 */
package com.evtetec.data.analytics.network

import android.app.IntentService
import android.content.Intent
import com.evtetec.data.analytics.util.VisionDatabaseHelper
import java.util.Timer
import java.util.TimerTask

internal class SaveRequestBodyToDBService : IntentService(SaveRequestBodyToDBService::class.java.simpleName) {
    companion object {
        const val SAVE_DATA_DB_INTENT_REQUEST = "SAVE_DATA_DB_REQUEST"
        const val PRIVACY_INTENT_REQUEST = "PRIVACY"
    }

    private val DB_TASK_TIMEOUT = 10 * 1000L // 10 secs
    private lateinit var timer: Timer
    private lateinit var timerTask: TimerTask
    private lateinit var dbHelper: VisionDatabaseHelper

    override fun onCreate() {
        super.onCreate()
        // The watchdog starts before dbHelper is assigned; its task reads dbHelper only when it
        // fires.
        startTimer()
        dbHelper = VisionDatabaseHelper.getInstance(applicationContext)
    }

    override fun onHandleIntent(intent: Intent?) {
        // A null intent or a missing extra makes these casts throw before the try, so that path
        // skips the finally that cancels the watchdog.
        val event = intent?.getSerializableExtra(SAVE_DATA_DB_INTENT_REQUEST) as Any
        val isPrivacy = intent?.getSerializableExtra(PRIVACY_INTENT_REQUEST) as Boolean
        try {
            VisionDatabaseHelper.close(applicationContext, event, isPrivacy)
        } catch (e: Exception) {
            dbHelper.dropDatabase()
        } finally {
            stopTimer()
        }
    }

    // Drops the database if saving has not finished within the timeout.
    private fun startTimer() {
        timer = Timer()
        timerTask = object : TimerTask() {
            override fun run() {
                dbHelper.dropDatabase()
            }
        }
        timer.schedule(timerTask, DB_TASK_TIMEOUT)
    }

    private fun stopTimer() {
        timer.cancel()
    }
}
