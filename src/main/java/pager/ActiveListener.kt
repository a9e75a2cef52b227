/*
 * setActive carries both the incoming and the outgoing page with positions; disActive reports just
 * one page.
 */
package pager

import android.view.View

/**
 * Told by ScrollHelper which page of the pager becomes current and which one stops being current.
 */
interface ActiveListener {
    fun setActive(new: View?, newPosition: Int, old: View?, oldPosition: Int)

    fun disActive(view: View?, position: Int)
}
