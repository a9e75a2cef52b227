/*
 * Tests the profile tab inside MainActivity: recent plays, one-click and phone login, logout,
 * paging of the list, and the login screen opening on a rejected session. guest starts a device
 * session and play requests a chapter's URL the way the player does, so the server records plays
 * before the tab is opened. profileTab builds MainActivity and switches to the vip tab.
 * PhoneNumberAuthHelper's static setters choose whether one-click login is available and which
 * number it returns, and sdkDefaults restores them after every test. Started screens are read from
 * the hosting activity's shadow.
 */
package com.dalnora.lib_main

import android.view.View
import android.widget.TextView
import app.ui.AppStorage
import app.ui.setting.SettingLogoutAction
import com.dalnora.lib_main.login.LoginByPhoneActivity
import com.dalnora.lib_main.setting.SettingActivity
import com.dalnora.lib_main.video.VideoActivity
import com.dalnora.lib_main.video.logic.VideoLogic
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import dalrara.ProfileFragment
import kotlinx.coroutines.runBlocking
import loader.VideoUrlLoader
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import widget.LoadMoreFooter

class ProfileTest : AppTest() {

    @After
    fun sdkDefaults() {
        PhoneNumberAuthHelper.setEnvAvailable(false)
        // Restores the defaults so a later test does not find one-click login still enabled with
        // this test's number.
        PhoneNumberAuthHelper.setPhoneNumber("13800138000")
    }

    /** A new guest session through the app's device login. */
    private fun guest() = runBlocking { account.fetchLogin() }

    /** Asks for a chapter's play URL as the player does; the server records the play for the session. */
    private fun play(series: Int, chapter: Int) =
        runBlocking { VideoUrlLoader("$series", "%d%03d".format(series, chapter), VideoLogic()).load() }

    /** MainActivity as the app opens it, switched to the vip tab by its bottom item. */
    private fun profileTab(): ProfileFragment {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.menu_vip).performClick()
        waitUntil("profile tab") { main.supportFragmentManager.fragments.any { it is ProfileFragment && it.isResumed } }
        // The wait above guarantees that first() finds a resumed ProfileFragment.
        return main.supportFragmentManager.fragments.filterIsInstance<ProfileFragment>().first()
    }

    /**
     * The adapter's count includes one item beyond the play rows, and this subtraction leaves it
     * out.
     */
    private fun ProfileFragment.rows() = mBinding.recyclerview.adapter!!.itemCount - 1

    /**
     * nextStartedActivity takes the intent off the queue, so each call sees a newer start.
     */
    private fun ProfileFragment.started() = shadowOf(requireActivity()).nextStartedActivity

    private fun toast() = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(com.dalnora.lib_base.R.id.tv_toast)?.text?.toString()

    @Test
    fun recentPlaysOpenThePlayerAndOneClickLoginRefreshesTheTab() {
        guest()
        play(107, 1)
        // Series 105 is played last, so it becomes the newest row at position 0.
        play(105, 3)
        PhoneNumberAuthHelper.setEnvAvailable(true)
        PhoneNumberAuthHelper.setPhoneNumber("13930000001")
        val tab = profileTab()
        val header = tab.mBinding.headView
        // A guest session shows the login prompt in the header.
        assertEquals(tab.getString(R.string.main_login_now), header.tvPhone.text.toString())

        // Newest first: the last play is the first row.
        waitUntil("recent plays") { tab.rows() == 2 && tab.mBinding.recyclerview.findViewHolderForAdapterPosition(0) != null }
        val row = tab.mBinding.recyclerview.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("观看至第3集", row.findViewById<TextView>(R.id.tvDesc).text.toString())
        row.performClick()
        val player = tab.started()
        assertEquals(VideoActivity::class.java.name, player.component?.className)
        assertEquals("105", player.getStringExtra("ellatia_id"))
        // Chapter 3 is passed as the zero-based index 2.
        assertEquals(2, player.getIntExtra("ellatia_index", -1))

        // With one-click login available, tapping the header logs in with the number set above,
        // shows it and sets the login state to 1.
        header.clTopParent.performClick()
        waitUntil("one-click login") { header.tvPhone.text.toString() == "13930000001" }
        assertEquals(1, AppStorage.getInt("domestic__is_login"))
        assertEquals(tab.getString(R.string.login_success), toast())
        // The new member has played nothing yet.
        waitUntil("list of the member") { tab.mBinding.emptyView.root.visibility == View.VISIBLE }

        header.btnSetting.performClick()
        val settings = tab.started()
        assertEquals(SettingActivity::class.java.name, settings.component?.className)
        // The logout action runs on a settings screen built from the intent the tab started;
        // afterwards the header shows the prompt again and the login state is 0.
        SettingLogoutAction(Robolectric.buildActivity(SettingActivity::class.java, settings).setup().get(), 1).invoke()
        waitUntil("logged out") { header.tvPhone.text.toString() == tab.getString(R.string.main_login_now) }
        assertEquals(0, AppStorage.getInt("domestic__is_login"))
    }

    @Test
    fun withoutOneClickTheLoginOpensPhoneLoginAndAnEmptyListLeadsHome() {
        guest()
        val tab = profileTab()
        waitUntil("empty view") { tab.mBinding.emptyView.root.visibility == View.VISIBLE }

        // Without one-click login, tapping the header opens phone login and leaves the login state
        // at 0.
        tab.mBinding.headView.clTopParent.performClick()
        waitUntil("phone login") { shadowOf(tab.requireActivity()).peekNextStartedActivity() != null }
        assertEquals(LoginByPhoneActivity::class.java.name, tab.started().component?.className)
        assertEquals(0, AppStorage.getInt("domestic__is_login"))

        // The empty view's find button switches the pager back to page 0.
        tab.mBinding.emptyView.tvFind.performClick()
        assertEquals(0, (tab.requireActivity() as MainActivity).mBinding.viewpager.currentItem)
    }

    @Test
    fun recentPlaysPageByTenUntilNoMore() {
        guest()
        (101..112).forEach { play(it, 1) }
        val tab = profileTab()
        val list = tab.mBinding.recyclerview
        waitUntil("first page") { tab.rows() == 10 }
        // The first page holds ten rows, newest first.
        assertEquals("112", tab.adapter.dataList[0].id)

        // Scrolled to the end (again once the rows are laid out), the next page is asked for.
        waitUntil("second page") { list.scrollBy(0, 100_000); tab.rows() == 12 }
        assertEquals(2, tab.page)

        val footer = list.footerView as LoadMoreFooter
        // Further scrolling only reaches the no-more state; the row count and page number stay the
        // same.
        waitUntil("no more") { list.scrollBy(0, 100_000); footer.currentState == LoadMoreFooter.STATE_NO_MORE }
        assertEquals(12, tab.rows())
        assertEquals(2, tab.page)
    }

    @Test
    fun anEndedSessionOpensLogin() {
        // With only this token stored, opening the tab leads to the phone login screen.
        AppStorage.put("ended-token", "domestic__accessToken")
        val tab = profileTab()
        waitUntil("login opened") { shadowOf(tab.requireActivity()).peekNextStartedActivity() != null }
        assertEquals(LoginByPhoneActivity::class.java.name, tab.started().component?.className)
    }
}
