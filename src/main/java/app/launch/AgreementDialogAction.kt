/*
 * Puts the send-code action behind an agreement dialog. With a non-empty message and agreed false,
 * it builds a non-cancelable custom-view dialog whose title text carries two clickable highlights.
 * It then attaches three debounced listeners that share that dialog. Only the agree button's
 * listener is given onConfirm, so the captcha flow starts from that button, or at once when agreed
 * is already true.
 */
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
 * Shows the agreement dialog before running the confirm action, or runs it directly when
 * [agreed] is set.
 */
class AgreementDialogAction(
    private val message: String,
    private val agreed: Boolean,
    private val activity: Activity,
    private val onConfirm: SendCaptchaWithLoadingAction,
    private val onLinkClick: (Any?) -> Unit,
) : () -> Unit {
    /**
     * Each call builds a new dialog, so two calls before a dismissal stack two dialogs.
     */
    override fun invoke() {
        // An empty message skips both the dialog and the confirm action.
        if (message.isNotEmpty()) {
            if (!agreed) {
                // Built once per dialog and shared by both highlight links in the title.
                val actionDispatcher = ValueDispatcher(onLinkClick, 3)

                // Create and configure the dialog
                val dialog = MaterialDialog(activity)
                // With cancelable off, back presses and taps outside leave the dialog open, so the
                // user must choose one of the buttons.
                dialog.cancelable(false)
                dialog.cornerRadius(8.0f)

                // This must run before the findViewById calls below, which look up views in this
                // layout.
                dialog.customView(R.layout.layout_modify_pwd_dialog, noVerticalPadding = true)

                // This TextView receives the agreement text with the two links.
                val title = dialog.findViewById<TextView>(R.id.btn_to_modify)
                // The body text is new_cancel, and the two highlights are new_perm_allow and
                // service_agreement_title. A highlight becomes a link only if its string occurs
                // inside the body text.
                val contentText = activity.getString(R.string.new_cancel)
                val privacyTitle = activity.getString(R.string.new_perm_allow)
                val agreementTitle = activity.getString(R.string.service_agreement_title)

                // Taps on the title spans go through actionDispatcher, which converts the value to
                // an Int before passing it to onLinkClick.
                title.setHighlightText(content = contentText, firstHighlight = privacyTitle, secondHighlight = agreementTitle, onHighlightClick = actionDispatcher)

                // State tracker for the disagree button
                val disagreeClickTime = Ref.LongRef()

                // Each button has its own timestamp, so a debounced click on one never blocks
                // another.
                val disagreeListener = DebouncedClickListener(disagreeClickTime, dialog, 0)
                dialog.findViewById<View>(R.id.tv_content).setOnClickListener(disagreeListener)

                // State tracker for the cancel button
                val cancelClickTime = Ref.LongRef()

                // The disagree listener is built with mode 0 and this one with mode 1. Both hold
                // the same dialog.
                val cancelListener = DebouncedClickListener(cancelClickTime, dialog, 1)
                dialog.findViewById<View>(R.id.delete_button).setOnClickListener(cancelListener)

                // State tracker for the agree button with the confirm action
                val agreeClickTime = Ref.LongRef()

                // Only this button runs the confirm action, and it dismisses the dialog first.
                val agreeListener = DebouncedNavigationClickListener(agreeClickTime, dialog, onConfirm, 0)
                dialog.findViewById<View>(R.id.delete_desc).setOnClickListener(agreeListener)

                // show runs only after all three listeners are attached, so no button is live
                // without its handler.
                dialog.show()
            } else {
                // With agreed set, no dialog is built and the action runs at once.
                onConfirm.invoke()
            }
        }
    }
}
