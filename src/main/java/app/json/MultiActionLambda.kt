/*
 * Gathers many small callbacks into one Function1, each picked by caseIndex and acting on a
 * captured receiver and the call's argument. Cases fill Intent extras from a captured bean or
 * event, format collection elements and map entries, and resume a continuation. Others forward an
 * integer to a ValueDispatcher, gate an upgrade dialog, or apply a page of results to a
 * ProfileFragment list. Formatting cases return strings. The others return Unit or whatever the
 * called method returns.
 */
package app.json

import android.content.Intent
import android.view.View
import app.event.WebEvent
import app.launch.ValueDispatcher
import widget.LoadMoreFooter
import com.dalnora.lib_base.bean.EllatiaListBean
import com.dalnora.lib_base.bean.RecentListBean
import com.dalnora.lib_base.bean.UpgradeBean
import com.dalnora.lib_main.MainActivity
import kotlin.coroutines.Continuation
import kotlin.reflect.KTypeProjection
import kotlin.reflect.KVariance
import okhttp3.Call
import dalrara.ProfileFragment

/**
 * Behaviour is picked by caseIndex, and receiver must have the type that case casts to, or invoke
 * throws ClassCastException. Any index without a case of its own (5, 7, above 12) takes the last branch.
 */
class MultiActionLambda(
    private val receiver: Any,
    private val caseIndex: Int,
): Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (caseIndex) {
            // Cancels the captured OkHttp call. The argument is ignored.
            0 -> return (receiver as Call).cancel()
            1 -> return with(p1 as Intent) {
                putExtra("name", (receiver as WebEvent).name)
                putExtra("url", receiver.url)
                Unit
            }
            // Writes a placeholder when a collection contains itself, so it does not recurse
            // forever. A null element gives "null".
            2 -> return if (p1 === receiver) "(this Collection)" else p1.toString()
            // Formats an entry as key=value, so key "a" with value 1 gives "a=1". Either side that
            // is the map itself becomes a placeholder.
            3 -> return with(p1 as Map.Entry<Any?, Any?>) { "${if (key === receiver) "(this Map)" else key}=${if (value === receiver) "(this Map)" else value}" }
            // Resumes the captured continuation with a successful Unit result.
            4 -> return with(receiver as Continuation<Unit>) { resumeWith(Result.success(Unit)) }
            // Star projections have a null variance and print as "*". Otherwise the type's text is
            // printed, prefixed with "in " or "out " by variance.
            6 -> return with(p1 as KTypeProjection) {
                when (val projectionVariance = variance) {
                    null -> "*"
                    else -> {
                        val typeName = type.toString()
                        when (projectionVariance) {
                            KVariance.INVARIANT -> typeName
                            KVariance.IN -> "in $typeName"
                            KVariance.OUT -> "out $typeName"
                        }
                    }
                }
            }
            // The numeric argument is truncated to Int, so 2.7 becomes 2, before it goes to the
            // dispatcher.
            8 -> return with(receiver as ValueDispatcher) {
                invoke((p1 as Number).toInt())
                Unit
            }
            // Same as case 8, written without with.
            9 -> {
                (receiver as ValueDispatcher).invoke((p1 as Number).toInt())
                return Unit
            }
            10 -> return with(receiver as MainActivity) {
                val upgradeBean = p1 as UpgradeBean?
                if (upgradeBean != null) {
                    // A null bean does nothing. The dialog appears only when isShow is 1,
                    // updateType is not 2 and a download URL is present.
                    if (upgradeBean.isShow == 1 && upgradeBean.updateType != 2
                        && !upgradeBean.downUrl.isNullOrEmpty()) {
                        showUpgradeDialog(upgradeBean)
                    }
                }
            }
            11 -> return with(p1 as Intent) {
                // Adds the captured bean's id to the Intent as ellatia_id.
                putExtra("ellatia_id", (receiver as EllatiaListBean).id)
                Unit
            }
            12 -> return with(receiver as ProfileFragment) {
                val recommendList = p1 as List<RecentListBean>?
                mBinding.swipeRefreshLayout.isRefreshing = false
                mBinding.recyclerview.finishLoadMore()
                // An empty first page clears the list and shows the empty view. An empty next page
                // only sets the footer's no-more state.
                if (page == 1 && !loadingMore && (recommendList == null || recommendList.isEmpty())) {
                    adapter.dataList.clear()
                    adapter.notifyDataSetChanged()
                    mBinding.emptyView.root.visibility = View.VISIBLE
                } else {
                    mBinding.emptyView.root.visibility = View.GONE
                    mBinding.recyclerview.visibility = View.VISIBLE
                    if (recommendList == null || recommendList.isEmpty()) {
                        (mBinding.recyclerview.footerView as LoadMoreFooter).setState(LoadMoreFooter.STATE_NO_MORE)
                    } else {
                        // If loadingMore is set, rows are appended and the page is advanced.
                        // Otherwise the list is replaced.
                        if (loadingMore) {
                            // page advances only when a load-more returns rows, so an empty next
                            // page leaves page and loadingMore unchanged.
                            page++
                            loadingMore = false
                            val dataList = adapter.dataList
                            dataList.addAll(recommendList)
                            // The inserted range starts at the old size. With 20 rows and 10 new
                            // ones, positions 20 to 29 are notified.
                            adapter.notifyItemRangeInserted(dataList.size - recommendList.size, recommendList.size)
                        } else {
                            val dataList = adapter.dataList
                            dataList.clear()
                            dataList.addAll(recommendList)
                            adapter.notifyDataSetChanged()
                        }
                    }
                }
                Unit
            }
            else -> return with(p1 as Intent) {
                // chapterNum is treated as 1-based text, so "3" gives index 2. A null or
                // non-numeric chapterNum gives 0.
                putExtra(
                    "ellatia_index",
                    if ((receiver as RecentListBean).chapterNum == null) 0 else (receiver.chapterNum?.toIntOrNull()?.minus(
                        1
                    ) ?: 0)
                )
                // Adds the bean's id under the same ellatia_id key that case 11 uses.
                putExtra("ellatia_id", receiver.id)
                Unit
            }
        }
    }
}
