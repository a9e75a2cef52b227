/*
 * Keeps a list of activities and a weak reference to the current one. closeAll finishes a copy of
 * the list, so changes to the list made while activities finish do not disturb the loop. exitApp
 * then kills the process.
 */
package app.ui

import android.app.Activity
import android.os.Process
import java.lang.ref.WeakReference

/**
 * Activity 栈，由 ActivityTracker 维护
 */
object ActivityStack {
    val activities: MutableList<Activity> = mutableListOf()

    var currentActivity: WeakReference<Activity>? = null

    /**
     * 关闭所有 Activity
     */
    fun closeAll() {
        activities.toList().forEach { it.finish() }
    }

    /**
     * 退出应用
     */
    fun exitApp() {
        closeAll()
        Process.killProcess(Process.myPid())
    }
}
