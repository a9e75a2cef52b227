/*
 * Shows centred toasts inflated from a custom layout whose text view holds the message; showShort
 * forwards to showToast with the global application context and short duration. ToastHolder keeps
 * the latest toast, and any exception while building or showing it is printed, not thrown.
 */
package app.ui

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast
import com.dalnora.lib_base.R
import com.dalnora.lib_base.base.BaseApplication

/**
 * 全局复用的toast弹窗工具类
 */
object ToastUtils {

	fun showShort(message: String) {
		showToast(message = message, duration = Toast.LENGTH_SHORT)
	}

	fun showToast(
		context: Context = BaseApplication.mGlobalContext,
		message: String,
		duration: Int = Toast.LENGTH_SHORT
	) {
		try {
			val view = LayoutInflater.from(context).inflate(R.layout.toast_view, null)
			val tvMsg = view.findViewById<TextView>(R.id.tv_toast)
			tvMsg.text = message
			// Cancelling the previous toast first stops new messages from queuing behind one still
			// on screen.
			if (null != ToastHolder.toast) {
				ToastHolder.toast!!.cancel()
			}
			ToastHolder.toast = Toast(context).also { it.view = view }
			ToastHolder.toast?.duration = duration
			ToastHolder.toast?.setGravity(Gravity.CENTER, 0, 0)
			ToastHolder.toast?.show()
		} catch (e: Exception) {
			e.printStackTrace()
		}
	}
}
