/*
 * An abstract fragment base that reads its direct superclass's two type arguments, the first to
 * create a fragment-scoped view model and the second to inflate a ViewBinding through its static
 * inflate(LayoutInflater), falling back to a layout id. onCreateView builds the root view.
 * onViewCreated then creates the view model, adds it as a lifecycle observer, observes base UI
 * events with the view lifecycle and calls the subclass hooks in order. The loading dialog follows
 * the same lazy, reused pattern as the activity base.
 */
package com.dalnora.lib_base.base

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.dalnora.lib_base.R
import app.ui.ToastUtils
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.afollestad.materialdialogs.MaterialDialog
import java.lang.reflect.ParameterizedType
import app.login.ViewModelFactory

abstract class BaseFragment<VM : BaseViewModel, DB : ViewBinding> : Fragment() {
    /**
     * 实例化AppViewModel
     */
    lateinit var logic: VM

    /**
     * 当前View
     */
    lateinit var mRootView: View

    /**
     * ViewBinding
     */
    lateinit var mBinding: DB

    /**
     * 处理VM
     */
    private fun createViewModel() {
        val type = javaClass.genericSuperclass
        if (type is ParameterizedType) {
            // If the superclass is not parameterized, logic stays unset and the addObserver call
            // in onViewCreated throws.
            val modelClass = type.actualTypeArguments[0] as? Class<VM> ?: BaseViewModel::class.java as Class<VM>
            // The fragment's own viewModelStore scopes the model to this fragment, not to its
            // activity.
            logic = ViewModelProvider(viewModelStore, ViewModelFactory())[modelClass]
        }
    }

    /**
     * 处理BIND
     */
    @Suppress("UNCHECKED_CAST")
    private fun initBinding(inflater: LayoutInflater, container: ViewGroup?): View {
        val superTp = javaClass.genericSuperclass
        if (superTp is ParameterizedType) {
            val tp = superTp.actualTypeArguments[1]
            // A non-Class argument makes the cast throw ClassCastException. Passing ViewBinding
            // itself selects the layout id path.
            if (ViewBinding::class.java.isAssignableFrom(tp as Class<*>) && tp != ViewBinding::class.java) {
                val method = tp.getDeclaredMethod("inflate", LayoutInflater::class.java)
                // The binding is inflated without the container. On the layout id path mBinding is
                // never set, and reading it throws.
                mBinding = method.invoke(null, inflater) as DB
                return mBinding.root
            } else {
                val id = layoutResourceId()
                if (id != 0) {
                    return inflater.inflate(id, container, false)
                }
                throw IllegalArgumentException("You need to override method layoutId")
            }
        }
        throw IllegalArgumentException("Generic error")
    }

    /**
     * 注册Ui事件
     */
    private fun registerEvent() {
        //显示自定义加载框
        logic.baseUIEvent.showLoadingEvent.observe(viewLifecycleOwner) {
            showVideoLoading()
        }
        //隐藏自定义加载框
        logic.baseUIEvent.dismissDialogEvent.observe(viewLifecycleOwner) {
            dismissVideoLoading()
        }
        //Toast自动义参数
        logic.baseUIEvent.toastEvent.observe(viewLifecycleOwner) {
            it?.let(ToastUtils::showShort)
        }
    }

    private var videoLoading: MaterialDialog? = null

    fun showVideoLoading() {
        var videoLoading = videoLoading
        if (videoLoading == null) {
            videoLoading = MaterialDialog(requireActivity())
            videoLoading.cancelOnTouchOutside(false)
            videoLoading.customView(R.layout.wd_run_activity_loading, noVerticalPadding = false)
            // The dialog follows the fragment's lifecycle, not the view lifecycle used by the
            // event observers.
            videoLoading.lifecycleOwner(this)
            this.videoLoading = videoLoading
            videoLoading.window?.setDimAmount(0f)
            videoLoading.window?.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            videoLoading.window?.decorView?.setPadding(0, 0, 0, 0)
            videoLoading.dialogBehavior.setBackgroundColor(videoLoading.view, Color.TRANSPARENT, 0f)
        }
        videoLoading.show()
    }

    fun dismissVideoLoading() {
        videoLoading?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mRootView = initBinding(inflater, container)
        return mRootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        createViewModel()
        // Observes the fragment lifecycle rather than the view lifecycle.
        lifecycle.addObserver(logic)
        registerEvent()
        initView(savedInstanceState)
        initObserve()
        initData()
        initListener()
    }

    /**
     * Read only when the binding argument is ViewBinding itself; 0 means no layout, which makes
     * initBinding throw.
     */
    open fun layoutResourceId(): Int = 0

    /**
     * 在这里实现Fragment数据的缓加载.
     */
    open fun initData() {}

    open fun initObserve() {}

    open fun initListener() {}

    abstract fun initView(savedInstanceState: Bundle?)
}
