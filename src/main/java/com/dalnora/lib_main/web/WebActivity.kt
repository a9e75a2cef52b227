/*
 * Sets the Compose content to ActivityContentComposer's Content for this activity with key 1,
 * after the base class's onCreate has run.
 */
package com.dalnora.lib_main.web

import android.os.Bundle
import androidx.activity.compose.setContent
import app.activity.ActivityContentComposer
import com.dalnora.lib_base.base.BaseComposeActivity
import com.dalnora.lib_base.base.BaseViewModel

/**
 * 网页: 显示 extras "name"(标题) 与 "url"
 */
class WebActivity : BaseComposeActivity<BaseViewModel>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            ActivityContentComposer(this, 1).Content()
        }
    }
}
