/*
 * Adapts a one-argument function to a LiveData Observer: onChanged passes each value to callback.
 * Through FunctionAdapter, equals and hashCode compare the wrapped function, so two wrappers of
 * the same function count as one observer, for example when removing it.
 */
package app.main

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver(private val callback: Function1<Any?, Any?>, private val type: Int) :
    Observer<Any?>,
    FunctionAdapter {
    /**
     * Any Observer that is also a FunctionAdapter matches when its delegate equals callback,
     * whatever its own type value.
     */
    override fun equals(other: Any?): Boolean {
        return when (type) {
            0 -> {
                if ((other is Observer<*>) && (other is FunctionAdapter)) {
                    callback == other.getFunctionDelegate()
                } else {
                    false
                }
            }

            else -> {
                if ((other is Observer<*>) && (other is FunctionAdapter)) {
                    callback == other.getFunctionDelegate()
                } else {
                    false
                }
            }
        }
    }

    override fun getFunctionDelegate() = when (type) {
        0 -> {
            callback
        }

        else -> {
            callback
        }
    }

    override fun hashCode(): Int {
        return when (type) {
            0 -> {
                callback.hashCode()
            }

            else -> {
                callback.hashCode()
            }
        }
    }

    override fun onChanged(value: Any?) {
        when (type) {
            0 -> {
                callback.invoke(value)
            }

            else -> {
                callback.invoke(value)
            }
        }

    }

}
