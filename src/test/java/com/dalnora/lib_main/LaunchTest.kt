/*
 * Drives the splash screen under Robolectric through its first-launch privacy dialog and through
 * later launches that skip it. Each test builds the activity with launch and then polls with
 * waitUntil, because the dialog, the device-login token and the next screen all arrive
 * asynchronously. Assertions read the first-in flag, the login state and the access token from
 * AppStorage, and read the started screen from the activity's shadow. Tests that skip the dialog
 * write the first-in flag as false before launching, so the flag is already in place when the
 * activity is set up.
 */
package com.dalnora.lib_main

import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import app.ui.AppStorage
import com.afollestad.materialdialogs.MaterialDialog
import com.dalnora.lib_main.splash.LoadingActivity
import com.dalnora.lib_main.web.WebActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import remote.AppConfig

class LaunchTest : AppTest() {

    /**
     * setup() drives create, start and resume, so the splash has already begun its startup work
     * when this returns.
     */
    private fun launch() = Robolectric.buildActivity(LoadingActivity::class.java).setup().get()

    private fun privacyDialog(): MaterialDialog {
        // The as? cast treats a missing latest dialog, or one of another type, as not shown yet,
        // so the wait keeps polling instead of throwing.
        waitUntil("privacy dialog") { (ShadowDialog.getLatestDialog() as? MaterialDialog)?.isShowing == true }
        return ShadowDialog.getLatestDialog() as MaterialDialog
    }

    @Test
    fun firstLaunchAgreeStoresFlagLogsInAsDeviceAndOpensMain() {
        val activity = launch()
        val dialog = privacyDialog()
        val content = dialog.findViewById<TextView>(R.id.tvPrivacyContent).text.toString()
        // The whole content is passed as the failure message, so a failing run prints what the
        // dialog actually says.
        assertTrue(content, content.contains(activity.getString(R.string.privacy_policy)))

        dialog.findViewById<android.view.View>(R.id.btnAgree).performClick()
        // Agreeing starts a device login whose token is stored later; a null or empty token means
        // the login has not finished.
        waitUntil("device login") { !stored("domestic__accessToken").isNullOrEmpty() }

        // decodeBool defaults to true here, so this passes only if agreeing actually wrote false,
        // not merely because the key is absent.
        assertFalse(AppStorage.mmkv!!.decodeBool("domestic__app_first_in", true))
        // A device login leaves the login state at 0; LoginTest expects 1 after a phone login.
        assertEquals(0, AppStorage.getInt("domestic__is_login"))
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun firstLaunchDisagreeOnlyDismissesTheDialog() {
        val activity = launch()
        val dialog = privacyDialog()
        dialog.findViewById<android.view.View>(R.id.btnDisagree).performClick()
        waitUntil { true }

        assertFalse(dialog.isShowing)
        // Because the default is true, this passes whether the flag is still true or was never
        // written; disagreeing must not store false.
        assertTrue(AppStorage.mmkv!!.decodeBool("domestic__app_first_in", true))
        assertNull(shadowOf(activity).nextStartedActivity)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun laterLaunchSkipsTheDialog() {
        AppStorage.put(false, "domestic__app_first_in")
        val activity = launch()
        waitUntil("main opened") { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        // getLatestDialog is null only if no dialog was shown during the whole launch.
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun storedTokenSkipsDeviceLogin() {
        AppStorage.put(false, "domestic__app_first_in")
        AppStorage.put("kept-token", "domestic__accessToken")
        launch()
        // Once the config has arrived, the pause and the final wait give any device login time to
        // overwrite the token; the test passes only if "kept-token" is still stored.
        waitUntil("config") { AppConfig.privacyPolicy.isNotEmpty() }
        Thread.sleep(300)
        waitUntil { true }
        assertEquals("kept-token", stored("domestic__accessToken"))
    }

    @Test
    fun privacyLinksOpenTheirPages() {
        val activity = launch()
        val dialog = privacyDialog()
        // The dialog may be showing before the config arrives; waiting makes sure both link URLs
        // are non-empty before they are compared.
        waitUntil("config") { AppConfig.userAgreement.isNotEmpty() }
        val text = dialog.findViewById<TextView>(R.id.tvPrivacyContent)
        val spanned = text.text as Spanned
        // Sorting by start position pairs each link's visible text with the URL it opened,
        // whatever order getSpans returns them in.
        val spans = spanned.getSpans(0, spanned.length, ClickableSpan::class.java).sortedBy { spanned.getSpanStart(it) }
        val opened = spans.map { span ->
            span.onClick(text)
            // nextStartedActivity takes the intent off the shadow's queue, so each span's click is
            // read on its own.
            val intent = shadowOf(activity).nextStartedActivity
            assertEquals(WebActivity::class.java.name, intent.component?.className)
            spanned.subSequence(spanned.getSpanStart(span), spanned.getSpanEnd(span)).toString() to intent.getStringExtra("url")
        }.toMap()
        // The map is keyed by link text, so a swap between the agreement URL and the
        // privacy-policy URL fails here.
        assertEquals(AppConfig.userAgreement, opened[activity.getString(R.string.user_agreement)])
        assertEquals(AppConfig.privacyPolicy, opened[activity.getString(R.string.privacy_policy)])
    }
}
