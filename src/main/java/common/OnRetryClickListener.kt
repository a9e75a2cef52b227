/*
 * Declared as a fun interface, so a Kotlin lambda can implement it.
 */
package common

/**
 * Click callback of NoNetworkView's retry button.
 */
fun interface OnRetryClickListener {
    fun onClick()
}
