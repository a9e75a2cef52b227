/*
 * Composes the screen of one of several activities, or runs non-UI work as a two-argument
 * function, depending on the key given at construction. Content() passes the current composer and
 * a changed mask of 0 to the private overload. Each branch there casts target to its activity,
 * skips when the composer allows, and otherwise wraps the screen call in optional trace events.
 * Screen callbacks go through remember, which caches each one in its own replace group keyed by
 * the activity. invoke handles keys 2 and 5 and returns Unit for every other key.
 */
package app.activity

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import app.compose.web.ComposeWebScreen
import app.launch.ComposeSplashScreen
import app.launch.LicenseScreen
import app.launch.MessageCodeScreen
import app.launch.PhoneLoginScreen
import app.launch.SettingScreen
import app.ui.setting.LicenseMenuAction
import app.ui.setting.SettingLogoutAction
import app.ui.setting.SettingMenuAction
import com.dalnora.lib_main.login.LoginByPhoneActivity
import com.dalnora.lib_main.login.MessageCodeActivity
import com.dalnora.lib_main.setting.LicenseActivity
import com.dalnora.lib_main.setting.SettingActivity
import com.dalnora.lib_main.splash.LoadingActivity
import com.dalnora.lib_main.web.WebActivity
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.jvm.internal.CoroutineStackFrame
import kotlinx.coroutines.Job
import loginflow.FinishAndOpenMain
import loginflow.LoginResultHandler
import dalrara.ProfileFragment

/**
 * The key picks what it does. Keys 0, 1, 3, 4, 6 and the default render an activity's content
 * (through [Content]), key 2 checks a Flow emission context (target is the collector's context),
 * and key 5 starts one-click login. target must be the type each branch casts to.
 */
