/*
 * Splash-style activity on a SplashLogic view model that draws edge to edge and renders its
 * Compose content through ActivityContentComposer.
 */
package com.dalnora.lib_main.splash

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import app.activity.ActivityContentComposer
import com.dalnora.lib_base.base.BaseComposeActivity
import com.dalnora.lib_base.logic.SplashLogic

class LoadingActivity : BaseComposeActivity<SplashLogic>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called after super.onCreate and before setContent, so the window is edge to edge before
        // any content is set.
        enableEdgeToEdge()
        setContent {
            ActivityContentComposer(this, 0).Content()
        }
    }
}
