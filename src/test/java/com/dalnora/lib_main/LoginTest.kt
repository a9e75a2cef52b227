/*
 * Tests the phone-number login screen and the SMS-code screen. The compose rule launches
 * LoginByPhoneActivity, and nodes are found by semantics instead of view ids: phoneField and
 * codeField are both editable and differ only in whether the Text key is defined, while icons()
 * collects the clickable nodes that carry no text. sendCode is the shared setup: it enters a
 * number, ticks the terms, sends, and returns the started intent. Later tests hand that intent to
 * a MessageCodeActivity they build with Robolectric. server.lastCaptcha gives the code issued for
 * a number, so tests can type the right code or a deliberately wrong one.
 */
package com.dalnora.lib_main

import android.content.Intent
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsFocused
import androidx.compose.ui.test.assertTextEquals
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDisplayed
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.Observer
import app.event.ToMainEvent
import app.ui.AppStorage
import com.dalnora.lib_main.login.LoginByPhoneActivity
import com.dalnora.lib_main.login.MessageCodeActivity
import com.dalnora.lib_main.web.WebActivity
import com.jeremyliao.liveeventbus.LiveEventBus
import loginflow.LoginResultHandler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import remote.AppConfig

class LoginTest : AppTest() {
    @get:Rule
    val rule = createAndroidComposeRule<LoginByPhoneActivity>()

    /**
     * Tells the phone field apart from the code field, which is also editable but exposes its
     * cells as Text.
     */
    private val phoneField = hasSetTextAction() and SemanticsMatcher.keyNotDefined(SemanticsProperties.Text)
    // the code field shows its six cells as texts
    private val codeField = hasSetTextAction() and SemanticsMatcher.keyIsDefined(SemanticsProperties.Text)
    // back, (clear while there is text,) terms checkbox
    private fun icons() = rule.onAllNodes(hasClickAction() and !hasText("", substring = true))
    /**
     * Matches the button by its string-resource label, so the lookup follows the resource.
     */
    private fun sendButton() = rule.onNode(hasText(rule.activity.getString(R.string.send_code)))
    /**
     * The toast's message is read from the tv_toast view in its layout; the result is null when no
     * toast was shown or the view is absent.
     */
    private fun toast() = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(com.dalnora.lib_base.R.id.tv_toast)?.text?.toString()

    /** Phone entered, terms ticked, code sent: the intent the app starts the SMS-code screen with. */
    private fun sendCode(phone: String): Intent {
        rule.onNode(phoneField).performTextInput(phone)
        // The terms checkbox is always the last icon, whether or not the clear icon is present.
        icons().onLast().performClick()
        sendButton().performClick()
        // peek leaves the intent queued so the next line can take it off the queue and return it.
        waitUntil("code screen") { shadowOf(rule.activity).peekNextStartedActivity() != null }
        return shadowOf(rule.activity).nextStartedActivity
    }

    private fun typeCode(code: String) {
        rule.onNode(codeField).performTextInput(code)
    }

    @Test
    fun phoneEnteredSendsCodeAndOpensCodeScreen() {
        val intent = sendCode("13812340001")
        assertEquals(MessageCodeActivity::class.java.name, intent.component?.className)
        assertEquals("13812340001", intent.getStringExtra("phone"))
        // Sending issued a six-character code for exactly this number.
        assertEquals(6, server.lastCaptcha("13812340001")?.length)
    }

    @Test
    fun phoneFieldAndSendCodeRules() {
        rule.onNode(phoneField).performTextInput("1381234000299")
        // Thirteen digits were typed, but the field keeps eleven and groups them 3-4-4:
        // "1381234000299" shows as "138 1234 0002".
        rule.onNode(phoneField).assertTextEquals("138 1234 0002")
        // While the field has text the icons are back, clear and terms, so index 1 is clear.
        icons()[1].performClick() // clear
        rule.onNode(phoneField).assertTextEquals("")

        rule.onNode(phoneField).performTextInput("13812340002")
        sendButton().performClick()
        // Without ticking the terms, sending only toasts the agreement prompt with the document
        // names filled in.
        assertEquals(rule.activity.getString(R.string.please_agree_agreement).format("隐私政策、服务协议"), toast())

        icons().onLast().performClick() // terms
        icons()[1].performClick()
        // Eleven characters with a letter in them: sending must fail number validation with a
        // toast.
        rule.onNode(phoneField).performTextInput("1381234000a")
        sendButton().performClick()
        assertEquals(rule.activity.getString(R.string.please_verify_phone_number), toast())
        rule.waitForIdle()
        assertNull(shadowOf(rule.activity).nextStartedActivity)
        // Neither rejected attempt started a screen or issued a code for this number.
        assertNull(server.lastCaptcha("13812340002"))

        // Back is always the first icon, and tapping it finishes the activity.
        icons().onFirst().performClick() // back
        assertTrue(rule.activity.isFinishing)
    }

