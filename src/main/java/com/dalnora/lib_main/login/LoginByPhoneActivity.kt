/*
 * Phone-login screen on a LoginLogic view model whose Compose content comes from
 * ActivityContentComposer. It also listens on the event bus for web events and opens WebActivity
 * for each one.
 */
package com.dalnora.lib_main.login

import android.os.Bundle
import androidx.activity.compose.setContent
import app.activity.ActivityContentComposer
import app.event.WebEvent
import app.ext.startActivityExt
import app.json.MultiActionLambda
import com.dalnora.lib_base.base.BaseComposeActivity
import com.dalnora.lib_base.viewmodel.LoginLogic
import com.dalnora.lib_main.web.WebActivity
import com.jeremyliao.liveeventbus.LiveEventBus

class LoginByPhoneActivity: BaseComposeActivity<LoginLogic>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        setImmersiveStatusBar(lightStatusBar = false)
        super.onCreate(savedInstanceState)
        setContent {
            ActivityContentComposer(this, 3).Content()
        }
    }

    override fun initObserve() {
        // LoginResultHandler 发出的协议链接: 打开网页
        LiveEventBus.get<WebEvent>("event_to_web").observe(this) {
            startActivityExt(WebActivity::class, MultiActionLambda(it, 1))
        }
    }
}
