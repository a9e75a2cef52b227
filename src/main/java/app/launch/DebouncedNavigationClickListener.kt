package app.launch

import android.view.View
import app.chapter.RecentAdapter
import app.ext.launchFromFragment
import app.json.MultiActionLambda
import com.afollestad.materialdialogs.MaterialDialog
import com.dalnora.lib_base.bean.RecentListBean
import com.dalnora.lib_main.video.VideoActivity
import kotlin.jvm.internal.Ref

/**
 * Debounced navigation click listener.
 *
 * action=0: dialog confirm action
 * other: RecentAdapter-based video navigation
 */
class DebouncedNavigationClickListener(
    private val lastClickTime: Ref.LongRef,
    private val dialog: Any,
    private val item: Any,
    private val action: Int,
) : View.OnClickListener {
    /**
     * The types of dialog and item depend on action. Action 0 takes a MaterialDialog and a
     * () -> Unit confirm action; other actions take a RecentAdapter and a RecentListBean. A mismatch throws
     * ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                val currentTime = System.currentTimeMillis()
                // The 500 ms window starts from a zero timestamp, so the first click passes.
                if (currentTime - lastClickTime.element >= 500) {
                    val confirmDialog = dialog as MaterialDialog
                    // The dialog closes before the confirm action runs.
                    confirmDialog.dismiss()
                    val confirmAction = item as () -> Unit
                    confirmAction()
                    lastClickTime.element = currentTime
                }
            }
            else -> {
                val currentTime = System.currentTimeMillis()
                if (currentTime - lastClickTime.element >= 500) {
                    val recentAdapter = dialog as RecentAdapter
                    // Without a listener nothing launches, yet the timestamp still updates, so the
                    // click still starts a debounce window.
                    recentAdapter.listener?.let { itemClickListener ->
                        val recentItem = item as RecentListBean
                        itemClickListener.fragment.launchFromFragment(VideoActivity::class, MultiActionLambda(recentItem, 13))
                    }
                    lastClickTime.element = currentTime
                }
            }
        }
    }
}
