package com.solrotix.androidtv

import android.app.Activity
import android.app.Service
import android.content.Intent
import android.content.pm.PackageInfo
import android.os.Looper
import android.view.Choreographer
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import local.backend.BackendServer
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/**
 * The TV under Robolectric, as its remote drives it (used by [TvRemote] and the tests): it
 * launches the launcher activity of the application the manifest names, follows the activities
 * and services the app starts, presses keys, types into the focused field, and reads the screen:
 * the foreground activity, its fragments and the visible text of its views and Compose nodes
 * (`*` marks the focused one), and a shown web view's page.
 */
class Tv {
    private val app get() = RuntimeEnvironment.getApplication()
    private val stack = ArrayDeque<ActivityController<out Activity>>()
    /** The intent each activity was started with, as the app sent it (to return its result). */
    private val startedWith = HashMap<ActivityController<out Activity>, Intent>()

    /** The foreground activity: null while the home screen is up, and once the app has finished them all. */
    val activity: Activity? get() = stack.lastOrNull()?.get()?.takeUnless { atHome }

    /** True while the home screen is up (the app in the background). */
    var atHome = false
        private set

    /** The device's TV provider, which the home screen shows (there from the start). */
    lateinit var tvProvider: local.tvprovider.TvProviderStandIn
        private set

