/*
 * Dismisses a MaterialDialog on click, but ignores any click that comes within 500 ms of the last
 * accepted one, timed through a Ref.LongRef passed in from outside. Action values other than 0 to
 * 3 also call DialogCallbacks.onDialogDismissed after dismissing.
 */
package app.launch

import android.view.View
import app.ui.DialogCallbacks
import com.afollestad.materialdialogs.MaterialDialog
import kotlin.jvm.internal.Ref

/**
 * Debounced click listener that dismisses the dialog.
 * Action types:
 * 0, 1, 2, 3 = just dismiss
 * other = dismiss + DialogCallbacks.onDialogDismissed()
 */
class DebouncedClickListener(
    private val lastClickTime: Ref.LongRef,
    private val dialog: MaterialDialog,
    private val action: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0, 2, 3 -> {
                // Just dismiss dialog
                val currentTime = System.currentTimeMillis()
                // For example, with the last accepted click at 1000 ms, a click at 1400 ms gives
                // 400 and is dropped, while one at 1500 ms passes.
                if (currentTime - lastClickTime.element >= 500) {
                    dialog.dismiss()
                    // The timestamp moves only when a click is accepted, so a burst of rapid taps
                    // is measured from the first tap.
                    lastClickTime.element = currentTime
                }
            }
            1 -> {
                // Second button - just dismiss dialog
                val currentTime = System.currentTimeMillis()
                if (currentTime - lastClickTime.element >= 500) {
                    dialog.dismiss()
                    lastClickTime.element = currentTime
                }
            }
            else -> {
                // Dismiss dialog and perform action
                val currentTime = System.currentTimeMillis()
                if (currentTime - lastClickTime.element >= 500) {
                    dialog.dismiss()
                    // This runs after dismiss, and only for action values outside 0 to 3.
                    DialogCallbacks.onDialogDismissed()
                    lastClickTime.element = currentTime
                }
            }
        }
    }
}
