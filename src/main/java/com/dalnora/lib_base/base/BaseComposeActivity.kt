/*
 * An abstract activity base that builds its view model from the concrete subclass's generic
 * argument, attaches it to the activity lifecycle, and turns its base UI events into a loading
 * dialog and toasts. onCreate runs a fixed order: status bar setup, super, view model creation,
 * lifecycle observer, event registration, then the subclass hooks initView, initObserve, initData
 * and initListener; onResume calls initDataOnResume. The loading dialog is built on first use and
 * reused after that. In an activity named MainActivity, the back key exits only when pressed twice
 * within the interval.
 */
package com.dalnora.lib_base.base

import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.ViewModelProvider
import com.dalnora.lib_base.R
import app.ui.ActivityStack
import app.ui.ToastUtils
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.afollestad.materialdialogs.MaterialDialog
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import app.login.ViewModelFactory

/**
 * Activity基类： 初始化BaseViewModel等
 */
abstract class BaseComposeActivity<VM : BaseViewModel> : AppCompatActivity() {

    /**
     * 实例化AppViewModel
     */
    lateinit var logic: VM

    /**
     * 最后一次点击的时间
     */
    var lastClickTime: Long = 0
    /**
     * Interval in milliseconds: a second back press within 2000 ms of the first closes all
     * activities.
     */
    val TIME_INTERVAL: Long = 2000

    /**
     * Stays null until the first showVideoLoading call, so dismissVideoLoading does nothing before
     * then.
     */
    private var videoLoading: MaterialDialog? = null

    /**
     * 注入绑定
     */
    private fun createViewModel(type: Type?) {
        val modelClass: Class<VM>
        // A type argument that is parameterized or a type variable is not a Class, so the code
        // falls back to BaseViewModel.
        modelClass = if (type is Class<*>) {
            type as Class<VM>
        } else {
            BaseViewModel::class.java as Class<VM>
        }
        // The provider keys on the class in this activity's viewModelStore, so a configuration
        // change returns the same instance instead of calling the factory again.
        logic = ViewModelProvider(viewModelStore, ViewModelFactory()).get(modelClass)
    }

    /**
     * 注册Ui事件
     */
    private fun registerEvent() {
        //显示自定义加载框
        logic.baseUIEvent.showLoadingEvent.observe(this) {
            showVideoLoading()
        }
        //隐藏自定义加载框
        logic.baseUIEvent.dismissDialogEvent.observe(this) {
            dismissVideoLoading()
        }
        //Toast自动义参数
        logic.baseUIEvent.toastEvent.observe(this) {
            // Null messages are ignored.
            it?.let(ToastUtils::showShort)
        }
    }

    open fun initData() {}

    /**
     * 刷新界面
     */
    open fun initDataOnResume(){}

    open fun initObserve() {}

    open fun initListener() {}

    open fun initView(savedInstanceState: Bundle?) {}


    /**
     * 防止修改字体大小导致app字体显示不正确
     */
    override fun getResources(): Resources {
        // This runs on every resources lookup, and each time it resets the configuration to
        // defaults, so font scale from the system settings is replaced with the default.
        val resources: Resources = super.getResources()
        val newConfig = Configuration()
        newConfig.setToDefaults() // 设置默认
        resources.updateConfiguration(newConfig, resources.displayMetrics)
        return resources
    }

    /**
     * 获取VM的泛型参数的实例
     */
    private fun initGeneric() {
        // Only the direct superclass is inspected. For example, A : BaseComposeActivity<MyVM>()
        // works, but B : A() throws, because A is not a parameterized type.
        val type = this.javaClass.genericSuperclass
        if (type is ParameterizedType) {
            createViewModel(type.actualTypeArguments[0])
        } else {
            throw IllegalArgumentException("Generic error")
        }
    }
    // 用来设置状态栏字体颜色
    private lateinit var insetsController:WindowInsetsControllerCompat

