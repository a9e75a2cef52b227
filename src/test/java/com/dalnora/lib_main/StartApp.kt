/*
 * Builds LoadingActivity from the package's launch intent and waits until the splash either shows
 * its privacy dialog or starts another activity. If the dialog is up, the method agrees. It then
 * builds whichever activity was started next and waits until that activity shows more than four
 * texts. Dialogs are read through Robolectric's dialog shadow and started activities through the
 * splash activity's shadow queue; texts counts only shown, non-blank TextViews.
 */
package com.dalnora.lib_main

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.afollestad.materialdialogs.MaterialDialog
import com.dalnora.lib_main.splash.LoadingActivity
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The start command (README), not a test: starts the app as Android would, at its launcher activity
 * LoadingActivity, under Robolectric with the backend stand-in running, goes on the way a first-time user
 * does (agrees to the privacy dialog) and prints where it got to and what that screen shows.
 */
class StartApp : AppTest() {

    @Test
    fun start() {
        println("backend stand-in: ${server.baseUrl}")
        val launcher = ApplicationProvider.getApplicationContext<android.content.Context>().packageManager
            .getLaunchIntentForPackage(BuildConfigPackage)!!
        println("launcher: ${launcher.component?.className}")
        var activity: Activity = Robolectric.buildActivity(LoadingActivity::class.java, launcher).setup().get()
        // A returning user gets no dialog, so a started activity alone also ends the wait.
        waitUntil("splash to go on") {
            (ShadowDialog.getLatestDialog() as? MaterialDialog)?.isShowing == true ||
                shadowOf(activity).peekNextStartedActivity() != null
        }
        (ShadowDialog.getLatestDialog() as? MaterialDialog)?.takeIf { it.isShowing }?.let { dialog ->
            println("privacy dialog: " + dialog.findViewById<TextView>(R.id.tvPrivacyContent).text)
            println("-> agree")
            dialog.findViewById<View>(R.id.btnAgree).performClick()
            waitUntil("main screen") { shadowOf(activity).peekNextStartedActivity() != null }
        }
        // peekNextStartedActivity left the intent queued; this call takes it off.
        val next = shadowOf(activity).nextStartedActivity
        activity = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next)
            .setup().get()
        waitUntil("home list") { texts(activity.window.decorView).size > 4 }
        println("got to: ${activity.javaClass.name}")
        println("its screen shows: " + texts(activity.window.decorView).joinToString(" | "))
        // The shadow also lists dismissed dialogs, hence the filter.
        ShadowDialog.getShownDialogs().filter { it.isShowing }.forEach {
            println("over it, a dialog: " + texts(it.window!!.decorView).joinToString(" | "))
        }
    }

    private fun texts(view: View): List<String> = when {
        // Hidden views and everything under them add nothing, so screens that are not shown don't
        // count toward the wait.
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private companion object {
        const val BuildConfigPackage = "com.dalnora.lib_main"
    }
}
