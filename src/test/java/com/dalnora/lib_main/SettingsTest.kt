/*
 * Robolectric tests that build the settings, licence and web activities, drive their Compose nodes
 * through the empty rule and read the intents they start through the activity's shadow. logIn
 * gives a member session through the app's own captcha and login calls. post asks the local
 * backend directly whether a token is still accepted, so logout is checked both on the device and
 * on the server.
 */
package com.dalnora.lib_main

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.Observer
import app.login.CaptchaSender
import app.login.LoginTask
import app.ui.AppStorage
import com.afollestad.materialdialogs.MaterialDialog
import com.dalnora.lib_main.setting.LicenseActivity
import com.dalnora.lib_main.setting.SettingActivity
import com.dalnora.lib_main.web.WebActivity
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import remote.AppConfig

class SettingsTest : AppTest() {

    @get:Rule
    val compose = createEmptyComposeRule()

    /** The profile tab starts the settings screen with a plain intent. */
    private fun settings() = Robolectric.buildActivity(SettingActivity::class.java).setup()

    /**
     * Waits for idle so the click handler has run, then takes the next intent off the shadow's
     * queue, so each started intent is returned only once.
     */
    private fun started(activity: android.app.Activity): Intent {
        compose.waitForIdle()
        return shadowOf(activity).nextStartedActivity
    }

    /** A member session, through the app's own captcha and login calls. */
    private fun logIn(phone: String = "13900001111"): String {
        runBlocking {
            CaptchaSender(null, phone).send()
            // The code is read back from the local backend, which keeps the last one issued per
            // phone; !! fails the test if none was issued.
            LoginTask(null, phone, server.lastCaptcha(phone)!!).execute()
        }
        // The backend's phone login answers with is_login 1 and its device login with 0, so 1 here
        // shows that a member session was stored.
        assertEquals(1, AppStorage.getInt("domestic__is_login"))
        return stored("domestic__accessToken")!!
    }

    private fun openLogoutDialog(): MaterialDialog {
        compose.onNodeWithText("退出登录").performClick()
        compose.waitForIdle()
        return ShadowDialog.getLatestDialog() as MaterialDialog
    }

    @Test
    fun settingsRowsOpenTheirPagesAndBackCloses() {
        val activity = settings().get()
        // config fetched on entry
        waitUntil("config") { AppConfig.userAgreement.isNotEmpty() && AppConfig.privacyPolicy.isNotEmpty() }
        compose.onNodeWithText("设置").assertExists()
        // logged out (guest): no logout bar
        compose.onNodeWithText("退出登录").assertDoesNotExist()

        rowsOpenPagesThenBackCloses(activity, mapOf("用户协议" to "agreement", "隐私政策" to "privacy"))
    }

    /** Each row opens WebActivity with its title and the stand-in's page; the top bar's first button closes. */
    private fun rowsOpenPagesThenBackCloses(activity: android.app.Activity, rows: Map<String, String>) {
        rows.forEach { (row, page) ->
            compose.onNodeWithText(row).performClick()
            val web = started(activity)
            assertEquals(WebActivity::class.java.name, web.component?.className)
            assertEquals(row, web.getStringExtra("name"))
            // The backend's config joins relative page paths onto its base URL, so for 用户协议 the
            // expected value is baseUrl plus page/agreement.html.
            assertEquals(server.baseUrl + "page/$page.html", web.getStringExtra("url"))
        }
        // Takes the top bar's back button to be the first clickable node in the tree; any
        // clickable node placed before it would be clicked instead.
        compose.onAllNodes(hasClickAction()).onFirst().performClick()
        compose.waitForIdle()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun logoutWipesSessionKeepsFirstLaunchFlagAndLogsInAsDevice() {
        // Stored as false so the check after logout can tell kept from wiped: decodeBool returns
        // its true default if logout removed the key.
        AppStorage.put(false, "domestic__app_first_in")
        val memberToken = logIn()
        val events = mutableListOf<Any>()
        val observer = Observer<Any> { events.add(it) }
        // Registered before the confirm click so the event is not missed; observeForever has no
        // lifecycle owner, hence the removal at the end.
        LiveEventBus.get<Any>("event_login_out").observeForever(observer)
        val activity = settings().get()

        openLogoutDialog().findViewById<View>(R.id.btn_confirm).performClick()
        waitUntil("logout done") { activity.isFinishing }

        val toast = ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.tv_toast)
        assertEquals("已退出登录", toast.text.toString())
        assertFalse(AppStorage.mmkv!!.decodeBool("domestic__app_first_in", true))
        assertEquals(0, AppStorage.getInt("domestic__is_login"))
        assertEquals("", stored("domestic__key_phone"))
        val deviceToken = stored("domestic__accessToken")
        // Logout is followed by a device login, which must leave a token that differs from the
        // member's.
        assertTrue(!deviceToken.isNullOrEmpty() && deviceToken != memberToken)
        // the server ended the member's token
        assertTrue(post("app/ellatia/recentList", memberToken).contains("\"code\":-100"))
        waitUntil("event_login_out") { events.isNotEmpty() }
        LiveEventBus.get<Any>("event_login_out").removeObserver(observer)
    }

