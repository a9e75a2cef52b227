/*
 * Compose-only activity on a LoginLogic view model: it sets an immersive, non-light status bar,
 * then hands all its content to ActivityContentComposer.
 */
package com.dalnora.lib_main.login

import android.os.Bundle
import androidx.activity.compose.setContent
import app.activity.ActivityContentComposer
import com.dalnora.lib_base.base.BaseComposeActivity
import com.dalnora.lib_base.viewmodel.LoginLogic

class MessageCodeActivity : BaseComposeActivity<LoginLogic>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        setImmersiveStatusBar(lightStatusBar = false)
        super.onCreate(savedInstanceState)
        setContent {
            ActivityContentComposer(this, 4).Content()
        }
    }
}
