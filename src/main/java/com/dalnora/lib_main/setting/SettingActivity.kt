/*
 * Settings screen on a LoginLogic view model whose Compose content comes entirely from
 * ActivityContentComposer.
 */
package com.dalnora.lib_main.setting

import android.os.Bundle
import androidx.activity.compose.setContent
import app.activity.ActivityContentComposer
import com.dalnora.lib_base.base.BaseComposeActivity
import com.dalnora.lib_base.viewmodel.LoginLogic

class SettingActivity : BaseComposeActivity<LoginLogic>() {

    /**
     * Left empty, because all of this screen's UI is set in onCreate through setContent.
     */
    override fun initView(savedInstanceState: Bundle?) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            ActivityContentComposer(this, 7).Content()
        }
    }
}
