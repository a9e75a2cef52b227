/*
 * Hosts the main screen: a bottom tab bar and a ViewPager2 that cannot be swiped, kept in step in
 * both directions, plus an upgrade dialog fed from the view model's upgrade LiveData. initView
 * starts the upgrade fetch and sets up the pager, and initObserve attaches the observer to the
 * LiveData. onCreate makes the status bar transparent and lets content draw behind it. Only the
 * most recent upgrade dialog is kept in upgradeDialog, so a new one can dismiss the old one.
 */
package com.dalnora.lib_main

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.appcompat.widget.AppCompatTextView

import com.dalnora.lib_base.base.BaseActivity
import com.dalnora.lib_base.bean.UpgradeBean
import com.dalnora.lib_main.databinding.ActivityMain2Binding

import app.json.MultiActionLambda
import app.main.FunctionObserver
import app.main.MainPageChangeListener
import app.main.MainPagerAdapter
import app.main.UpgradeClickListener
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import kotlin.jvm.internal.Ref

class MainActivity : BaseActivity<MainLogic, ActivityMain2Binding>() {

    private var upgradeDialog: MaterialDialog? = null

    override fun initListener() {
        // Each known tab moves the pager without animation, and returning true marks the item as
        // selected; any other id returns false, so the bar keeps its current selection.
        mBinding.mainTab.setOnItemSelectedListener { item ->
            when (item.itemId) {
                R.id.menu_home -> {
                    mBinding.viewpager.setCurrentItem(0, false)
                    true
                }

                R.id.menu_vip -> {
                    mBinding.viewpager.setCurrentItem(1, false)
                    true
                }

                else -> false
            }
        }
        // Page changes are reported to MainPageChangeListener, which is handed this activity.
        mBinding.viewpager.registerOnPageChangeCallback(MainPageChangeListener(this))
    }

    override fun initObserve() {
        // Null values are ignored. A bean that passes MultiActionLambda's check replaces any upgrade
        // dialog already showing.
        logic.upgradeData.observe(this, FunctionObserver(MultiActionLambda(this, 10), 0))
    }

    fun showUpgradeDialog(bean: UpgradeBean) {
        // updateType 为 1 时为强制更新, 弹窗不可取消
        val cancelable = bean.updateType != 1
        // Closes the dialog from an earlier call before building a new one, so one upgrade dialog
        // replaces the other instead of stacking.
        upgradeDialog?.dismiss()
        val dialog = MaterialDialog(this)
        // Back-press cancelling and outside-tap cancelling follow the same flag: updateType 1
        // gives false for both, and any other value, 0 included, gives true.
        dialog.cancelable(cancelable)
        dialog.cancelOnTouchOutside(cancelable)
        dialog.cornerRadius(8f)
        dialog.customView(R.layout.dialog_upgrade, noVerticalPadding = true)

        val cancelView = dialog.findViewById<AppCompatTextView>(R.id.btn_cancel)
        // In forced mode the cancel view is hidden, so opening the download is the only action left.
        cancelView.visibility = if (bean.updateType != 1) View.VISIBLE else View.GONE
        // The divider follows the cancel view and is gone exactly when the update is forced.
        dialog.findViewById<View>(R.id.view_line).visibility =
            if (bean.updateType == 1) View.GONE else View.VISIBLE
        // Dismisses this dialog only; nothing else is done on cancel.
        cancelView.setOnClickListener { dialog.dismiss() }

        dialog.findViewById<View>(R.id.btn_confirm).on {
            // Opens down_url.
            UpgradeClickListener(Ref.LongRef(), bean, this, 0).onClick(it)
            // In forced mode the dialog stays open after the download page opens, so it is still there
            // when the user returns.
            if (bean.updateType != 1) {
                // Dismisses through the field, which holds this dialog unless a later call has
                // replaced it.
                upgradeDialog?.dismiss()
            }
        }

        dialog.findViewById<AppCompatTextView>(R.id.tv_version).text = getString(R.string.upgrade_version, bean.version)
        // A null msg falls back to a fixed default text.
        dialog.findViewById<AppCompatTextView>(R.id.tv_upgrade_msg).text =
            bean.msg ?: "1.\u4fee\u590d\u5df2\u77e5\u95ee\u9898."
        dialog.show()
        // Applied after show(); it makes the dialog's own background transparent with a corner
        // radius of 0, so the custom layout's background is what shows.
        dialog.dialogBehavior.setBackgroundColor(dialog.view, Color.TRANSPARENT, 0f)
        // Kept so the next upgrade, or the update button, can dismiss it.
        upgradeDialog = dialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Clearing the translucent flag and enabling system bar backgrounds is needed for
        // statusBarColor to take effect; the layout flags let content extend under the status bar
        // while keeping insets stable.
        window.apply {
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

            decorView.systemUiVisibility = decorView.systemUiVisibility or
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

            statusBarColor = Color.TRANSPARENT
        }

        // Reuses a view tagged TAG_STATUS_BAR under the content root if there is one, making it
        // visible and transparent. The elvis branch runs only when no such view is found, because
        // apply returns its receiver, and it adds a new view as tall as the system status bar.
        window.decorView.findViewById<ViewGroup>(android.R.id.content)
            .findViewWithTag<View>("TAG_STATUS_BAR")?.apply {
            if (this.visibility == View.GONE) {
                this.visibility = View.VISIBLE
            }
            this.setBackgroundColor(Color.TRANSPARENT)
        } ?: window.decorView.findViewById<ViewGroup>(android.R.id.content)
            .addView(
                View(window.context).apply {
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        resources.getDimensionPixelSize(
                            resources.getIdentifier(
                                "status_bar_height", "dimen", "android"
                            )
                        )
                    )
                    setBackgroundColor(Color.TRANSPARENT)
                    tag = "TAG_STATUS_BAR"
                }
            )
    }

    override fun initView(savedInstanceState: Bundle?) {
        logic.fetchUpgrade()

        // A null tint list makes the tab icons draw in their own colours rather than a
        // selected/unselected tint.
        mBinding.mainTab.itemIconTintList = null

        mBinding.viewpager.isUserInputEnabled = false //设置不能滑动
        // Keeps one page on each side of the current one alive rather than recreating it on each
        // tab switch.
        mBinding.viewpager.offscreenPageLimit = 1
        mBinding.viewpager.adapter = MainPagerAdapter(this)
    }

    /**
     * Setting selectedItemId fires the listener from initListener, which already moves the pager.
     * The setCurrentItem call below also moves it for indexes other than 0 and 1, which leave the
     * tab bar unchanged.
     */
    fun switchTab(index: Int) {
        when (index) {
            0 -> mBinding.mainTab.selectedItemId = R.id.menu_home
            1 -> mBinding.mainTab.selectedItemId = R.id.menu_vip
        }
        mBinding.viewpager.setCurrentItem(index, false)
    }
}
