/*
 * Application base that publishes itself as a process-wide context, initializes MMKV storage and
 * registers an ActivityTracker for activity lifecycle callbacks.
 */
package com.dalnora.lib_base.base

import android.app.Application
import android.content.Context
import app.ui.ActivityTracker
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

open class BaseApplication : Application() {
    companion object {
        lateinit var mGlobalContext: Application

        val coroutineScope = CoroutineScope(Dispatchers.IO)
    }
    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)

        // Set here rather than in onCreate, so the global context exists before onCreate runs.
        mGlobalContext = this
    }

    override fun onCreate() {
        super.onCreate()
        MMKV.initialize(this)
        registerActivityLifecycleCallbacks(ActivityTracker())
    }

}
