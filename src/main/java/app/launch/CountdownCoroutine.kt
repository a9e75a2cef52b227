/*
 * Suspends one second, then lowers countdown by one, but only if it was above zero.
 */
package app.launch

import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.delay

class CountdownCoroutine(private val countdown: MutableIntState) {
    suspend operator fun invoke() {
        if (countdown.intValue > 0) {
            delay(1000)
            countdown.intValue -= 1
        }
    }
}
