package app.launch

import android.app.Activity
import android.view.View
import android.widget.TextView
import app.json.MultiActionLambda
import app.ui.setHighlightText
import app.ui2.ConfirmDialog
import com.dalnora.lib_base.base.BaseApplication
import com.dalnora.lib_base.logic.SplashLogic
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * Config fetching starts on every launch, whether or not the privacy dialog is shown.
 */
internal suspend fun SplashPrivacyFlow(
    showPrivacyDialog: Boolean,
    activity: Activity,
    onMain: () -> Unit,
    logic: SplashLogic,
    onWeb: (Int?) -> Unit
) {
    BaseApplication.coroutineScope.launch { SplashFetchConfigAction(logic) }

    if (showPrivacyDialog) {
        // Resumed right after show(), so this function returns once the dialog is visible, not
        // after the user picks a button.
        suspendCancellableCoroutine<Unit> { continuation ->
            val dialog = ConfirmDialog(activity)
            // Tapping outside never dismisses the dialog, so it closes only through the agree or
            // disagree button.
            dialog.setCancelOnOutside(false)
            ConfirmDialog.setCornerRadius(dialog, 8f)

            dialog.setContentNoVerticalPadding(R.layout.dialog_privacy, true)
            dialog.findViewById<View>(R.id.btnAgree).setOnClickListener(DebouncedClickListener { dialog.dismissDialog(); onMain() })
            dialog.findViewById<TextView>(R.id.tvPrivacyContent).setHighlightText(
                content = activity.getString(R.string.privacy_dialog_content),
                tip = activity.getString(R.string.privacy_dialog_tip),
                highlightCount = 2,
                firstHighlight = activity.getString(R.string.user_agreement),
                secondHighlight = activity.getString(R.string.privacy_policy),
                onHighlightClick = MultiActionLambda(SplashTOSAccept(onWeb, 4), 9)
            )
            // Disagree only dismisses the dialog and never calls onMain.
            dialog.findViewById<View>(R.id.btnDisagree).setOnClickListener(DebouncedClickListener { dialog.dismissDialog() })

            dialog.show()
            continuation.resume(Unit)
        }
    } else {
        // Auto-login starts only when no privacy dialog is needed.
        BaseApplication.coroutineScope.launch { SplashAutoLoginAction(logic) }
        onMain()
    }
}
