/*
 * A dialog whose content comes either from a ViewBinding class inflated reflectively or from a
 * layout id, and whose window is then made full-width and transparent, placed by gravity, with an
 * optional animation style. vbClazz takes precedence over layoutResourceId.
 */
package com.dalnora.lib_base.base

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDialog
import androidx.viewbinding.ViewBinding
import com.dalnora.lib_base.R

/**
 * @description: 全局基础弹窗
 */
open class BasePopDialog<VB : ViewBinding>(
    context: Context,
    private val layoutResourceId: Int = 0,
    private val gravity: Int = Gravity.CENTER,
    private val styleResId: Int = 0,
    private val vbClazz: Class<VB>? = null
) : AppCompatDialog(context) {

    /**
     * ViewBinding
     */
    lateinit var mBinding: VB

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (vbClazz != null) {
            val method = vbClazz.getDeclaredMethod("inflate", LayoutInflater::class.java)
            mBinding = method.invoke(null, layoutInflater) as VB
            setContentView(mBinding.root)
        } else if (layoutResourceId != 0) {
            setContentView(layoutResourceId)
        } else {
            // With neither a binding class nor a layout id, creation fails when the dialog is
            // first created.
            throw IllegalArgumentException("You need to override method layoutId")
        }
        window?.let {
            it.setBackgroundDrawableResource(R.color.transparent)
            it.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            it.decorView.setPadding(0, 0, 0, 0)
            it.setGravity(gravity)
            // A styleResId of 0 keeps the window's default animations.
            if (styleResId != 0) {
                it.attributes.windowAnimations = styleResId
            }
        }
    }
}