    /**
     * The Fire TV device: its maker is Amazon, an activity intent that nothing installed resolves
     * is refused (ActivityNotFoundException), its sign-on companion app is installed (at
     * [companionVersion]) and its app store, its TV provider is there, the manifest's content providers
     * are created; then the launcher activity starts (with [data]: a link that opens the app, as another app sends it).
     */
    fun start(companionVersion: Int = 5510, data: android.net.Uri? = null) {
        org.robolectric.shadows.ShadowBuild.setManufacturer("Amazon")
        shadowOf(app).checkActivities(true)
        @Suppress("DEPRECATION")
        shadowOf(app.packageManager).installPackage(
            PackageInfo().apply { packageName = "com.amazon.tv.ottssocompanionapp"; versionCode = companionVersion },
        )
        TvDevice.AppStore.install(app.packageManager)
        tvProvider = TvHomeScreen.installTvProvider()
        org.robolectric.shadows.ShadowServiceManager.addBinderService(android.content.Context.TV_INPUT_SERVICE, android.media.tv.ITvInputManager::class.java, TvDevice.TvInput())
        // the app came from the device's store (recorded by the app's id as published, which the store check reads)
        @Suppress("DEPRECATION") app.packageManager.setInstallerPackageName(com.solrotix.gtv.BuildConfig.APPLICATION_ID, "com.amazon.venezia")
        createManifestProviders()
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LEANBACK_LAUNCHER).setPackage(app.packageName)
        val info = app.packageManager.queryIntentActivities(launcher, 0).first().activityInfo
        launch(Intent(launcher).setClassName(app, info.name).setData(data))
        settle(Duration.ofMillis(500))
    }

    /** Runs one remote command; false when it is not one. */
    fun command(line: String): Boolean {
        val rest = line.substringAfter(' ', "")
        when (line.substringBefore(' ')) {
            "up" -> key(KeyEvent.KEYCODE_DPAD_UP)
            "down" -> key(KeyEvent.KEYCODE_DPAD_DOWN)
            "left" -> key(KeyEvent.KEYCODE_DPAD_LEFT)
            "right" -> key(KeyEvent.KEYCODE_DPAD_RIGHT)
            "center" -> key(KeyEvent.KEYCODE_DPAD_CENTER)
            "back" -> key(KeyEvent.KEYCODE_BACK)
            "longpress" -> longPress()
            "text" -> type(rest)
            "enter" -> imeAction()
            "wait" -> settle(Duration.ofMillis(((rest.toDoubleOrNull() ?: 1.0) * 1000).toLong()))
            "signin" -> signIn()
            "home" -> home()
            "boot" -> TvHomeScreen.boot(this)
            "jobs" -> TvHomeScreen.runJobs(this)
            "link" -> runCatching { app.startActivity(Intent.parseUri(rest, Intent.URI_INTENT_SCHEME).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)) }
                .onFailure { println("($it)") }
            "capabilities" -> TvHomeScreen.askCapabilities(this)
            "alexa" -> alexa(rest)
            else -> return false
        }
        settle(Duration.ofMillis(200))
        return true
    }

    /** Lets the app run until [done] holds for the screen text, or [seconds] pass; the screen text. */
    fun waitFor(seconds: Int = 20, done: (String) -> Boolean): String {
        var text = screen()
        var left = seconds * 10
        while (!done(text) && left-- > 0) {
            settle(Duration.ofMillis(100))
            text = screen()
        }
        return text
    }

    fun launch(intent: Intent) = launch(intent, intent)

    private fun launch(intent: Intent, sent: Intent) {
        val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        if (!atHome) stack.lastOrNull()?.pause()?.stop()
        atHome = false
        val controller = Robolectric.buildActivity(cls, intent)
        startedWith[controller] = sent
        stack.addLast(controller.setup())
    }

    private fun startService(intent: Intent) {
        val cls = Class.forName(intent.component!!.className).asSubclass(Service::class.java)
        Robolectric.buildService(cls, intent).create().startCommand(0, 1)
    }

    /**
     * Lets the main looper run for [time], a frame at a time as a device's does (real time passes
     * too, for the app's own threads).
     */
    fun settle(time: Duration) {
        val writes = Snapshot.registerGlobalWriteObserver { if (Looper.myLooper() == Looper.getMainLooper()) drawPass.post() }
        var left = time.toMillis()
        try {
            while (left > 0) {
                val step = minOf(left, 16L)
                Thread.sleep(step)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step))
                follow()
                layOutCompose()
                left -= step
            }
        } finally {
            writes.dispose()
        }
    }

    /**
     * [layOutCompose] at the end of a frame in which the app changed Compose state, where the device
     * draws: Robolectric runs an animation's frames back to back, and a list scrolling its focused
     * item into view reads that item's place after each frame (unplaced, it scrolls on and on).
     */
    private val drawPass = object : Runnable {
        var posted = false

        fun post() {
            if (posted) return
            posted = true
            Choreographer.getInstance().postCallback(Choreographer.CALLBACK_TRAVERSAL, this, null)
        }

        override fun run() {
            posted = false
            layOutCompose()
        }
    }

    /**
     * The device's draw pass: Compose measures and places content whose layout changed inside
     * the window (a new navigation destination, rows that arrive) when the view draws, and
     * Robolectric draws nothing, so the pending layout is done here.
     */
    @OptIn(ExperimentalComposeUiApi::class)
    private fun layOutCompose() {
        val activity = activity ?: return
        composeRoots(activity.window.decorView).forEach { if (it.hasPendingMeasureOrLayout) it.measureAndLayoutForTest() }
    }

    /** Starts what the app asked to start, and drops finished activities. */
    private fun follow() {
        val shadowApp = shadowOf(app)
        // Robolectric hands back the latest start first: launch them in the order they were started
        val started = generateSequence { shadowApp.nextStartedActivity }.toList().asReversed()
        for (next in started) {
            val resolved = next.component ?: next.resolveActivity(app.packageManager)
            // the app's activities, and the device's app store
            if (resolved == null || resolved.packageName != app.packageName && resolved != TvDevice.AppStore.COMPONENT) {
                println("(outside the app: $next)")
                continue
            }
            launch(Intent(next).setComponent(resolved), next)
        }
        while (true) {
            val next = shadowApp.nextStartedService ?: break
            val resolved = next.component ?: continue
            runCatching { startService(Intent(next).setComponent(resolved)) }
                .onFailure { println("(service ${resolved.className} failed: $it)") }
        }
        while (stack.isNotEmpty() && stack.last().get().isFinishing) {
            val done = stack.removeLast()
            val finished = shadowOf(done.get())
            done.pause().stop().destroy()
            val sent = startedWith.remove(done)
            stack.lastOrNull()?.let { previous ->
                // an activity started for a result hands it back (no-op for one started plainly)
                if (sent != null) runCatching { shadowOf(previous.get()).receiveResult(sent, finished.resultCode, finished.resultIntent) }
                previous.restart().resume()
            }
        }
    }

    fun key(code: Int) {
        val activity = activity ?: return
        val handled = activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, code))
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, code))
        if (!handled) moveFocus(activity, code)
    }

    /** What the view root does with an arrow key no view took: focus goes to the next view that way. */
    private fun moveFocus(activity: Activity, code: Int) {
        val direction = when (code) {
            KeyEvent.KEYCODE_DPAD_UP -> View.FOCUS_UP
            KeyEvent.KEYCODE_DPAD_DOWN -> View.FOCUS_DOWN
            KeyEvent.KEYCODE_DPAD_LEFT -> View.FOCUS_LEFT
            KeyEvent.KEYCODE_DPAD_RIGHT -> View.FOCUS_RIGHT
            else -> return
        }
        activity.window.decorView.findFocus()?.focusSearch(direction)?.requestFocus(direction)
    }

    private fun type(words: String) {
        val activity = activity ?: return
        ((activity.currentFocus ?: activity.window.decorView.findFocus()) as? EditText)?.let { it.append(words); return }
        composeRoots(activity.window.decorView).forEach { root ->
            nodes(root.semanticsOwner.unmergedRootSemanticsNode).firstOrNull {
                it.config.getOrNull(SemanticsProperties.Focused) == true &&
                    it.config.getOrNull(SemanticsActions.SetText) != null
            }?.let { it.config[SemanticsActions.SetText].action?.invoke(AnnotatedString(words)); return }
        }
        println("(no focused text field)")
    }

    /** The on-screen keyboard's action key (Search, Go, Done) for the focused text field. */
    private fun imeAction() {
        val activity = activity ?: return
        (activity.currentFocus as? EditText)?.let { it.onEditorAction(it.imeOptions and EditorInfo.IME_MASK_ACTION); return }
        composeRoots(activity.window.decorView).forEach { root ->
            nodes(root.semanticsOwner.unmergedRootSemanticsNode).firstOrNull {
                it.config.getOrNull(SemanticsProperties.Focused) == true &&
                    it.config.getOrNull(SemanticsActions.OnImeAction) != null
            }?.let { it.config[SemanticsActions.OnImeAction].action?.invoke(); return }
        }
        println("(no focused text field)")
    }

    /** The person on another device who enters the code the screen shows: the sign-in stand-in completes it. */
    private fun signIn() {
        val url = System.getProperty("stub.signin.url")
        if (url == null) {
            println("(no sign-in stand-in is running)")
            return
        }
        runCatching { java.net.URL(url).openConnection().apply { doOutput = true; getOutputStream().close() }.getInputStream().close() }
            .onFailure { println("(sign-in stand-in: $it)") }
    }

    /**
     * The device's messaging service (ADM) delivers an Alexa directive, [message] (JSON: `action`,
     * `value`, `deepLink`), to the app's ADM receiver with the digest it attaches.
     */
    private fun alexa(message: String) {
        val md5 = java.security.MessageDigest.getInstance("MD5").digest(message.toByteArray()).joinToString("") { "%02x".format(it) }
        app.sendBroadcast(Intent("com.amazon.device.messaging.intent.RECEIVE").setPackage(app.packageName).putExtra("message", message)
            .putExtra("adm_message_md5", android.util.Base64.encodeToString(md5.toByteArray(), android.util.Base64.DEFAULT)))
    }

    /** What the screen shows: the foreground activity, its fragments and the visible text (or the home screen). */
    fun screen(): String = if (atHome) TvHomeScreen.screen(tvProvider) else buildString {
        val activity = activity ?: run { appendLine("(no activity)"); return@buildString }
        appendLine("activity: ${activity.javaClass.name}")
        if (activity is FragmentActivity) {
            fragments(activity.supportFragmentManager.fragments, "  ")
        }
        views(activity.window.decorView, activity.currentFocus)
    }

    private fun StringBuilder.fragments(list: List<Fragment>, indent: String) {
        for (f in list) {
            appendLine("${indent}fragment: ${f.javaClass.name}${if (f.isVisible) "" else " (hidden)"}")
            if (f.isAdded) fragments(f.childFragmentManager.fragments, "$indent  ")
        }
    }

    private fun StringBuilder.views(view: View, focused: View?, inFocused: Boolean = false) {
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) {
            appendLine("${if (inFocused || view === focused || view.isFocused) "* " else "  "}${view.text}")
        } else if (view is android.webkit.WebView && view.url != null) {
            appendLine("${if (view.isFocused) "* " else "  "}[web page ${view.url}]")
        } else if (view.isFocused && (view !is ViewGroup || view is android.widget.AdapterView<*>)) {
            // a focused list or grid holds the focus itself: name its selected item
            val item = (view as? android.widget.AdapterView<*>)?.let { " item ${it.selectedItemPosition}" }.orEmpty()
            appendLine("* [${view.javaClass.simpleName}$item]")
        }
        if (view is ViewRootForTest) {
            nodes(view.semanticsOwner.unmergedRootSemanticsNode).forEach { node ->
                val text = node.config.getOrNull(SemanticsProperties.EditableText)?.text
                    ?: node.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") { it.text }
                    ?: node.config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString(" ")
                val mark = if (node.config.getOrNull(SemanticsProperties.Focused) == true) "* " else "  "
                if (!text.isNullOrBlank()) appendLine("$mark$text")
                else if (mark == "* ") appendLine("* [focused]")
            }
        }
        // a focused item that is a group (a list row, a guided action) marks the texts it holds
        val marks = inFocused || (view.isFocused && view is ViewGroup && view !is android.widget.AdapterView<*> &&
            view !is androidx.recyclerview.widget.RecyclerView && view.parent is androidx.recyclerview.widget.RecyclerView)
        if (view is ViewGroup) for (i in 0 until view.childCount) views(view.getChildAt(i), focused, marks)
    }

    private fun composeRoots(view: View): List<ViewRootForTest> = when {
        view is ViewRootForTest -> listOf(view)
        view is ViewGroup -> (0 until view.childCount).flatMap { composeRoots(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }

    /** The remote's Home key: the home screen comes up, the app's activity stops and the app goes to the background. */
    fun home() {
        if (!atHome) stack.lastOrNull()?.pause()?.stop()
        atHome = true
        settle(Duration.ofSeconds(1))
    }

    /**
     * What Android does when the app's process starts and Robolectric does not: the content
     * providers the manifest declares are created (androidx.startup's starts the process lifecycle
     * that tells the application it comes to the foreground or goes to the background).
     */
    private fun createManifestProviders() {
        @Suppress("DEPRECATION")
        app.packageManager.getPackageInfo(app.packageName, android.content.pm.PackageManager.GET_PROVIDERS).providers
            ?.forEach { app.contentResolver.acquireContentProviderClient(it.authority)?.close() }
    }

    companion object {
        private var backend: BackendServer? = null

        /** Starts the back ends' stand-in before the application boots; `signin` posts to it. */
        @JvmStatic
        fun startBackend() {
            if (backend != null) return
            val server = try {
                BackendServer.start()
            } catch (e: java.io.IOException) {
                println("(stand-in back end not started: $e)")
                return
            }
            backend = server
            System.setProperty("stub.signin.url", server.signInUrl())
            // the push socket is secure (wss) and its certificate is made at start
            System.setProperty("javax.net.ssl.trustStore", server.trustStore().toString())
            System.setProperty("javax.net.ssl.trustStorePassword", server.trustStorePassword())
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")
            println("(stand-in back end at ${server.baseUrl()})")
        }

        /**
         * As [startBackend], over a copy of the stand-in data that [edit] changes first (a test's
         * own answers; stubs/data stays as it is, and the copy may change while the server runs).
         */
        @JvmStatic
        fun startBackend(edit: (java.nio.file.Path) -> Unit) {
            stopBackend()
            val data = java.nio.file.Paths.get(System.getProperty("stub.data.dir", "stubs/data"))
            val copy = java.nio.file.Files.createTempDirectory("stub-data")
            java.nio.file.Files.walk(data).use { paths ->
                paths.forEach {
                    val to = copy.resolve(data.relativize(it).toString())
                    if (java.nio.file.Files.isDirectory(it)) java.nio.file.Files.createDirectories(to) else java.nio.file.Files.copy(it, to)
                }
            }
            edit(copy)
            System.setProperty("stub.data.dir", copy.toString())
            try {
                startBackend()
            } finally {
                if (data.toString() == "stubs/data") System.clearProperty("stub.data.dir") else System.setProperty("stub.data.dir", data.toString())
            }
        }

        /** Changes the JSON document at [file] (a copy's, in [startBackend]'s edit). */
        @JvmStatic
        fun editJson(file: java.nio.file.Path, edit: (com.google.gson.JsonObject) -> Unit) {
            val json = com.google.gson.JsonParser.parseString(String(java.nio.file.Files.readAllBytes(file))).asJsonObject
            edit(json)
            java.nio.file.Files.write(file, com.google.gson.GsonBuilder().disableHtmlEscaping().create().toJson(json).toByteArray())
        }

        @JvmStatic
        fun stopBackend() {
            backend?.stop()
            backend = null
        }
    }

    /**
     * The remote's key held down ([code], centre by default), as Android sends it: the key-down,
     * its repeat with the long-press flag once the long-press time has passed, then the key-up.
     */
    fun longPress(code: Int = KeyEvent.KEYCODE_DPAD_CENTER) {
        val activity = activity ?: return
        val now = android.os.SystemClock.uptimeMillis()
        val down = KeyEvent(now, now, KeyEvent.ACTION_DOWN, code, 0)
        activity.dispatchKeyEvent(down)
        settle(Duration.ofMillis(android.view.ViewConfiguration.getLongPressTimeout().toLong()))
        activity.dispatchKeyEvent(KeyEvent.changeTimeRepeat(down, android.os.SystemClock.uptimeMillis(), 1, KeyEvent.FLAG_LONG_PRESS))
        settle(Duration.ofMillis(200))
        activity.dispatchKeyEvent(KeyEvent.changeAction(down, KeyEvent.ACTION_UP))
    }
}
