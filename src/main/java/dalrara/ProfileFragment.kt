/*
 * Runs the profile tab. initView sets up the list, shows the login header and loads page 1.
 * initObserve delivers recent items and reacts to login, logout and expired-login events, and
 * initListener wires the buttons, pull-to-refresh and paging. page and loadingMore are the paging
 * state shared with the observer: refresh resets both before requesting page 1, and a load-more
 * request asks for page + 1 and ends the footer's loading from its callback. One-click login is
 * split in two: ProfileClickListener stores a helper in AuthHolder, and initLogin attaches the
 * token listener to that helper and requests the token.
 */
package dalrara

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import app.activity.ActivityContentComposer
import app.chapter.RecentAdapter
import app.dialog.DialogHolder
import app.event.ToMainEvent
import app.json.MultiActionLambda
import app.main.FunctionObserver
import app.request.RequestHandler
import app.ui.AppStorage
import bus.LoginOutEvent
import com.dalnora.lib_base.base.BaseFragment
import com.dalnora.lib_main.R
import com.dalnora.lib_main.databinding.FragmentProfileBinding
import com.dalnora.lib_main.profile.logic.ProfileLogic
import com.jeremyliao.liveeventbus.LiveEventBus
import events.ToLoginEvent
import kotlin.jvm.internal.Ref
import widget.OnLoadMoreListener

/**
 * 我的: 登录状态, 一键登录 / 手机号登录, 设置入口, 最近观看列表 (下拉刷新, 上拉加载)
 */
class ProfileFragment : BaseFragment<ProfileLogic, FragmentProfileBinding>() {

    /**
     * Page of the last loaded batch: reset to 1 on refresh, increased by each appended page.
     */
    var page = 1

    /**
     * Set while a next page is requested; MultiActionLambda case 12 then appends instead of replacing.
     */
    var loadingMore = false

    val adapter = RecentAdapter()

    override fun initView(savedInstanceState: Bundle?) {
        mBinding.recyclerview.layoutManager = LinearLayoutManager(requireContext())
        adapter.listener = DialogHolder(this)
        mBinding.recyclerview.adapter = adapter
        // The list, not its LinearLayout parent, decides whether the pull may refresh.
        mBinding.swipeRefreshLayout.setOnChildScrollUpCallback { _, _ -> mBinding.recyclerview.canScrollVertically(-1) }
        showLoginState()
        refresh()
    }

    override fun initObserve() {
        logic.recentData.observe(viewLifecycleOwner, FunctionObserver(MultiActionLambda(this, 12), 0))
        // 登录后回到主页
        LiveEventBus.get("event_to_main", ToMainEvent::class.java).observe(viewLifecycleOwner, RecentEllatiaObserver(this))
        // 退出登录
        LiveEventBus.get("event_login_out", LoginOutEvent::class.java).observe(viewLifecycleOwner) {
            // Logout re-reads the header from storage and reloads page 1.
            showLoginState()
            refresh()
        }
        // 登录过期 (code -100): 去登录
        LiveEventBus.get("event_to_login", ToLoginEvent::class.java).observe(viewLifecycleOwner) {
            FragmentCallback(this, 1).invoke()
        }
    }

    override fun initListener() {
        // Each button gets its own timer, so the debounce is per button; kind 0 opens settings, 1
        // switches the tab and 2 starts login.
        mBinding.headView.btnSetting.setOnClickListener(ProfileClickListener(Ref.LongRef(), this, 0))
        mBinding.tvWatch.setOnClickListener(ProfileClickListener(Ref.LongRef(), this, 1))
        mBinding.emptyView.tvFind.setOnClickListener(ProfileClickListener(Ref.LongRef(), this, 1))
        mBinding.headView.clTopParent.setOnClickListener(ProfileClickListener(Ref.LongRef(), this, 2))
        mBinding.swipeRefreshLayout.setOnRefreshListener {
            showLoginState()
            refresh()
        }
        mBinding.recyclerview.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore() {
                loadingMore = true
                // page is not changed here; the lambda only clears loadingMore and calls
                // finishLoadMore.
                logic.fetchRecentEllatia(page + 1) {
                    loadingMore = false
                    mBinding.recyclerview.finishLoadMore()
                }
            }

            override fun onRetry() {
                // Retries with the same page + 1 request and sets loadingMore again.
                onLoadMore()
            }
        })
    }

    private fun refresh() {
        page = 1
        // Cleared so the results of this request replace the list instead of being appended.
        loadingMore = false
        logic.fetchRecentEllatia(page, FragmentCallback(this, 0))
    }

    /**
     * Header from storage: the phone when logged in (domestic__is_login 1), else the login prompt.
     */
    fun showLoginState() {
        val header = mBinding.headView
        // If mmkv is null, a logged-in header gets a null phone text; the member id falls back to
        // an empty string.
        header.tvPhone.text = if (AppStorage.getInt("domestic__is_login") == 1) {
            AppStorage.mmkv?.decodeString("domestic__key_phone")
        } else {
            getString(R.string.main_login_now)
        }
        header.tvMemberId.text = getString(R.string.main_member_id, AppStorage.mmkv?.decodeString("domestic__member_id") ?: "")
    }

    /**
     * 一键登录: 取号成功后拉起授权页取 token, token 交给 ActivityContentComposer(key 5) 登录;
     * 取 token 失败 (用户取消除外) 时改用手机号登录.
     */
    fun initLogin() {
        val helper = AuthHolder.helper ?: return
        // The listener is set before getLoginToken so the token result reaches it; without a
        // helper in AuthHolder, nothing happens.
        helper.setAuthListener(RequestHandler(4, ActivityContentComposer(this, 5), FragmentCallback(this, 1)))
        helper.getLoginToken(requireContext(), 5000)
    }
}
