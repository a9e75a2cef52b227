package app.activity

import app.ext.startActivityExt
import app.launch.SplashAutoLoginAction
import app.ui.AppStorage
import com.dalnora.lib_base.base.BaseApplication
import com.dalnora.lib_main.MainActivity
import com.dalnora.lib_main.splash.LoadingActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * 启动页完成后的回调: 跳转主页
 */
internal class LoadingFinishAction(private val activity: LoadingActivity) : Function0<Unit> {
    /**
     * 函数实例: 启动页完成后的回调
     */
    override fun invoke() {
        // 未存储时按 true 处理
        if (AppStorage.mmkv?.decodeBool("domestic__app_first_in", true) == false) {
            // The application-wide scope keeps this startup work running after the activity
            // finishes below. It is the device login when no token is stored yet.
            @Suppress("UNCHECKED_CAST")
            BaseApplication.coroutineScope.launch(
                block = SplashAutoLoginAction(activity.logic, null) as suspend CoroutineScope.() -> Unit
            )
        }
        // Main opens first, then the loading screen finishes so back navigation cannot return to
        // it.
        activity.startActivityExt(MainActivity::class)
        activity.finish()
    }
}
