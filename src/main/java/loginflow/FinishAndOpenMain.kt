/*
 * SMS-code screen callback: kind 0 only closes the screen, and any other kind opens main and
 * signals it over the event bus.
 */
package loginflow

import app.event.ToMainEvent
import android.content.Intent
import com.dalnora.lib_main.MainActivity
import com.dalnora.lib_main.login.MessageCodeActivity
import com.jeremyliao.liveeventbus.LiveEventBus

class FinishAndOpenMain(val messageActivity: MessageCodeActivity, val kind: Int) : Function0<Unit> {
    override fun invoke() {
        when (kind) {
            0 -> {
                messageActivity.finish()
            }
            else -> {
                val intent = Intent(messageActivity, MainActivity::class.java)
                // CLEAR_TOP plus SINGLE_TOP reuses an existing main activity and removes screens
                // above it, rather than stacking a new copy.
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                messageActivity.startActivity(intent)
                messageActivity.finish()
                // 延遲 500ms 通知主頁
                LiveEventBus.get<Any>("event_to_main").postDelay(ToMainEvent(), 500L)
            }
        }
    }
}
