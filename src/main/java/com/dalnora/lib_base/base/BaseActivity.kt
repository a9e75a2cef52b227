/*
 * Generic base activity that reads its subclass's two type arguments by reflection to inflate the
 * view binding (or a layout id) and obtain the view model, then runs a fixed onCreate sequence of
 * setup hooks. The view model's base UI events drive one shared loading dialog and toasts,
 * observed with the activity as lifecycle owner. It also forces a default resource configuration
 * and offers status-bar and window-inset helpers. On an activity whose simple name is
 * MainActivity, the back key becomes a press-twice-to-exit check.
 */
package com.dalnora.lib_base.base

import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.dalnora.lib_base.R
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import app.login.ViewModelFactory
import app.ui.ActivityStack
import app.ui.ToastUtils
import com.afollestad.materialdialogs.MaterialDialog
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

abstract class BaseActivity<VM : BaseViewModel, DB : ViewBinding> : AppCompatActivity() {
    /**
     * Created on the first showVideoLoading call and reused afterward; null until then.
     */
    private var videoLoading: MaterialDialog? = null
    /**
     * Set by initGeneric only when DB is a concrete binding class; when a layout id is used
     * instead it stays uninitialized and must not be read.
     */
    lateinit var mBinding: DB
    /**
     * Assigned in initGeneric before any hook runs, so registerEvent and the init methods can rely
     * on it.
     */
    lateinit var logic: VM
    private fun createViewModel(type: Type) {
        // If the first type argument is not a plain Class, such as a parameterized type,
        // BaseViewModel itself is requested.
        val clazz = type as? Class<BaseViewModel> ?: BaseViewModel::class.java
        // Scoped to this activity's ViewModelStore with the app's factory, so the same instance is
        // returned across configuration changes.
        logic = ViewModelProvider(this.viewModelStore, ViewModelFactory())
            .get(clazz) as VM
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate, so the window settings are in place before any content is
        // set.
        setImmersiveStatusBar()
        super.onCreate(savedInstanceState)
        // Must precede addObserver and registerEvent, because logic and the content view are only
        // set here.
        initGeneric()
        lifecycle.addObserver(logic)
        registerEvent()
        initView(savedInstanceState)
        initObserve()
        initData()
        initListener()
    }

    /**
     * Requires the subclass to extend BaseActivity directly with concrete type arguments;
     * otherwise genericSuperclass is not a ParameterizedType and this throws.
     */
    private fun initGeneric() {
        // generic parse
        val type = javaClass.genericSuperclass as? ParameterizedType ?: throw IllegalArgumentException("Generic error")
        // ViewBinding
        val aClass = type.actualTypeArguments[1] as Class<*>
        // ViewBinding itself is excluded, since only generated binding classes declare the static
        // inflate(LayoutInflater) looked up below.
        if (ViewBinding::class.java.isAssignableFrom(aClass) && aClass != ViewBinding::class.java) {
            val method = aClass.getDeclaredMethod(
                "inflate",
                LayoutInflater::class.java
            )
            // inflate is static, so the receiver argument passed to invoke is ignored.
            mBinding = method.invoke("base", layoutInflater) as DB
            setContentView(mBinding.root)
        } else {
            val layoutId = layoutResourceId()
            // layoutResourceId defaults to 0, so a subclass without a binding type must override
            // it.
            if (layoutId == 0) throw IllegalArgumentException("You need to override method layoutId")
            setContentView(layoutId)
        }

        // ViewModel from the first type argument
        val vmClass = type.actualTypeArguments[0]
        createViewModel(vmClass)


    }

    override fun getResources(): Resources {
        val resources: Resources = super.getResources()
        val config = Configuration()
        config.setToDefaults()//设置默认
        // Every call overwrites the shared configuration with defaults, e.g. fontScale 1, so text
        // size does not follow the system font setting.
        resources.updateConfiguration(config, resources.displayMetrics)
        return resources
    }

    open fun layoutResourceId(): Int = 0

    override fun onResume() {
        super.onResume()
        initDataOnResume()
    }

    open fun initDataOnResume() {}


    /**
     * Connects the view model's base UI events to the loading dialog and toasts, with this
     * activity as lifecycle owner.
     */
    private fun registerEvent() {
        logic.baseUIEvent.showLoadingEvent.observe(this) {
            showVideoLoading()
        }
        logic.baseUIEvent.dismissDialogEvent.observe(this) {
            dismissVideoLoading()
        }
        logic.baseUIEvent.toastEvent.observe(this) {
            ToastUtils.showShort(it!!)
        }
    }

    abstract fun initView(savedInstanceState: Bundle?)

