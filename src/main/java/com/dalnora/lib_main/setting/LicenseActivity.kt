package com.dalnora.lib_main.setting

import android.os.Bundle
import androidx.activity.compose.setContent
import app.activity.ActivityContentComposer
import com.dalnora.lib_base.base.BaseComposeActivity
import com.dalnora.lib_base.base.BaseViewModel

/**
 * Typed on plain BaseViewModel; back finishes the activity and the rows open web pages.
 */
class LicenseActivity : BaseComposeActivity<BaseViewModel>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            ActivityContentComposer(this, 6).Content()
        }
    }
}
