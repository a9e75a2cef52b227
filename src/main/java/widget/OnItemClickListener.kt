/*
 * A fun interface, so a lambda taking the position can be passed.
 */
package widget

/**
 * Row click of RefreshRecyclerView, with the adapter position of the row.
 */
fun interface OnItemClickListener {
    fun onItemClick(position: Int)
}
