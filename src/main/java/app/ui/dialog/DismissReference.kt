package app.ui.dialog

import com.afollestad.materialdialogs.MaterialDialog as ConfirmDialog

/**
 * 封装对 ConfirmDialog.dismiss() 的调用。
 *
 * @property receiver 用于 dismiss 的 ConfirmDialog 实例
 */
internal class DismissReference(
    private val receiver: ConfirmDialog
) : Function0<Unit> {
    /**
     * Lets dismiss be passed where a Function0<Unit> callback is expected.
     */
    override fun invoke() {
        receiver.dismiss()
    }
}
