/*
 * Runs the splash screen's first-launch steps. A config fetch is always started on the
 * application-wide coroutine scope. After that the flow takes one of two paths. If a privacy
 * dialog is needed, it shows that dialog with agree and disagree buttons and two clickable
 * highlighted links that report to onWeb. If not, it starts auto-login and calls onMain at once.
 * The suspend call returns once the dialog is shown, without waiting for the user's choice.
 */
package app.launch

import android.app.Activity
import android.view.View
import android.widget.TextView
import app.ui.setHighlightText
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.dalnora.lib_base.base.BaseApplication
import com.dalnora.lib_base.logic.SplashLogic
import com.dalnora.lib_main.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref

/**
 * The suppression covers the casts of the action objects to suspend CoroutineScope lambdas in the
 * launch calls.
 */
@Suppress("UNCHECKED_CAST")
internal suspend fun SplashPrivacyFlow(
    showPrivacyDialog: Boolean,
    activity: Activity,
    onMain: () -> Unit,
    logic: SplashLogic,
    onWeb: (Int) -> Unit
) {
    // This launch returns at once, so the fetch runs in parallel with the dialog or the auto-login
    // below.
    BaseApplication.coroutineScope.launch(block = SplashFetchConfigAction(logic, null) as suspend CoroutineScope.() -> Unit)

    if (showPrivacyDialog) {
        // The coroutine is resumed right after show(), so this block only waits for the dialog to
        // be set up and shown.
        suspendCancellableCoroutine<Unit> { continuation ->
            val dialog = MaterialDialog(activity)
            // Tapping outside the dialog does not dismiss it, so the user has to press one of the
            // buttons.
            dialog.cancelOnTouchOutside(false)
            dialog.cornerRadius(8f)

            dialog.customView(R.layout.dialog_privacy, noVerticalPadding = true)
            // Agree stores the first-launch flag, then goes on to the main screen.
            dialog.findViewById<View>(R.id.btnAgree).setOnClickListener(DebouncedConfirmClickListener(Ref.LongRef(), dialog, onMain, 1))
            // Two substrings are highlighted, the user agreement and the privacy policy, and a tap
            // on either is passed to onWeb as an Int.
            dialog.findViewById<TextView>(R.id.tvPrivacyContent).setHighlightText(
                content = activity.getString(R.string.privacy_dialog_content),
                tip = activity.getString(R.string.privacy_dialog_tip),
                highlightCount = 2,
                firstHighlight = activity.getString(R.string.user_agreement),
                secondHighlight = activity.getString(R.string.privacy_policy),
                onHighlightClick = onWeb
            )
            dialog.findViewById<View>(R.id.btnDisagree).setOnClickListener(DebouncedClickListener(Ref.LongRef(), dialog, 0))

            dialog.show()
            continuation.resume(Unit)
        }
    } else {
        // Auto-login starts at once when no privacy dialog is needed; after the dialog's agree,
        // onMain (LoadingFinishAction) starts it.
        BaseApplication.coroutineScope.launch(block = SplashAutoLoginAction(logic, null) as suspend CoroutineScope.() -> Unit)
        onMain()
    }
}