    /**
     * 沉浸式状态栏的实现
     */
    fun setImmersiveStatusBar(lightStatusBar: Boolean =true, fitsSystemWindows: Boolean =true){
        //隐藏状态栏设置为透明色
        window.statusBarColor= Color.TRANSPARENT
        //获取窗口、窗口装饰布局【DecorView】和隐藏/现实栏控制器【WindowInsetsControllerCompat】
        insetsController = WindowCompat.getInsetsController(window, window.decorView)

        // 让内容视图延伸到显示区域的所有边缘，包括系统栏区域。
        WindowCompat.setDecorFitsSystemWindows(window,fitsSystemWindows)
        //改变栈栏中的字体颜色 true 为黑色：false 为白色
        insetsController.isAppearanceLightStatusBars = lightStatusBar
    }
    /**
     * 避免状态栏和写好状态导致下边UI遮挡的问题
     */
    fun applyWindowInsets(view: View){
        // The view's layoutParams must be MarginLayoutParams or the cast throws. Returning
        // CONSUMED stops the insets from reaching the view's children.
        ViewCompat.setOnApplyWindowInsetsListener(view) {
            view, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            // 对父布局设置外边距，给系统栏腾出空间
            val marginLayoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
            // 调整父布局的边距，确保不与系统栏重叠；不设置顶部边距
            marginLayoutParams.leftMargin = insets.left
            // Example: system bar insets of left 0, bottom 48 px and right 0 give bottomMargin 48
            // and side margins 0, and the top margin keeps its value.
            marginLayoutParams.bottomMargin = insets.bottom
            marginLayoutParams.rightMargin = insets.right
            view.layoutParams = marginLayoutParams
            WindowInsetsCompat.CONSUMED
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        // Uses the defaults, dark status bar icons and decor fitting system windows, and runs
        // before super.onCreate.
        setImmersiveStatusBar()
        super.onCreate(savedInstanceState)
        // logic must be set here because lifecycle.addObserver, registerEvent and any subclass
        // hook that reads it would otherwise hit an uninitialized lateinit.
        initGeneric()
        lifecycle.addObserver(logic)
        registerEvent()
        initView(savedInstanceState)
        initObserve()
        initData()
        initListener()
    }
    override fun onResume() {
        super.onResume()
        initDataOnResume()
    }
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Matching is on the simple class name, so an activity named MainActivity in any package
        // gets double-press exit, while other activities use the normal key handling.
        return if (keyCode == KeyEvent.KEYCODE_BACK && javaClass.simpleName == "MainActivity") {
            exitApp()
        } else {
            super.onKeyDown(keyCode, event)
        }
    }
    /**
     * 退出程序
     */
    private fun exitApp(): Boolean {
        // Example: with lastClickTime 0, a press at 10000 shows the toast and records 10000. A
        // press at 11500 (difference 1500) closes all activities, but one at 12500 shows the toast
        // again.
        if (System.currentTimeMillis() - lastClickTime > TIME_INTERVAL) {
            ToastUtils.showShort("\u518d\u6309\u4e00\u6b21\u9000\u51fa\u5e94\u7528")
            lastClickTime = System.currentTimeMillis()
        } else { //退出app
            ActivityStack.closeAll()
        }
        // True is returned in both branches, so the back event is consumed and the default
        // handling never finishes the activity.
        return true
    }
    fun showVideoLoading() {
        // The local copy lets the nullable field be smart-cast after the null check.
        var videoLoading = videoLoading
        if (videoLoading == null) {
            videoLoading = MaterialDialog(this)
            videoLoading.cancelOnTouchOutside(false)
            videoLoading.customView(R.layout.wd_run_activity_loading, noVerticalPadding = false)
            videoLoading.lifecycleOwner(this)
            this.videoLoading = videoLoading
            // No dim, wrap-content size, zero padding and a transparent background, so only the
            // custom loading layout is visible.
            videoLoading.window?.setDimAmount(0f)
            videoLoading.window?.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            videoLoading.window?.decorView?.setPadding(0, 0, 0, 0)
            videoLoading.dialogBehavior.setBackgroundColor(videoLoading.view, Color.TRANSPARENT, 0f)
        }
        videoLoading.show()
    }

    fun dismissVideoLoading() {
        // Does nothing if the dialog was never created or is already hidden.
        videoLoading?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
    }
}
