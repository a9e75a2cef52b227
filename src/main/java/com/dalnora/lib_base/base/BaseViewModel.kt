/*
 * Runs coroutine work for screens, signals a loading dialog around it, and turns failures into
 * callbacks, toasts or a login redirect. Both launch functions set showLoadingEvent before the
 * block and dismissDialogEvent when it ends. They pass every failure except cancellation to
 * parseThrowable. parseThrowable sends LogOutException through dispatchLogOutEvent and other
 * errors to a toast plus onError. The UI observes the LiveData in baseUIEvent to show and hide the
 * dialog.
 */
package com.dalnora.lib_base.base

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.jeremyliao.liveeventbus.LiveEventBus
import errors.LogOutException
import events.ToLoginEvent
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.ui.ToastUtils

open class BaseViewModel : AndroidViewModel(BaseApplication.mGlobalContext), LifecycleObserver {


    /**
     * Runs block in viewModelScope, so clearing the ViewModel cancels the work.
     */
    fun launchUI(
        block: suspend CoroutineScope.() -> Unit,
        onError: ((Throwable) -> Unit)? = null,
        showToast: Boolean = true,
        showLoading: Boolean = true
    ) {
        viewModelScope.launch {
            try {
                if (showLoading) {
                    withContext(Dispatchers.Main) {
                        // Setting null on a LiveData<Unit?> still notifies observers, so the value
                        // is only a signal. setValue must run on the main thread, hence the
                        // withContext.
                        baseUIEvent.showLoadingEvent.value = null
                    }
                }
                block()
            } catch (e: CancellationException) {
                // cancellation is not reported; the dialog is still dismissed below
            } catch (e: Throwable) {
                if (showLoading) {
                    withContext(Dispatchers.Main) {
                        baseUIEvent.dismissDialogEvent.value = null
                    }
                }
                // The catch runs in viewModelScope's context, which defaults to the main
                // dispatcher, so the toast and onError need no thread switch here.
                parseThrowable(e ,onError ,showToast)
            } finally {
                // The finally block runs after success, error and cancellation alike, so the
                // loading dialog is dismissed on every path; NonCancellable lets it run when cancelled.
                withContext(NonCancellable + Dispatchers.Main) {
                    baseUIEvent.dismissDialogEvent.value = null
                }
            }
        }
    }

    fun launchUIByApplication(
        block: suspend CoroutineScope.() -> Unit,
        onError: ((Throwable) -> Unit)? = null,
        showToast: Boolean = true,
        showLoading: Boolean = true
    ) {
        // Work launched here is not tied to viewModelScope, so clearing this ViewModel does not
        // cancel it.
        BaseApplication.coroutineScope.launch {
            try {
                if (showLoading) {
                    withContext(Dispatchers.Main) {
                        baseUIEvent.showLoadingEvent.value = null
                    }
                }
                block()
            } catch (e: CancellationException) {
                // cancellation is not reported; the dialog is still dismissed below
            } catch (e: Throwable) {
                if (showLoading) {
                    withContext(Dispatchers.Main) {
                        baseUIEvent.dismissDialogEvent.value = null
                    }
                }
                // This scope's dispatcher is not fixed here, so parseThrowable is moved to the
                // main thread for the toast and the callback.
                withContext(Dispatchers.Main) {
                    parseThrowable(e ,onError ,showToast)
                }
            } finally {
                withContext(NonCancellable + Dispatchers.Main) {
                    baseUIEvent.dismissDialogEvent.value = null
                }
            }
        }
    }


    /**
     * 发送登出事件
     */
    private fun dispatchLogOutEvent(
        e: LogOutException,
        onError: ((Throwable) -> Unit)? = null
    ) {
        // Code -100 posts a ToLoginEvent on the "event_to_login" channel, and any other code goes
        // straight to onError.
        if (e.code == -100) {
            //去登录
            LiveEventBus.get<Any>("event_to_login").post(ToLoginEvent())
        } else {
            onError?.invoke(e)
        }
    }

    /**
     * 解析异常
     */
    private fun parseThrowable(
        e: Throwable,
        onError: ((Throwable) -> Unit)? = null,
        showToast: Boolean = true
    ) {
        e.printStackTrace()
        // Example: a LogOutException with code -100 posts ToLoginEvent and then calls onError
        // once. With code 5, only onError runs. Neither case shows a toast.
        when (e) {
            is LogOutException -> {
                //登录过期
                dispatchLogOutEvent(e, onError)
                // Other codes already reached the error callback in dispatchLogOutEvent.
                if (e.code == -100) onError?.invoke(e)
            }

            else -> {
                // A toast appears only when showToast is true and the message is non-empty.
                if (showToast) {
                    e.message?.let {
                        if (it.isNotEmpty()) {
                            ToastUtils.showToast(message = it)
                        }
                    }
                }
                onError?.invoke(e)
            }
        }
    }

    /**
     * Created on first access and shared by both launch functions and by observers.
     */
    val baseUIEvent: UIEvent by lazy { UIEvent() }

    inner class UIEvent {
        /**
         * Each field is created once per UIEvent, so observers and the launch functions see the
         * same LiveData instance.
         */
        val showLoadingEvent: MutableLiveData<Unit?> by lazy { MutableLiveData<Unit?>() }
        val dismissDialogEvent: MutableLiveData<Unit?> by lazy { MutableLiveData<Unit?>() }
        val toastEvent: MutableLiveData<String?> by lazy { MutableLiveData<String?>() }
    }
}
