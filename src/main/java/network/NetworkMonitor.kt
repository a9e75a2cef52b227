/*
 * Keeps one view of whether the default network is usable. The constructor seeds state from the
 * currently active network, then a default-network callback overwrites it on each gain or loss, so
 * collectors always see the latest value. The companion builds the monitor from the application
 * context on first access and hands back that same instance afterwards.
 */
package network

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import com.dalnora.lib_base.base.BaseApplication
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Connectivity as a flow: the default network's availability, updated by a
 * ConnectivityManager callback.
 */
class NetworkMonitor private constructor(context: Context) {

    /**
     * A data class, so StateFlow sees a repeated onAvailable as an equal value and does not emit
     * again.
     */
    data class State(val isAvailable: Boolean)

    private val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    private val _state = MutableStateFlow<State?>(State(isConnected()))
    val state: StateFlow<State?> = _state

    init {
        connectivityManager.registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                _state.value = State(true)
            }

            override fun onLost(network: Network) {
                _state.value = State(false)
            }
        })
    }

    @Suppress("DEPRECATION")
    private fun isConnected(): Boolean = connectivityManager.activeNetworkInfo?.isConnected == true

    companion object {
        private var current: NetworkMonitor? = null

        /** The application's monitor, built on first use. */
        val instance: NetworkMonitor
            get() = current ?: NetworkMonitor(BaseApplication.mGlobalContext).also { current = it }
    }
}
