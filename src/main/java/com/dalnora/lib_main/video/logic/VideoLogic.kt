/*
 * Holds three LiveData values for one video screen and starts the loaders that supply them. Each
 * fetch returns without starting anything when a needed id is null; otherwise it runs a loader
 * through launchUI and hands the loader this ViewModel. The underscore fields are public
 * MutableLiveData through @JvmField, so code outside the class can set them. The getters return
 * the same objects typed as LiveData.
 */
package com.dalnora.lib_main.video.logic

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dalnora.lib_base.base.BaseViewModel
import com.dalnora.lib_base.bean.ChapterListBean
import com.dalnora.lib_base.bean.VideoInfo
import com.dalnora.lib_base.bean.VideoUrl
import loader.ChapterListLoader
import loader.VideoInfoLoader
import loader.VideoUrlLoader

/**
 * ViewModel of VideoActivity: play info, chapter list and play URL, each from the server.
 */
class VideoLogic : BaseViewModel() {

    @JvmField
    val _infoLiveData = MutableLiveData<VideoInfo?>()
    val infoData: LiveData<VideoInfo?> get() = _infoLiveData

    @JvmField
    val _listLiveData = MutableLiveData<List<ChapterListBean>?>()
    val chapterListData: LiveData<List<ChapterListBean>?> get() = _listLiveData

    @JvmField
    val _urlLiveData = MutableLiveData<VideoUrl?>()
    val urlInfoData: LiveData<VideoUrl?> get() = _urlLiveData

    /**
     * 获取播放详情
     */
    fun fetchPlayInfo(ellatiaId: String?) {
        val id = ellatiaId ?: return
        launchUI({ VideoInfoLoader(id, this@VideoLogic).load() }, showToast = true, showLoading = false)
    }

    /**
     * 获取章节列表
     */
    fun fetchChapterList(ellatiaId: String?) {
        val id = ellatiaId ?: return
        launchUI({ ChapterListLoader(id, this@VideoLogic).load() }, showToast = true, showLoading = false)
    }

    /**
     * 获取某一集的播放地址
     */
    fun playerPlay(ellatiaId: String?, chapterId: String?) {
        val id = ellatiaId ?: return
        // Both ids are needed; if either is null, no request is made.
        val episodeId = chapterId ?: return
        launchUI({ VideoUrlLoader(id, episodeId, this@VideoLogic).load() }, showToast = true, showLoading = false)
    }
}
