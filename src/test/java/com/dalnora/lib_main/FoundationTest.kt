/*
 * Drives login, video, profile and home logic against the local backend and checks what
 * BaseViewModel does around each request: the loading events, the toast on an error, the
 * event_to_login post for an ended token, silence when the logic is cleared, and how request
 * params keep numbers. ui records show and dismiss in order, and toLogin collects every
 * event_to_login post while a test runs.
 */
package com.dalnora.lib_main

import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewModelScope
import app.login.ViewModelFactory
import app.net3.ApiRequest
import app.ui.AppStorage
import com.dalnora.lib_base.base.BaseViewModel
import com.dalnora.lib_base.viewmodel.LoginLogic
import com.dalnora.lib_main.home.logic.HomeLogic
import com.dalnora.lib_main.profile.logic.ProfileLogic
import com.dalnora.lib_main.video.logic.VideoLogic
import com.google.gson.JsonParser
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.coroutines.job
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.shadows.ShadowToast
import java.math.BigDecimal

/** BaseViewModel's loading/error rules and the network rules under them, through the app's logic classes. */
class FoundationTest : AppTest() {
    private val phone = "13900001111"
    private val ui = mutableListOf<String>()
    private val toLogin = mutableListOf<Any>()
    private val loginObserver = Observer<Any> { toLogin += it }

    /**
     * Registered before and removed after each test, so posts from one test never land in
     * another's list.
     */
    @Before
    fun listen() = LiveEventBus.get<Any>("event_to_login").observeForever(loginObserver)

    @After
    fun unlisten() = LiveEventBus.get<Any>("event_to_login").removeObserver(loginObserver)

    private fun <T : BaseViewModel> T.watched() = apply {
        baseUIEvent.showLoadingEvent.observeForever { ui += "show" }
        baseUIEvent.dismissDialogEvent.observeForever { ui += "dismiss" }
    }

    /**
     * Toasts use a custom view, so the text is read from its tv_toast child.
     */
    private fun lastToast() = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.tv_toast)?.text?.toString()

    private fun sendCaptcha(login: LoginLogic): String {
        var sent = false
        login.sendCaptcha(phone) { sent = true }
        waitUntil("captcha") { sent }
        // The captcha the backend issued for this phone, so a test can log in with it or pick a
        // different one.
        return server.lastCaptcha(phone)
    }

    @Test
    fun loadingWrapsSuccessAndErrorAndTheServersMessageIsToasted() {
        val login = LoginLogic().watched()
        val code = sendCaptcha(login)
        waitUntil("loading dismissed") { ui.lastOrNull() == "dismiss" }
        assertEquals(listOf("show", "dismiss"), ui)
        assertEquals(0, ShadowToast.shownToastCount())

        ui.clear()
        // Any code other than the issued one is wrong; 111111 is used only when the issued code is
        // 000000 itself.
        login.phoneLogin(phone, if (code == "000000") "111111" else "000000")
        waitUntil("error toast") { ShadowToast.shownToastCount() == 1 && ui.lastOrNull() == "dismiss" }
        assertEquals("验证码错误", lastToast())
        assertEquals("show", ui.first())
        assertTrue(stored("domestic__accessToken").isNullOrEmpty())
    }

    @Test
    fun storedTokenIsSentAndAnEndedOneAsksForLoginInsteadOfAToast() {
        val login = LoginLogic().watched()
        login.phoneLogin(phone, sendCaptcha(login))
        waitUntil("login") { !stored("domestic__accessToken").isNullOrEmpty() }
        val token = stored("domestic__accessToken")!!
        val video = VideoLogic()
        video.playerPlay("101", "101003")
        waitUntil("play url") { video.urlInfoData.value != null }

        ui.clear()
        var out = false
        login.fetchLogout { out = true }
        waitUntil("logout") { out && ui.lastOrNull() == "dismiss" }
        assertEquals(listOf("show", "dismiss"), ui)
        // Logout leaves a different value under the token key, which is why the old token can be
        // put back below.
        assertNotEquals(token, stored("domestic__accessToken"))

        // The ended token again: the server answers -100 everywhere a token is needed.
        AppStorage.put(token, "domestic__accessToken")
        ui.clear()
        val profile = ProfileLogic()
        var failed = false
        video.playerPlay("101", "101004")
        profile.fetchRecentEllatia(1) { failed = true }
        login.fetchLogout { out = false }
        // Three requests with the ended token give three event_to_login posts; only profile has a
        // failure callback to run, and logout's success callback must not run.
        waitUntil("login asked for") { toLogin.size == 3 && failed && ui.lastOrNull() == "dismiss" }
        assertEquals("show", ui.first())
        assertEquals(0, ShadowToast.shownToastCount())
        // playerPlay for 101004 failed without replacing the earlier URL, and the ended token is
        // still stored afterwards.
        assertEquals("101003", video.urlInfoData.value?.chapterId)
        assertNull(profile.recentData.value)
        assertTrue(out)
        assertEquals(token, stored("domestic__accessToken"))
    }

    @Test
    fun baseUrlSettingAndFailuresWithoutAReply() {
        val home = HomeLogic().watched()
        var failures = 0
        // Nothing listens at this address, so requests fail without any reply; restoring the
        // setting below is enough for the last request to succeed, so the base URL is read per
        // request.
        System.setProperty("api.base.url", "http://127.0.0.1:1/")
        try {
            home.fetchEllatiaList(1) { failures++ }
            // fetchEllatiaList runs its failure callback and dismisses loading but shows no toast;
            // fetchLastColumn below does toast, with the host and port in the text.
            waitUntil("quiet failure") { failures == 1 && ui.lastOrNull() == "dismiss" }
            assertEquals(0, ShadowToast.shownToastCount())
            home.fetchLastColumn(1) { failures++ }
            waitUntil("failure toast") { failures == 2 && ShadowToast.shownToastCount() == 1 }
            assertTrue(lastToast(), lastToast()!!.contains("127.0.0.1:1"))
            // launchUIByApplication runs on IO; its toast still shows.
            MainLogic().fetchUpgrade()
            waitUntil("upgrade failure toast") { ShadowToast.shownToastCount() == 2 }
        } finally {
            // Restored in finally so a failed assertion cannot leave later tests pointed at the
            // failing address.
            System.setProperty("api.base.url", server.baseUrl)
        }
        home.fetchEllatiaList(1)
        waitUntil("list") { home.homeData.value != null }
        assertEquals(12, home.homeData.value!!.size)
        assertEquals("101", home.homeData.value!![0].id)
    }

    @Test
    fun clearedLogicDropsItsRequestSilently() {
        val store = ViewModelStore()
        val video = ViewModelProvider(store, ViewModelFactory())[VideoLogic::class.java]
        val job = video.viewModelScope.coroutineContext.job
        video.fetchPlayInfo("101")
        store.clear()
        // store.clear() cancels viewModelScope while the request is in flight, and the
        // cancellation must produce neither a toast nor data.
        waitUntil("request dropped") { job.isCompleted }
        assertEquals(0, ShadowToast.shownToastCount())
        assertNull(video.infoData.value)
    }

    @Test
    fun requestParamsKeepNumbersWrittenWithAnExponent() {
        val request = ApiRequest("/app/common/config")
        request.addAll(JsonParser.parseString("""{"size":1e5}""").asJsonObject)
        // BigDecimal.equals also compares scale, so this holds only if the number keeps its
        // written form 1e5 instead of becoming 100000 or a double.
        assertEquals(mapOf("size" to BigDecimal("1e5")), request.params)
    }
}
