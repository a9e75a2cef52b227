/*
 * Shared Robolectric base for the app's tests. One backend server is started lazily and kept for
 * the whole run; before each test the singletons that would outlive an application are reset, and
 * after it the test waits until the application scope has no active child job. waitUntil is the
 * polling helper subclasses rely on, and stored reads a key from the app's MMKV storage.
 */
package com.dalnora.lib_main

import android.os.Looper
import app.ui.AppStorage
import com.dalnora.lib_base.base.BaseApplication
import kotlinx.coroutines.job
import network.NetworkMonitor
import org.junit.Assert.fail
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import remote.AppConfig
import stubs.server.BackendServer
import java.time.Duration

/**
 * Base of the app's tests: the app runs as Android would start it under Robolectric, against the backend
 * stand-in on 127.0.0.1 (its start() points the app's api.base.url setting at it).
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    companion object {
        val server: BackendServer by lazy { BackendServer().also { it.start() } }
    }

    @Before
    fun startServer() {
        // Reading baseUrl forces the lazy server to start before the test can send a request.
        server.baseUrl
        // Each test starts a new application: its connectivity needs a monitor of its own.
        NetworkMonitor::class.java.getDeclaredField("current").apply { isAccessible = true }.set(null, null)
        // The config object outlives an application; each test fetches its own.
        AppConfig.userAgreement = ""
        AppConfig.privacyPolicy = ""
    }

    /** Work the app left running in its application scope ends before the next test's application starts. */
    @After
    fun finishBackgroundWork() {
        waitUntil("background work") { BaseApplication.coroutineScope.coroutineContext.job.children.none { it.isActive } }
    }

    /** Runs the main looper (and its clock) until [done] holds: network replies arrive on other threads. */
    fun waitUntil(what: String = "condition", timeoutMs: Long = 10_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            // Each pass runs the main looper's due work and moves its clock 50 ms, checks done,
            // then sleeps 10 ms of real time so replies on other threads can arrive.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return
            Thread.sleep(10)
        }
        fail("timed out waiting for $what")
    }

    fun stored(key: String): String? = AppStorage.mmkv?.decodeString(key)
}
