package app.ui.dialog

import com.afollestad.materialdialogs.MaterialDialog

/**
 * 封装对 MaterialDialog.dismiss() 的调用。
 *
 * @property receiver 用于 dismiss 的 MaterialDialog 实例
 */
internal class DismissReference(
    private val receiver: MaterialDialog
) : Function0<Unit> {
    /**
     * Lets dismiss be passed where a Function0<Unit> callback is expected.
     */
    override fun invoke() {
        receiver.dismiss()
    }
}
