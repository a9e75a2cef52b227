package app.json

import android.content.Intent
import android.view.View
import app.coroutine.SuspendedContinuation
import app.io.JournalStore
import app.launch.ValueDispatcher
import app.task.CancelableTask
import app.web.WebLink
import app.widget.LoadMoreFooter
import com.dalnora.lib_base.bean.EllatiaListBean
import com.dalnora.lib_base.bean.RecentListBean
import com.dalnora.lib_base.bean.UpgradeBean
import com.dalnora.lib_main.MainActivity
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.TypeReference
import kotlin.reflect.KTypeProjection
import kotlin.reflect.KVariance
import okhttp3.Call
import dalrara.ProfileFragment

/**
 * Behaviour is picked by caseIndex, and receiver must have the type that case casts to, or invoke
 * throws ClassCastException. Any index above 12 takes the last branch.
 */
class MultiActionLambda(
    private val receiver: Any,
    private val caseIndex: Int,
): Lambda<Any?>(1), Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (caseIndex) {
            0 -> return (receiver as Call).cancel()
            1 -> return with(p1 as Intent) {
                putExtra("name", (receiver as WebLink).name)
                putExtra("url", receiver.url)
                Unit
            }
            // Printing the collection itself by name stops endless recursion when it contains
            // itself.
            2 -> return if (p1 === receiver) "(this Collection)" else p1.toString()
            3 -> return with(receiver as AbstractMap<Any?, Any?>) { toString(p1 as Map.Entry<Any?, Any?>) }
            4 -> return with(receiver as SuspendedContinuation) { resumeWith(Result.success(Unit)) }
            5 -> return with(receiver as JournalStore) { hasErrors = true }
            6 -> return with(p1 as KTypeProjection) {
                when (val projectionVariance = variance) {
                    // A null variance means a star projection.
                    null -> "*"
                    else -> {
                        val typeName = (type as? TypeReference)?.asString(true) ?: type.toString()
                        when (projectionVariance) {
                            KVariance.INVARIANT -> typeName
                            KVariance.IN -> "in $typeName"
                            KVariance.OUT -> "out $typeName"
                        }
                    }
                }
            }
            7 -> {
                (receiver as CancelableTask).cancel()
                return Unit
            }
            8 -> return with(receiver as ValueDispatcher) {
                // Fractional values are truncated toward zero.
                invoke((p1 as Number).toInt())
                Unit
            }
            9 -> {
                (receiver as ValueDispatcher).invoke((p1 as Number).toInt())
                return Unit
            }
            10 -> return with(receiver as MainActivity) {
                val upgradeBean = p1?.let {
                    p1 as UpgradeBean
                }
                if (upgradeBean != null) {
                    // A dialog appears only if isShow is 1, updateType is not 2 and a download URL
                    // exists. A null bean does nothing.
                    if (upgradeBean.isShow() == 1 && upgradeBean.getUpdateType() != 2
                        && !upgradeBean.getDownUrl().isNullOrEmpty()) {
                        showUpgradeDialog(upgradeBean)
                    }
                }
                return@with
            }
            11 -> return with(p1 as Intent) {
                putExtra("ellatia_id", (receiver as EllatiaListBean).getId())
                Unit
            }
            12 -> return with(receiver as ProfileFragment) {
                val recommendList = p1?.let { p1 as List<RecentListBean?> }
                // Refresh and loading indicators stop whatever the result.
                getMBinding().swipeRefreshLayout.isRefreshing = false
                getMBinding().recyclerview.finishLoading()
                // An empty first page clears the list and shows the empty view. An empty later
                // page only sets footer state 2.
                if (page == 1 && (recommendList == null || recommendList.isEmpty())) {
                    adapter.dataList.clear()
                    adapter.notifyDataSetChanged()
                    getMBinding().emptyView.root.visibility = View.VISIBLE
                } else {
                    getMBinding().emptyView.root.visibility = View.GONE
                    getMBinding().recyclerview.visibility = View.VISIBLE
                    if (recommendList == null || recommendList.isEmpty()) {
                        (getMBinding().recyclerview.footerView as LoadMoreFooter).setState(2)
                    } else {
                        // If loginPending is set, rows are appended and the page is advanced.
                        // Otherwise the list is replaced.
                        if (loginPending) {
                            page++
                            loginPending = false
                            val dataList = adapter.dataList
                            dataList.addAll(recommendList)
                            // The range starts at the old size: 10 rows plus 5 new gives (10, 5).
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
                putExtra(
                    "ellatia_index",
                    if ((receiver as RecentListBean).getChapterNum() == null) 0 else receiver.getChapterNum()?.toInt()?.minus(
                        1
                    )
                )
                putExtra("ellatia_id", receiver.getId())
                Unit
            }
        }
    }
}