internal class ActivityContentComposer(private val target: Any?, private val key: Int) :
    Function2<Any?, Any?, Any> {

    /**
     * setContent 的入口: 各 Activity 以自己的 key 调用, 用当前 composer 组合对应的界面
     */
    @Composable
    fun Content() {
        // changed 0: nothing is known to be unchanged, so the branch body always runs
        Content(currentComposer, 0)
    }

    /**
     * first must be the Composer and second an Int changed mask; any key outside 0, 1, 3, 4 and 6
     * reaches the settings branch, which casts target to SettingActivity.
     */
    @Composable
    private fun Content(first: Any?, second: Any?) {
        when (key) {
            0 -> {
                val composer = first as Composer
                val changed = (second as Number).toInt()
                // For example, changed 2 gives 2 and 0xb = 2, so the group is skipped when the
                // composer is skipping; changed 3 gives 3 and the screen is composed.
                if (composer.canSkip(changed)) {
                    composer.skipToGroupEnd()
                } else {
                    traceStart(
                        changed, 18536367, "com.dalnora.lib_main.splash.LoadingActivity.onCreate.<anonymous> " + "(LoadingActivity.kt:24)"
                    )
                    val activity = target as LoadingActivity
                    // The finish callback is a LoadingFinishAction; the link callback is the key-2
                    // LoadingLinkActions, which turns the numbers 1 and 2 into WebActivity
                    // launches.
                    ComposeSplashScreen(activity,
                        remember(
                            activity,
                            { LoadingFinishAction(activity) }, composer, -1292238648
                        ),
                        remember(
                            activity,
                            { LoadingLinkActions(activity, 2) }, composer, -1292222185
                        ))
                    traceEnd()
                }
            }
            1 -> {
                val composer = first as Composer
                val changed = (second as Number).toInt()
                if (composer.canSkip(changed)) {
                    composer.skipToGroupEnd()
                } else {
                    traceStart(
                        changed, -1123570840,
                        "com.dalnora.lib_main.web.WebActivity.onCreate.<anonymous> (WebActivity.kt:14)"
                    )
                    val activity = target as WebActivity
                    // The calculation returns the bound reference activity::finish, so one
                    // reference is kept per activity instance. The title extra may be null and is
                    // passed as is, while a missing url becomes an empty string.
                    ComposeWebScreen(
                        remember(
                            activity,
                            { activity::finish }, composer, 540997304
                        ), activity.intent.getStringExtra("name"),
                        activity.intent.getStringExtra("url") ?: ""
                    )
                    traceEnd()
                }
            }
            3 -> {
                val composer = first as Composer
                val changed = (second as Number).toInt()
                if (composer.canSkip(changed)) {
                    composer.skipToGroupEnd()
                } else {
                    traceStart(
                        changed, 612833853,
                        "com.dalnora.lib_main.login.LoginByPhoneActivity.onCreate.<anonymous> " + "(LoginByPhoneActivity.kt:19)"
                    )
                    val activity = target as LoginByPhoneActivity
                    // Each remember call has its own group key, so the three cached callbacks
                    // occupy separate replace groups and don't displace one another on
                    // recomposition.
                    PhoneLoginScreen(
                        activity,
                        remember(
                            activity,
                            { activity::finish }, composer, 1174547651
                        ),
                        remember(
                            activity,
                            { LoginResultHandler(activity, 0) }, composer, 1174550829
                        ),
                        remember(
                            activity,
                            { LoginResultHandler(activity, 1) }, composer, 1174573652
                        ))
                    traceEnd()
                }
            }
            4 -> {
                val composer = first as Composer
                val changed = (second as Number).toInt()
                if (composer.canSkip(changed)) {
                    composer.skipToGroupEnd()
                } else {
                    traceStart(
                        changed, -1225859203, "com.dalnora.lib_main.login.MessageCodeActivity.onCreate.<anonymous> " + "(MessageCodeActivity.kt:20)"
                    )
                    val activity = target as MessageCodeActivity
                    MessageCodeScreen(
                        activity,
                        remember(
                            activity,
                            { FinishAndOpenMain(activity, 0) }, composer, 356143767
                        ),
                        remember(
                            activity,
                            { FinishAndOpenMain(activity, 1) }, composer, 356146680
                        ), activity.intent.getStringExtra("phone") ?: "")
                    traceEnd()
                }
            }
            6-> {
                val composer = first as Composer
                val changed = (second as Number).toInt()
                if (composer.canSkip(changed)) {
                    composer.skipToGroupEnd()
                } else {
                    traceStart(
                        changed, -687558012, "com.dalnora.lib_main.setting.LicenseActivity.onCreate.<anonymous> " + "(LicenseActivity.kt:16)"
                    )
                    val activity = target as LicenseActivity
                    LicenseScreen(
                        remember(
                            activity,
                            { activity::finish }, composer, -1646570733
                        ),
                        remember(
                            activity,
                            { LicenseMenuAction(activity, 3) }, composer, -1646566455
                        ))
                    traceEnd()
                }
            }
            else -> {
                val composer = first as Composer
                val changed = (second as Number).toInt()
                if (composer.canSkip(changed)) {
                    composer.skipToGroupEnd()
                } else {
                    traceStart(
                        changed, -161553564,
                        "com.dalnora.lib_main.setting.SettingActivity.onCreate.<anonymous> " +
                                "(SettingActivity.kt:22)"
                    )
                    // target is cast to SettingActivity at every use and also supplies its logic
                    // object; all three callbacks are remembered against the same activity, so a
                    // new activity instance rebuilds all three.
                    SettingScreen(
                        target as SettingActivity,
                        (target as SettingActivity).logic,
                        remember(
                            target as SettingActivity,
                            { SettingLogoutAction(target as SettingActivity, 0) }, composer, 552560772
                        ),
                        remember(
                            target as SettingActivity,
                            { SettingMenuAction(target as SettingActivity, 2) }, composer, 552564804
                        ),
                        remember(
                            target as SettingActivity,
                            { SettingLogoutAction(target as SettingActivity, 1) }, composer, 552596976
                        ))
                    traceEnd()
                }
            }
        }
    }

    /**
     * Keys 2 and 5 run outside composition; the content keys compose only through [Content].
     */
    override operator fun invoke(first: Any?, second: Any?): Any {
        return when (key) {
            // first is the running count and second one element of the emission context; target is
            // the collector's context, so collectElement is the collector's element under the same
            // key.
            2 -> {
                // 校验 Flow 的发射是否来自收集者所在的协程
                val count = (first as Number).toInt()
                val element = second as CoroutineContext.Element
                val elementKey = element.key
                val collectElement = (target as CoroutineContext)[elementKey]
                if (elementKey === Job.Key) {
                    val collectJob = collectElement as Job?
                    var emissionParentJob = element as Job?
                    while (true) {
                        if (emissionParentJob == null) {
                            break
                        }
                        // The walk stops at the collector's job, at a job that is not a
                        // CoroutineStackFrame, or at a null parent. The check below passes only
                        // when the stopping point is identical to collectJob, and that includes
                        // null matching a null collectJob.
                        if (emissionParentJob === collectJob || emissionParentJob !is CoroutineStackFrame) {
                            break
                        }
                        emissionParentJob = emissionParentJob.parent
                    }
                    // Example: emission job E is a stack frame whose parent is collector job C, so
                    // the walk goes from E to C, stops, and nothing is thrown. With no collector
                    // job and a chain of stack frames that ends in null, null matches null and no
                    // exception is thrown either.
                    if (emissionParentJob !== collectJob) {
                        throw IllegalStateException(
                            "Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of " +
                                    emissionParentJob + ", expected child of " + collectJob +
                                    ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'"
                        )
                    }
                    // A Job adds one to the count only when the collector actually has a Job.
                    if (collectJob != null) count + 1 else count
                } else {
                    // Any other element must be the identical instance in the collector's context;
                    // a mismatch returns Int.MIN_VALUE instead of a count.
                    if (element !== collectElement) Int.MIN_VALUE else count + 1
                }
            }
            5 -> {
                // target is a ProfileFragment, first is the String argument for oneClickLogin and
                // second is a nullable PhoneNumberAuthHelper. quitLoginPage runs only when
                // oneClickLogin invokes the callback, and not at all if the helper is null.
                val fragment = target as ProfileFragment
                fragment.logic.oneClickLogin(first as String) { (second as PhoneNumberAuthHelper?)?.quitLoginPage() }
                Unit
            }
            else -> Unit
        }
    }

    // 参数未变化且允许跳过时跳过本次重组
    private fun Composer.canSkip(changed: Int): Boolean = (changed and 0xb) == 2 && skipping

    /**
     * Trace events are emitted only while a trace is being recorded. changed goes in as the first
     * dirty mask and -1 as the second; the key and info string only label the event.
     */
    private fun traceStart(changed: Int, traceKey: Int, info: String) {
        if (isTraceInProgress()) {
            traceEventStart(traceKey, changed, -1, info)
        }
    }

    private fun traceEnd() {
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }

    // 在替换组中缓存 calculation 的结果，dependency 变化时重新计算
    private fun <T> remember(dependency: Any?, calculation: () -> T, composer: Composer, groupKey: Int): T {
        // The replace group keeps this cached value under groupKey, so each call site keeps its
        // own slots.
        composer.startReplaceGroup(groupKey)
        // changed must come before rememberedValue, because it reads and updates the dependency
        // slot first; swapping the two would read the slots in a different order from earlier
        // compositions.
        val changed = composer.changed(dependency)
        var value = composer.rememberedValue()
        // Example: on the first composition the slot holds Composer.Empty, so calculation runs. On
        // recomposition with the same activity both checks fail and the cached value is reused. A
        // new activity instance makes changed true and rebuilds the value.
        if (changed || value === Composer.Empty) {
            value = calculation()
            composer.updateRememberedValue(value)
        }
        composer.endReplaceGroup()
        @Suppress("UNCHECKED_CAST")
        return value as T
    }
}