    open fun initObserve() {}
    open fun initData() {}
    open fun initListener() {}

    /**
     * Time of the last back press that showed the exit toast; 0 means none yet.
     */
    var lastClickTime: Long = 0

    val TIME_INTERVAL: Long =
        2000

    // 退出应用
    private fun exitApp(): Boolean {
        // Example: with lastClickTime 10000, a press at 11500 gives 1500, within 2000, so the app
        // exits; a press at 13000 gives 3000, so the toast shows again and the time resets.
        if (System.currentTimeMillis() - lastClickTime > TIME_INTERVAL) {
            ToastUtils.showShort(getString(R.string.press_again_exit))
            lastClickTime = System.currentTimeMillis()
        } else ActivityStack.exitApp()
        // Always true, so the back press is consumed and the default handling does not finish the
        // activity.
        return true
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Matched by simple class name, so only a subclass named MainActivity gets the
        // double-press exit.
        if (keyCode == KeyEvent.KEYCODE_BACK && javaClass.simpleName == "MainActivity") {
            return exitApp()
        }
        return super.onKeyDown(keyCode, event)
    }

    private lateinit var insetsController: WindowInsetsControllerCompat

    /**
     * Makes the status bar transparent and sets whether content is laid out inside or behind the
     * system bars.
     */
    fun setImmersiveStatusBar(isLightStatusBars: Boolean = true, decorFitsSystemWindows: Boolean = true) {
        window.statusBarColor = Color.TRANSPARENT
        insetsController = WindowCompat.getInsetsController(window, window.decorView)
        WindowCompat.setDecorFitsSystemWindows(window, decorFitsSystemWindows)
        insetsController.isAppearanceLightStatusBars = isLightStatusBars  // 状态栏字体、图标颜色
    }

    fun setStatusBarTopMargin(view: View, viewGroup: ViewGroup, extraMargin: Int = 0) {
        // Only ConstraintLayout, LinearLayout, RelativeLayout and FrameLayout parents get a
        // margin; e.g. a 24 px status bar with extraMargin 8 gives 32. Insets are passed on
        // unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(view) { _, insets ->
            if (viewGroup is ConstraintLayout) (view.layoutParams as ConstraintLayout.LayoutParams).topMargin =
                insets.getInsets(
                    WindowInsetsCompat.Type.statusBars()
                ).top + extraMargin
            else if (viewGroup is LinearLayout) (view.layoutParams as LinearLayout.LayoutParams).topMargin =
                insets.getInsets(
                    WindowInsetsCompat.Type.statusBars()
                ).top + extraMargin
            else if (viewGroup is RelativeLayout) (view.layoutParams as RelativeLayout.LayoutParams).topMargin =
                insets.getInsets(
                    WindowInsetsCompat.Type.statusBars()
                ).top + extraMargin
            else if (viewGroup is FrameLayout) (view.layoutParams as FrameLayout.LayoutParams).topMargin =
                insets.getInsets(
                    WindowInsetsCompat.Type.statusBars()
                ).top + extraMargin
            return@setOnApplyWindowInsetsListener insets
        }

    }

    /**
     * The view's layout params must be MarginLayoutParams, since updateLayoutParams casts to that
     * type.
     */
    fun applyWindowInsets(view: View) {
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())

            // Apply the system bar insets as left, bottom and right margins.
            v.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                leftMargin = insets.left
                bottomMargin = insets.bottom
                rightMargin = insets.right
            }

            // Consume the insets so they are not passed down to descendant views.
            WindowInsetsCompat.CONSUMED
        }
    }

    fun dismissVideoLoading() {
        // Does nothing before the dialog exists or when it is already hidden.
        if (videoLoading != null && videoLoading?.isShowing == true) {
            videoLoading?.dismiss()
        }
    }

    fun showVideoLoading() {
        if (videoLoading == null) {
            // Built once: not cancelable, no dim, wrap-content size, no padding and a transparent
            // background, so only the custom loading layout shows.
            videoLoading = MaterialDialog(this)
            videoLoading?.run {
                cancelable(false)
                customView(R.layout.app_loading_hc, noVerticalPadding = true)
                // Ties the dialog to this activity's lifecycle.
                lifecycleOwner(this@BaseActivity)
                window?.setDimAmount(0.0f)
                window?.setLayout(
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT
                )
                window?.decorView?.setPadding(0, 0, 0, 0)
                dialogBehavior.setBackgroundColor(
                    view,
                    Color.TRANSPARENT,
                    0f
                )
            }

        }
        // Repeated calls reuse the same dialog instead of stacking new ones.
        videoLoading?.show()
    }

}
