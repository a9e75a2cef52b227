/*
 * Renders an ExpandTextView's fullText in the state passed in. It re-measures the line count at
 * the view's current width and records the state on the view. It then shows the text unchanged,
 * fully expanded with the close suffix, or cut so the expand suffix fits.
 */
package app.widget

import android.text.SpannableStringBuilder
import com.dalnora.lib_base.widget.ExpandTextView

/**
 * Shows [view]'s fullText collapsed (collapsedMaxLines lines ending in toExpandSpannable) or expanded
 * (all of it followed by toCloseSpannable). Text that fits in collapsedMaxLines is shown as it is.
 */
class ExpandRunnable(private val view: ExpandTextView, private val expanded: Boolean) : Runnable {
    override fun run() {
        view.apply {
            val content = fullText ?: return
            // 布局完成后按实际宽度重新计算行数
            val textWidth = width - paddingLeft - paddingRight
            // At zero width the previous layoutWidth and fullLineCount are kept.
            if (textWidth > 0) {
                layoutWidth = textWidth
                fullLineCount = buildLayout(content).lineCount
            }
            expanded = this@ExpandRunnable.expanded
            if (fullLineCount <= collapsedMaxLines) {
                text = content
                return
            }
            if (expanded) {
                maxLines = Int.MAX_VALUE
                text = SpannableStringBuilder(content).append(toCloseSpannable ?: "")
            } else {
                maxLines = collapsedMaxLines
                val suffix = toExpandSpannable ?: ""
                // 截到收起行数内, 并给"展开"留出位置
                var end = buildLayout(content).getLineEnd(collapsedMaxLines - 1)
                // Drops one character at a time. For example, with 3 collapsed lines and the third
                // line ending at 120, end goes 120, 119, … until the prefix plus the suffix lays
                // out in 3 lines.
                while (end > 0 && buildLayout(SpannableStringBuilder(content, 0, end).append(suffix)).lineCount > collapsedMaxLines) {
                    end--
                }
                text = SpannableStringBuilder(content.subSequence(0, end).trimEnd()).append(suffix)
            }
        }
    }
}
