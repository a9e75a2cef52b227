/*
 * A singleton: main posts to the UI thread, and pendingRunnable is a shared slot that can be
 * replaced.
 */
package common

import android.os.Handler
import android.os.Looper

/**
 * Main-thread handler, and the one delayed runnable that is pending on it.
 */
object MainHandler {
    @JvmField
    val main = Handler(Looper.getMainLooper())

    @JvmField
    var pendingRunnable: Runnable? = null
}
