/*
 * Holds the upgrade LiveData that MainActivity observes, and starts the fetch that fills it
 * through launchUIByApplication without a loading indicator.
 */
package com.dalnora.lib_main


import com.dalnora.lib_base.base.BaseViewModel
import com.dalnora.lib_base.bean.UpgradeBean

import androidx.lifecycle.MutableLiveData
import app.main.UpgradeFetchCoroutine

class MainLogic : BaseViewModel() {

    @JvmField
    val _upgradeLiveData = MutableLiveData<UpgradeBean?>()
    val upgradeData get() = _upgradeLiveData

    fun fetchUpgrade() { launchUIByApplication({ UpgradeFetchCoroutine(this@MainLogic).run() }, showLoading = false) }
}
