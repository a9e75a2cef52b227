package com.dalnora.lib_main.login

import android.os.Bundle
import androidx.activity.compose.setContent
import com.dalnora.lib_base.base.BaseComposeActivity
import com.dalnora.lib_base.viewmodel.LoginLogic

class LoginByPhoneActivity: BaseComposeActivity<LoginLogic>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate; MessageCodeActivity keeps the same order.
        setImmersiveStatusBar(isDarkFont = false)
        super.onCreate(savedInstanceState)
        setContent {
            LoginByPhoneScreen()
        }
    }
}
