package com.fentatia.player

import io.reactivex.Observer
import java.util.logging.Level
import timber.log.Timber

/**
 * onNext, with optional logging.
 * To enable log: logLevel = Level.INFO
 *
 * @message message to display with the value
 * @t item to pass to subscriber.onNext
 * @level when item will be logged. Uses [ALL, SEVERE, WARNING, INFO, CONFIG, FINE, FINER, FINEST, OFF]. default INFO
 */
fun <T : Any> Observer<T>.onNextLogged(message: String, t: T, level: Level = Level.INFO) {
    // Higher levels are more severe. With logLevel = INFO (800), INFO and WARNING (900) items are
    // logged but FINE (500) items are not.
    if (logLevel.intValue() <= level.intValue()) {
        if (t == PlayerEvents.VOID) {
            Timber.tag(TAG).i("$message")
        } else {
            Timber.tag(TAG).i("$message $t")
        }
    }
    // The item is delivered whether or not it was logged.
    onNext(t)
}

/**
 * onNext, with optional logging.
 * use onNextLoggedFine when you want the debug statement to only be displayed with
 * [logLevel] = [Level.FINE]
 *
 * @message message to display with the value
 * @t item to pass to subscriber.onNext
 */
fun <T : Any> Observer<T>.onNextLoggedFine(message: String, t: T) {
    onNextLogged(message, t, Level.FINE)
}

@JvmName("onNextLoggedTo")
fun <T : Any> onNextLogged(observer: Observer<T>, message: String, t: T, level: Level = Level.INFO) =
    observer.onNextLogged(message, t, level)

@JvmName("onNextLoggedFineTo")
fun <T : Any> onNextLoggedFine(observer: Observer<T>, message: String, t: T) = observer.onNextLoggedFine(message, t)

/**
 * Logs the message if [logLevel] allows the given level.
 */
fun logi(message: String, level: Level = Level.INFO) {
    if (logLevel.intValue() <= level.intValue()) {
        Timber.tag(TAG).i(message)
    }
}

private const val TAG = "PlayerEvents"

/**
 * OFF has the highest value, so nothing is logged until this is lowered.
 */
var logLevel: Level = Level.OFF
