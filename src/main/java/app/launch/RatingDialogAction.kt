package app.launch

import android.app.Activity
import android.view.View
import android.widget.TextView
import app.ui.setHighlightText
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.dalnora.lib_main.R
import kotlin.jvm.internal.Ref

/**
 * Lambda that shows a confirm dialog before running the confirm action,
 * or runs it directly when [cancelable] is set.
 */
class RatingDialogAction(
    private val message: String,
    private val cancelable: Boolean,
    private val activity: Activity,
    private val onConfirm: SendCaptchaWithLoadingAction,
    private val onDismiss: (Any?) -> Unit,
) : () -> Unit {
    override fun invoke() {
        // An empty message skips both the dialog and the confirm action.
        if (message.isNotEmpty()) {
            val callback = onConfirm
            if (!cancelable) {
                // Wrap the confirm action
                val multiActionWrapper: () -> Unit = callback
                val actionDispatcher = ValueDispatcher(onDismiss, 3)

                // Create and configure the dialog
                val dialog = MaterialDialog(activity)
                dialog.cancelable(false)
                dialog.cornerRadius(8.0f)

                // This must run before the findViewById calls below, which look up views in this
                // layout.
                dialog.customView(R.layout.layout_modify_pwd_dialog, noVerticalPadding = true)

                val title = dialog.findViewById<TextView>(R.id.btn_to_modify)
                val cancelText = activity.getString(R.string.new_cancel)
                val confirmText = activity.getString(R.string.new_perm_allow)
                val extraText = activity.getString(2131886365)

                // Taps on the title spans go through actionDispatcher, which converts the value to
                // an Int before passing it to onDismiss.
                title.setHighlightText(content = cancelText, firstHighlight = confirmText, secondHighlight = extraText, onHighlightClick = actionDispatcher)

                // State tracker for first click button
                val firstClickTime = Ref.LongRef()

                // Each button has its own timestamp, so a debounced click on one never blocks
                // another.
                val clickListener1 = DebouncedClickListener(firstClickTime, dialog, 0)
                dialog.findViewById<View>(R.id.tv_content).setOnClickListener(clickListener1)

                // State tracker for second click button
                val secondClickTime = Ref.LongRef()

                val clickListener2 = DebouncedClickListener(secondClickTime, dialog, 1)
                dialog.findViewById<View>(R.id.delete_button).setOnClickListener(clickListener2)

                // State tracker for third click button with the confirm action
                val thirdClickTime = Ref.LongRef()

                // Only this button runs the confirm action, and it dismisses the dialog first.
                val clickListener3 = DebouncedNavigationClickListener(thirdClickTime, dialog, multiActionWrapper, 0)
                dialog.findViewById<View>(R.id.delete_desc).setOnClickListener(clickListener3)

                dialog.show()
            } else {
                // With cancelable set, no dialog is built and the action runs at once.
                callback.invoke()
            }
        }
    }
}
