/*
 * Lists playlets as cards with a cover, a title and a subtitle built from the upload count and the
 * status. update swaps the whole list and redraws everything. insert appends a page and announces
 * only the new range, so rows already shown keep their views. Both change playlets, which
 * getItemCount and onBindViewHolder read by position.
 */
package app.chapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ext.loadImage
import com.dalnora.lib_base.bean.EllatiaListBean
import com.dalnora.lib_main.R

class EllatiaAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val playlets: ArrayList<EllatiaListBean> = ArrayList()

    /**
     * Replaces the rows with list.
     */
    fun update(list: List<EllatiaListBean>) {
        playlets.clear()
        playlets.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Appends list after the current rows.
     */
    fun insert(list: List<EllatiaListBean>) {
        val start = playlets.size
        playlets.addAll(list)
        // The range starts at the old size. With 10 rows and 5 new ones, positions 10 to 14 are
        // announced.
        notifyItemRangeInserted(start, list.size)
    }

    override fun getItemCount(): Int = playlets.size
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // onCreateViewHolder only makes EllatiaViewHolder, so this cast holds.
        holder as EllatiaViewHolder
        val context = holder.itemView.context
        val ellatia = playlets[position]
        holder.apply {
            cover.loadImage(ellatia.cover, R.drawable.default_background)
            title.text = ellatia.title
            subtitle.text = context.getString(
                R.string.ellatia_subtitle,
                ellatia.uploadNum,
                if (ellatia.status == "1") {
                    context.getString(R.string.ellatia_status_finished)
                } else {
                    context.getString(R.string.ellatia_status_ongoing)
                }
            )
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val ellatiaView = LayoutInflater.from(parent.context).inflate(R.layout.item_home, parent, false)
        return EllatiaViewHolder(ellatiaView)
    }
}
