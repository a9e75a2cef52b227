package com.dalnora.lib_main.setting

import android.os.Bundle
import androidx.activity.compose.setContent
import com.dalnora.lib_base.base.BaseComposeActivity
import com.dalnora.lib_base.base.BaseViewModel

/**
 * Typed on plain BaseViewModel; the screen's only action, back, finishes the activity.
 */
class LicenseActivity : BaseComposeActivity<BaseViewModel>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            LicenseScreen(onBackClick = { finish() })
        }
    }
}
