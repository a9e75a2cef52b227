/*
 * Shows a no-network panel with a message and a retry button. The button forwards each click to
 * the OnRetryClickListener set most recently, and does nothing if none was set; setNetworkState
 * hides or shows the whole view.
 */
package com.dalnora.lib_base.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView


import com.dalnora.lib_base.R

import common.OnRetryClickListener

class NoNetworkView : LinearLayout {

    private var retryClickListener: OnRetryClickListener? = null
    private val messageView: TextView

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val layoutInflater = LayoutInflater.from(context)
        layoutInflater.inflate(R.layout.home_view_no_network, this, true)

        val retryButton = findViewById<Button>(R.id.btn_retry)
        messageView = findViewById(R.id.tv_content)

        retryButton.setOnClickListener {
            retryClickListener?.onClick()
        }
    }

    fun setNetworkState(value: Boolean) {
        // Passing true (network present) hides the panel with GONE, so it takes no layout space;
        // false shows it.
        this.visibility = if (value) GONE else VISIBLE
    }

    fun setNoNetworkMessage(message: String) {
        messageView.text = message
    }

    fun setOnRetryClickListener(listener: OnRetryClickListener) {
        retryClickListener = listener
    }
}
