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
 * `up`, `down`, `left`, `right`, `center`, `back`, `text <words>`, `enter`, `wait <seconds>`, `signin`,
 * and what the device does around the app ([TvHomeScreen]):
 * - `home`: the Home key: the app goes to the background and the home screen shows the TV provider's
 *   channels with their programs and the Watch Next row, as the app wrote them (each program's link);
 * - `boot`: the device restarts: the app's process starts again with what it stored, and the
 *   system sends `BOOT_COMPLETED` to the app's receivers;
 * - `jobs`: JobScheduler runs the app's pending jobs now, as when they come due, and names each;
 * - `link <uri>`: another app (or a home-screen program) opens the link: a VIEW intent, resolved
 *   against the app's manifest;
 * - `capabilities`: the Fire TV launcher asks the app for its capabilities; prints the answer the
 *   app sends the launcher (its sign-in or play intent);
 * - `alexa <message>`: the device's messaging service (ADM) delivers an Alexa directive, the JSON the
 *   app reads (for example `alexa {"action":"pause"}`), to the app.
 * After each it prints the foreground activity, its fragments and the visible text of its views
 * and Compose nodes (`*` marks the focused one), and a shown web view's page (or the home screen).
 * It ends at end of input.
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
            if (tv.activity == null && !tv.atHome) break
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
