/*
 * Converts the parameter according to kind and passes it on: numbers as Int for kinds 0, 1, 3 and
 * 4, digit-only strings for kind 2, and a Throwable for any other kind.
 */
package app.launch

/**
 * Lambda whose [kind] selects how the parameter is converted before it is
 * passed on to the callback.
 */
class ValueDispatcher(
    private val callback: (Any?) -> Unit,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(param: Any?) {
        when (kind) {
            0, 1, 3, 4 -> {
                // A non-Number parameter throws ClassCastException, and fractional values are
                // truncated.
                val value = (param as Number).toInt()
                callback(value)
            }
            2 -> {
                val str = param as String
                // Strings over 11 characters never reach the callback. For example, "12345"
                // passes, but "12a" and a 12-digit string do not.
                var isDigitsOnly = str.length <= 11
                if (isDigitsOnly) {
                    for (c in str) {
                        if (!Character.isDigit(c)) {
                            isDigitsOnly = false
                            break
                        }
                    }
                    if (isDigitsOnly) callback(str)
                }
            }
            else -> {
                val throwable = param as Throwable
                callback(throwable)
            }
        }
    }
}
