/*
 * Exposes System.currentTimeMillis as a function value that callers can hold and call.
 */
package app.util2

object CurrentTimeMillisFunction {
    val instance: () -> Long = System::currentTimeMillis
}
