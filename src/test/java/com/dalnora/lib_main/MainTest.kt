/*
 * Tests MainActivity's bottom tabs against its pager, the press-back-twice exit, and the upgrade
 * dialog that depends on the server's upgrade answer. server.setUpgrade sets that answer as a pair
 * before a launch: tests that must not see the dialog set (0, 0), and restoreUpgrade puts (1, 0)
 * back after every test. Dialog lookups filter the shown dialogs by the presence of tv_version,
 * because loading dialogs are shown as well. Upgrade tests read the dialog's title and message,
 * which button views are visible, and the next started intent.
 */
package com.dalnora.lib_main

import android.content.Intent
import android.os.Process
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog
import dalrara.ProfileFragment
import app.home.HomeFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowProcess
import org.robolectric.shadows.ShadowToast

class MainTest : AppTest() {

    @After
    fun restoreUpgrade() = server.setUpgrade(1, 0) // the data file's own values

    private fun launch() = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /** The upgrade dialog among those shown (list loads show a loading dialog too). */
    private fun shownUpgrade() =
        ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<View>(R.id.tv_version) != null } as MaterialDialog?

    private fun upgradeDialog(): MaterialDialog {
        waitUntil("upgrade dialog") { shownUpgrade() != null }
        val dialog = shownUpgrade()!!
        // Both assertions check that the version title and the release notes are shown exactly as
        // the server sent them.
        assertEquals("发现新版本 V1.0.1", dialog.findViewById<TextView>(R.id.tv_version).text.toString())
        assertEquals("1. 播放更流畅\n2. 修复已知问题", dialog.findViewById<TextView>(R.id.tv_upgrade_msg).text.toString())
        return dialog
    }

    private fun pressBack(activity: MainActivity) {
        // Both the down and the up event are dispatched, matching what a real key press delivers.
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
    }

    @Test
    fun tabsAndPagerStayInStep() {
        server.setUpgrade(0, 0)
        val activity = launch()
        val tabs = activity.mBinding.mainTab
        val pager = activity.mBinding.viewpager
        assertEquals(0, pager.currentItem)
        assertEquals(R.id.menu_home, tabs.selectedItemId)

        // Clicking the vip item moves the pager to page 1; setting the pager back to 0 below
        // reselects the home tab, so both directions stay in step.
        tabs.findViewById<View>(R.id.menu_vip).performClick()
        waitUntil { true }
        assertEquals(1, pager.currentItem)
        assertTrue(activity.supportFragmentManager.fragments.any { it is ProfileFragment && it.isResumed })

        pager.setCurrentItem(0, false)
        waitUntil { true }
        assertEquals(R.id.menu_home, tabs.selectedItemId)
        assertTrue(activity.supportFragmentManager.fragments.any { it is HomeFragment && it.isResumed })
    }

    @Test
    fun backTwiceWithinTwoSecondsExits() {
        server.setUpgrade(0, 0)
        val activity = launch()
        pressBack(activity)
        assertEquals(activity.getString(R.string.press_again_exit), toastText())
        assertFalse(activity.isFinishing)

        // A press more than 2 s after the last one only toasts again.
        activity.lastClickTime -= 2_001
        // Resetting makes sure the toast checked next comes from this press and not the first one.
        ShadowToast.reset()
        pressBack(activity)
        assertEquals(activity.getString(R.string.press_again_exit), toastText())
        assertFalse(activity.isFinishing)

        // A second press inside the window finishes the activity and kills the process, which
        // ShadowProcess records.
        pressBack(activity)
        assertTrue(activity.isFinishing)
        assertTrue(ShadowProcess.wasKilled(Process.myPid()))
    }

    private fun toastText(): String? =
        ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.tv_toast)?.text?.toString()

    @Test
    fun optionalUpgradeCanBeCancelledAndOpensTheDownload() {
        // The first launch cancels the dialog; the second launch shows it again, so cancelling
        // does not stop later launches from showing it.
        launch()
        var dialog = upgradeDialog()
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.btn_cancel).visibility)
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.view_line).visibility)
        dialog.findViewById<View>(R.id.btn_cancel).performClick()
        assertFalse(dialog.isShowing)

        val activity = launch()
        dialog = upgradeDialog()
        dialog.findViewById<View>(R.id.btn_confirm).performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        // Confirming opens the download page under the server's base URL in an ACTION_VIEW intent
        // and dismisses the optional dialog.
        assertEquals(server.baseUrl + "page/download.html", intent.dataString)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun forcedUpgradeHasNoCancelAndStaysOpen() {
        server.setUpgrade(1, 1)
        val activity = launch()
        val dialog = upgradeDialog()
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.btn_cancel).visibility)
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.view_line).visibility)
        // With the (1, 1) answer, neither back nor confirm closes the dialog; confirm still starts
        // the download view.
        dialog.onBackPressed()
        assertTrue(dialog.isShowing)

        dialog.findViewById<View>(R.id.btn_confirm).performClick()
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).nextStartedActivity.action)
        assertTrue(dialog.isShowing)
    }

    @Test
    fun noDialogUnlessTheServerAsksForOne() {
        // Update type 0 with first value 0, and type 2 with first value 1, must both leave no
        // upgrade dialog.
        for (updateType in listOf(0, 2)) {
            server.setUpgrade(if (updateType == 0) 0 else 1, updateType)
            val activity = launch()
            // Waiting for upgradeData ensures the server's answer has arrived before the missing
            // dialog is taken as proof.
            waitUntil("upgrade info") { activity.logic.upgradeData.value != null }
            waitUntil { true }
            assertNull(shownUpgrade())
        }
    }
}
