/*
 * Footer view that shows at most one of three indicators: setState records the new state in
 * currentState for readers and makes only the matching child visible. A tap on the failed text
 * calls onRetry when one is set.
 */
package widget

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.dalnora.lib_base.databinding.SimpleByLoadMoreViewBinding

/**
 * Footer row of RefreshRecyclerView. States: 0 idle, 1 loading, 2 no more data, 3 failed (tap to
 * retry).
 */
class LoadMoreFooter(context: Context) : LinearLayout(context) {

    private val binding = SimpleByLoadMoreViewBinding.inflate(LayoutInflater.from(context), this, true)

    var currentState = STATE_IDLE
        private set

    /**
     * Called when the failed text is tapped.
     */
    var onRetry: (() -> Unit)? = null

    init {
        orientation = VERTICAL
        binding.tvMoreFailed.setOnClickListener { onRetry?.invoke() }
        // Hides all three indicators at construction, whatever the layout's own visibility.
        setState(STATE_IDLE)
    }

    /**
     * Values other than the constants hide every indicator, like idle, but are still stored.
     */
    fun setState(state: Int) {
        currentState = state
        binding.llMoreLoading.visibility = if (state == STATE_LOADING) View.VISIBLE else View.GONE
        binding.tvNoMore.visibility = if (state == STATE_NO_MORE) View.VISIBLE else View.GONE
        binding.tvMoreFailed.visibility = if (state == STATE_FAILED) View.VISIBLE else View.GONE
    }

    companion object {
        const val STATE_IDLE = 0
        const val STATE_LOADING = 1
        const val STATE_NO_MORE = 2
        const val STATE_FAILED = 3
    }
}