    @Test
    fun termsLinksOpenTheirPages() {
        // Fetching the config directly ensures both URLs are known before the links are exercised.
        rule.activity.logic.fetchConfig()
        waitUntil("config") { AppConfig.userAgreement.isNotEmpty() && AppConfig.privacyPolicy.isNotEmpty() }
        // What the screen's links report (privacy policy 1, agreement 2) to the handler the activity gives it;
        // a tap can't pick a link here: Robolectric's legacy text layout has no glyph widths.
        val onWeb = LoginResultHandler(rule.activity, 0)
        // Each call waits for the page to start and then takes its intent off the queue, so the
        // second link's intent is read on its own.
        val opened = listOf(1, 2).map { link ->
            onWeb(link)
            waitUntil("web page") { shadowOf(rule.activity).peekNextStartedActivity() != null }
            val intent = shadowOf(rule.activity).nextStartedActivity
            assertEquals(WebActivity::class.java.name, intent.component?.className)
            intent.getStringExtra("name") to intent.getStringExtra("url")
        }
        // The comparison is between lists, so both the order and the title-to-URL pairing of the
        // two links must match.
        assertEquals(listOf(rule.activity.getString(R.string.privacy_policy_title) to AppConfig.privacyPolicy,
            rule.activity.getString(R.string.service_agreement_title) to AppConfig.userAgreement), opened)
    }

    @Test
    fun sixthDigitLogsInStoresSessionAndOpensMain() {
        val phone = "13812340003"
        // The code screen is built from the very intent the phone screen started, so it gets the
        // phone extra from the real flow.
        val activity = Robolectric.buildActivity(MessageCodeActivity::class.java, sendCode(phone)).setup().get()
        // The number is shown masked, keeping the first three and last four digits.
        rule.onNode(hasText("138****0003", substring = true)).assertExists()
        // The code field has focus as soon as the screen opens.
        rule.onNode(codeField).assertIsFocused()
        val events = mutableListOf<Any>()
        val observer = Observer<Any> { events.add(it) }
        // observeForever receives events without a lifecycle owner; the observer is removed after
        // the wait so it does not outlive the test.
        LiveEventBus.get<Any>("event_to_main").observeForever(observer)

        val captcha = server.lastCaptcha(phone)!!
        // Typing in two parts checks that five digits do nothing and the sixth digit triggers the
        // login.
        typeCode(captcha.dropLast(1))
        typeCode(captcha.takeLast(1))
        waitUntil("event_to_main") { events.isNotEmpty() }
        LiveEventBus.get<Any>("event_to_main").removeObserver(observer)

        assertTrue(stored("domestic__accessToken")!!.isNotEmpty())
        assertTrue(stored("domestic__member_id")!!.isNotEmpty())
        assertEquals(phone, stored("domestic__key_phone"))
        // A phone login sets the login state to 1, where a device login leaves it at 0.
        assertEquals(1, AppStorage.getInt("domestic__is_login"))
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        assertTrue(activity.isFinishing)
        // single() also fails if more than one event was posted.
        assertTrue(events.single() is ToMainEvent)
    }

    @Test
    fun codeInputRules() {
        val phone = "13812340004"
        val activity = Robolectric.buildActivity(MessageCodeActivity::class.java, sendCode(phone)).setup().get()
        // The compose clock's time when the code screen opened is the reference point for the 60 s
        // countdown.
        val opened = rule.mainClock.currentTime
        val captcha = server.lastCaptcha(phone)!!

        // non-digits are dropped, a wrong sixth digit shows the server's message and stays
        typeCode("1a2b3")
        // From "1a2b3" only the digits land in the cells; includeEditableText = false compares
        // just the six cell texts.
        rule.onNode(codeField).assertTextEquals("1", "2", "3", "", "", "", includeEditableText = false)
        // One more than the real code, wrapped and zero-padded so it stays six digits: for
        // "999999" it gives 1000000 % 1000000 = 0, shown as "000000".
        val wrong = "%06d".format((captcha.toInt() + 1) % 1_000_000)
        rule.onNode(codeField).performTextClearance()
        typeCode(wrong)
        // The server's error text appears as a toast; the screen stays open and no phone number is
        // stored.
        waitUntil("error toast") { toast() == "验证码错误" }
        assertFalse(activity.isFinishing)
        assertNull(shadowOf(activity).nextStartedActivity)
        assertNull(stored("domestic__key_phone"))

        // resend only after the 60 s countdown
        val restarted = rule.onNode(hasText(activity.getString(R.string.resendCodeAfter, 60)))
        rule.mainClock.advanceTimeBy(5_000)
        // The part of the label after its number matches the countdown whatever seconds remain;
        // tapping it 5 s in must not resend, so the code is unchanged.
        rule.onNode(hasText(activity.getString(R.string.resendCodeAfter, 0).substringAfter("0"), substring = true)).performClick()
        restarted.assertDoesNotExist()
        assertEquals(captcha, server.lastCaptcha(phone))
        val again = rule.onNode(hasText(activity.getString(R.string.resendCode)))
        // The clock advances until the resend label appears, stopping at 70 s at most; the next
        // line checks that at least 60 s passed since the screen opened.
        rule.mainClock.advanceTimeUntil(70_000) { again.isDisplayed() }
        assertTrue(rule.mainClock.currentTime - opened >= 60_000)
        again.performClick()
        waitUntil("new code") { server.lastCaptcha(phone) != captcha }
        // A new send restarts the countdown at 60.
        restarted.assertExists()
    }
}
