/*
 * Holds what a list needs to swap between a shimmer skeleton and its real adapter. Builder gathers
 * the recycler, the real adapter and the shimmer look; build() hands them to the private
 * constructor, which creates the skeleton adapter once from those values. The three mutable flags
 * are left for the owning code to set around the swap.
 */
package placeholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalnora.lib_base.databinding.LayoutByDefaultItemSkeletonBinding
import com.dalnora.lib_base.databinding.LayoutBySkeletonShimmerBinding
import com.dalnora.lib_base.widget.recyclerview.RefreshRecyclerView
import com.dalnora.lib_base.widget.recyclerview.skeleton.ShimmerLayout

/**
 * Skeleton screen of a list: placeholderAdapter shows pageSize shimmering skeleton rows until the
 * owner puts the real adapter back. frozen freezes the layout while the skeleton shows; pending,
 * refreshEnabled and loadMoreEnabled are kept here by the owner for the swap.
 */
class RecyclerConfig private constructor(builder: Builder) {
    val recycler: RefreshRecyclerView = builder.recycler
    val adapter: RecyclerView.Adapter<*>? = builder.adapter
    val placeholderAdapter: RecyclerView.Adapter<*> =
        SkeletonAdapter(builder.pageSize, builder.color, builder.duration, builder.angle)
    val frozen: Boolean = builder.frozen
    var pending = false
    var refreshEnabled = true
    var loadMoreEnabled = true

    /**
     * color, duration (ms) and angle (degrees) are the shimmer's.
     */
    class Builder(val recycler: RefreshRecyclerView) {
        var adapter: RecyclerView.Adapter<*>? = null
        var frozen = true
        /**
         * Becomes the skeleton adapter's item count, so the default shows ten placeholder rows.
         */
        var pageSize = 10
        var color = 0
        var duration = 1000
        var angle = 20

        fun build(): RecyclerConfig = RecyclerConfig(this)
    }

    private class SkeletonHolder(val shimmer: ShimmerLayout) : RecyclerView.ViewHolder(shimmer)

    private class SkeletonAdapter(
        private val count: Int,
        private val color: Int,
        private val duration: Int,
        private val angle: Int
    ) : RecyclerView.Adapter<SkeletonHolder>() {
        override fun getItemCount(): Int = count

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SkeletonHolder {
            val inflater = LayoutInflater.from(parent.context)
            val shimmer = LayoutBySkeletonShimmerBinding.inflate(inflater, parent, false).root
            // The default skeleton item goes inside the shimmer container, which becomes the row's
            // itemView; the container itself is inflated unattached because RecyclerView adds rows
            // to the parent on its own.
            LayoutByDefaultItemSkeletonBinding.inflate(inflater, shimmer, true)
            shimmer.setShimmerColor(color)
            shimmer.setShimmerAnimationDuration(duration)
            shimmer.setShimmerAngle(angle)
            return SkeletonHolder(shimmer)
        }

        override fun onBindViewHolder(holder: SkeletonHolder, position: Int) {
            // The animation is requested on every bind, not only when the holder is created, so a
            // recycled row shown again is asked to shimmer too.
            holder.shimmer.startShimmerAnimation()
        }
    }
}
