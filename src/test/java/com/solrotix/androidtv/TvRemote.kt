package com.solrotix.androidtv

import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The start command's host (not a test; `start.sh` runs it through JUnitCore): Robolectric boots
 * the application that the manifest names, launches the launcher activity and plays the TV's
 * remote from standard input, one command a line:
 * `up`, `down`, `left`, `right`, `center`, `back`, `text <words>`, `enter`, `wait <seconds>`, `signin`.
 * `alexa <message>`: the device's messaging service (ADM) delivers an Alexa directive, the JSON the
 * app reads (for example `alexa {"action":"pause"}`), to the app.
 * After each it prints the foreground activity, its fragments and the visible text of its views
 * and Compose nodes (`*` marks the focused one), and a shown web view's page. It ends at end of input.
 * Before the application boots it starts the stand-in back end ([local.backend.BackendServer], on
 * loopback), which the app's configuration URL names, and trusts the certificate of its push socket.
 */
@RunWith(RobolectricTestRunner::class)
class TvRemote {
    @Test
    fun run() {
        val tv = Tv()
        tv.start()
        print("=== start\n${tv.screen()}")
        val input = System.`in`.bufferedReader()
        while (true) {
            val line = input.readLine()?.trim() ?: break
            if (line.isEmpty()) continue
            if (!tv.command(line)) println("? unknown command: $line")
            print("=== $line\n${tv.screen()}")
            if (tv.activity == null) break
        }
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() = Tv.startBackend()

        @JvmStatic
        @AfterClass
        fun stopBackend() = Tv.stopBackend()
    }
}
