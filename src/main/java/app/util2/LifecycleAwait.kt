/*
 * Suspends until a Lifecycle reaches STARTED, returning at once if it is already there. The
 * observer it adds is removed whether the wait resumes or is cancelled.
 */
package app.util2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleObserver
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

object LifecycleAwait {
    suspend fun awaitState(lifecycle: Lifecycle) {
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) return
        var observer: LifecycleObserver? = null
        try {
            suspendCancellableCoroutine<Unit> { cont ->
                observer = LifecycleEventObserver { _, event -> if (event == Lifecycle.Event.ON_START) cont.resume(Unit) }
                lifecycle.addObserver(observer!!)
            }
        } finally {
            // Runs after a resume or a cancellation, so the observer does not stay registered.
            observer?.run { lifecycle.removeObserver(this) }
        }
    }
}