    @Test
    fun cancelKeepsTheSession() {
        val memberToken = logIn()
        val activity = settings().get()
        val dialog = openLogoutDialog()
        dialog.findViewById<View>(R.id.btn_cancel).performClick()
        compose.waitForIdle()
        assertFalse(dialog.isShowing)
        assertFalse(activity.isFinishing)
        assertEquals(memberToken, stored("domestic__accessToken"))
        assertEquals(1, AppStorage.getInt("domestic__is_login"))
        // Code 200 shows the backend still maps this token to a member, so cancelling made no
        // logout call.
        assertTrue(post("app/ellatia/recentList", memberToken).contains("\"code\":200"))
    }

    @Test
    fun licenceRowsOpenTheLicencePagesAndCloseCloses() {
        // AppConfig keeps its values between tests, so clearing this field makes the wait below
        // prove a fresh config fetch on entry.
        AppConfig.businessLicense = ""
        val settings = settings()
        waitUntil("config") { AppConfig.businessLicense.isNotEmpty() }
        compose.onNodeWithText("证照信息").performClick()
        val intent = started(settings.get())
        assertEquals(LicenseActivity::class.java.name, intent.component?.className)
        // Destroyed first because 证照信息 is both the settings row and the licence page's title, and
        // the exact lookup below must match one node only.
        settings.pause().stop().destroy()

        val activity = Robolectric.buildActivity(LicenseActivity::class.java, intent).setup().get()
        compose.onNodeWithText("证照信息").assertExists()
        rowsOpenPagesThenBackCloses(activity, mapOf(
            "营业执照" to "business_license",
            "广播电视节目制作经营许可证" to "television_license",
            "网络文化经营许可证" to "culture_license"
        ))
    }

    @Test
    fun webPageShowsTheUrlWithTitleAndBack() {
        val url = server.baseUrl + "page/agreement.html"
        val intent = Intent().putExtra("name", "《用户协议》").putExtra("url", url)
        val activity = Robolectric.buildActivity(WebActivity::class.java, intent).setup().get()
        // The extra carries 《》 marks while this lookup is exact on the bare title, so WebActivity
        // is expected to show the title without them.
        compose.onNodeWithText("用户协议").assertExists()
        val webView = findWebView(activity.window.decorView)!!
        assertEquals(url, shadowOf(webView).lastLoadedUrl)
        compose.onAllNodes(hasClickAction()).onFirst().performClick()
        compose.waitForIdle()
        assertTrue(activity.isFinishing)
    }

    /**
     * Searches depth-first in child order and returns the first WebView, or null, which makes the
     * !! above fail the test.
     */
    private fun findWebView(view: View): WebView? = when (view) {
        is WebView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findWebView(view.getChildAt(it)) }
        else -> null
    }

    /** A plain call to the stand-in with a token, to see whether the server still takes it. */
    private fun post(path: String, token: String): String {
        val request = Request.Builder().url(server.baseUrl + path).header("token", token)
            .post("{}".toRequestBody("application/json".toMediaType())).build()
        return OkHttpClient().newCall(request).execute().use { it.body!!.string() }
    }
}
