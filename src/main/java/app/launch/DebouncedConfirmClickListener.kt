/*
 * Dialog-button listener that, at most once per 500 ms, dismisses the dialog and then runs the
 * action. Modes other than 0 first store false under a storage key. The timestamp lives in a
 * LongRef, so listeners built on the same ref debounce together. A fresh ref starts at 0, so the
 * first click is always accepted.
 */
package app.launch

import android.view.View
import app.ui.AppStorage
import com.afollestad.materialdialogs.MaterialDialog
import kotlin.jvm.internal.Ref

class DebouncedConfirmClickListener(
  val lastClickTime: Ref.LongRef,
  private val dialog: MaterialDialog,
  private val action: (() -> Unit),
  private val mode: Int,
) : View.OnClickListener {
  /**
   * A click counts only if at least 500 ms passed since the last counted one, e.g. last at 1000,
   * ignored at 1400, accepted at 1500.
   */
  override fun onClick(view: View?) {
    when (mode) {
      0 -> {
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastClickTime.element >= 500) {
          dialog.dismiss()
          action()
          // The time is stored only after action returns, so if action throws, no click is
          // recorded and the next tap is accepted.
          lastClickTime.element = currentTime
        }
      }
      else -> {
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastClickTime.element >= 500) {
          // Only modes other than 0 write false under "domestic__app_first_in" before dismissing.
          AppStorage.put(false, "domestic__app_first_in")
          dialog.dismiss()
          action()
          lastClickTime.element = currentTime
        }
      }
    }
  }
}
