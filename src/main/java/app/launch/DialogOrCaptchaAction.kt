/*
 * Runs one of two actions when invoked, chosen by mode. Mode 0 reads a string from the Compose
 * MutableState held in extra and passes it to the (String) -> Unit held in target. Any other mode
 * shows a cancelable MaterialDialog on the Activity in target, with a separate listener and
 * LongRef for each of its cancel, close and confirm views. The confirm listener is also given
 * extra as the action to run.
 */
package app.launch

import android.app.Activity
import android.view.View
import androidx.compose.runtime.MutableState
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.dalnora.lib_main.R
import kotlin.jvm.internal.Ref

/**
 * Mode 0 passes the current input value to a callback; other modes show the input dialog.
 */
class DialogOrCaptchaAction(
    val mode: Int,
    val target: Any?,
    val extra: Any?
) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (mode) {
            0 -> {
                // Throws ClassCastException if extra is not a MutableState or if its value is not
                // a String.
                val value = (extra as MutableState<*>).value as String
                (target as (String) -> Unit).invoke(value)
            }
            else -> {
                val dialog = MaterialDialog(target as Activity)
                dialog.cancelable(true)
                dialog.cornerRadius(8f)
                // The custom layout must be set before the findViewById calls below, which look up
                // the buttons inside it.
                dialog.customView(R.layout.simple_input_dialog, noVerticalPadding = true)

                val cancelButton = dialog.findViewById<View>(R.id.btn_cancel)
                val cancelClickRef = Ref.LongRef()
                cancelButton.setOnClickListener(DebouncedClickListener(cancelClickRef, dialog, 2))

                val closeButton = dialog.findViewById<View>(R.id.iv_close)
                val closeClickRef = Ref.LongRef()
                closeButton.setOnClickListener(DebouncedClickListener(closeClickRef, dialog, 3))

                val confirmButton = dialog.findViewById<View>(R.id.btn_confirm)
                val confirmClickRef = Ref.LongRef()
                confirmButton.setOnClickListener(
                    DebouncedConfirmClickListener(confirmClickRef, dialog, extra as () -> Unit, 0)
                )
                dialog.show()
            }
        }
    }
}
