/*
 * Sets a throttled listener that passes this view to block, with its own timer.
 */
package com.dalnora.lib_main

import android.view.View
import kotlin.jvm.internal.Ref
import video.controls.ThrottledClickListener

/**
 * 防抖点击: 500 ms 内只响应一次
 */
fun View.on(block: (View) -> Unit) {
    setOnClickListener(ThrottledClickListener(Ref.LongRef(), { block(this) }, 1))
}
