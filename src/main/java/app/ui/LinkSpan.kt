/*
 * A clickable text span that reports each click to its callback with a code derived from type, and
 * draws its text in one fixed link colour, underlined only when underLine is true.
 */
package app.ui

import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

/**
 * 链接点击Span
 */
class LinkSpan(type: Int, underLine: Boolean, action: (Int) -> Unit) : ClickableSpan() {
	private val type = type
	private val underLine = underLine
	private val action = action
	override fun onClick(widget: View) {
		// Types 0 and 2 pass 1 to action; type 1 and every other value, such as 3 or -1, pass 2.
		when (type) {
			0 -> action.invoke(1)
			1 -> action.invoke(2)
			2 -> action.invoke(1)
			else -> action.invoke(2)
		}
	}

	override fun updateDrawState(ds: TextPaint) {
		// Every branch, else included, applies the same colour and flag, so the look never depends
		// on type.
		when (type) {
			0 -> {
				ds.color = Color.parseColor("#57A9FB")
				ds.isUnderlineText = underLine
			}

			1 -> {
				ds.color = Color.parseColor("#57A9FB")
				ds.isUnderlineText = underLine
			}

			2 -> {
				ds.color = Color.parseColor("#57A9FB")
				ds.isUnderlineText = underLine
			}

			else -> {
				ds.color = Color.parseColor("#57A9FB")
				ds.isUnderlineText = underLine
			}
		}
	}
}
