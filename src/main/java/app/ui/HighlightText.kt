/*
 * Sets the view's text to content plus tip and turns up to two highlight strings into clickable
 * LinkSpans. It then enables link movement so that taps reach the spans.
 */
package app.ui

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.widget.TextView

/**
 * 显示 content + tip, 并把其中的前 highlightCount 个高亮词做成可点击的链接(LinkSpan)。
 * 点击第一个高亮词回调 2, 第二个回调 1, 与 1=隐私政策、2=用户协议 的约定一致。
 */
fun TextView.setHighlightText(
    content: String,
    tip: String = "",
    highlightCount: Int = 2,
    firstHighlight: String,
    secondHighlight: String,
    onHighlightClick: (Int) -> Unit
) {
    val text = content + tip
    val builder = SpannableStringBuilder(text)
    // take(highlightCount) links only the first highlight for a count of 1 and none for 0. A
    // negative count throws IllegalArgumentException.
    listOf(firstHighlight, secondHighlight).take(highlightCount).forEachIndexed { index, highlight ->
        val start = text.indexOf(highlight)
        // indexOf finds only the first occurrence. A highlight not found gets no span, and two
        // identical highlights both land on the same first match.
        if (start >= 0) {
            // LinkSpan type 1 reports 2, type 0 reports 1
            builder.setSpan(
                LinkSpan(if (index == 0) 1 else 0, true, onHighlightClick),
                start, start + highlight.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }
    this.text = builder
    movementMethod = LinkMovementMethod.getInstance()
    // The transparent highlight colour hides the background that LinkMovementMethod paints on a
    // tapped link.
    highlightColor = Color.TRANSPARENT
}
