package sequence

/**
 * One-argument function that runs [callback]: for mode 0 it returns the callback's result,
 * otherwise it runs the callback if present and returns [Unit].
 */
class ChainedInvoker(val callback: (() -> Any?)?, val mode: Int) : (Any?) -> Any? {
    /**
     * The argument is ignored; only [mode] and [callback] matter.
     */
    override fun invoke(p1: Any?): Any? {
        when (mode) {
            // A null callback throws NullPointerException here.
            0 -> return callback!!()
            1 -> {
                callback?.invoke()
                return Unit
            }
            else -> {
                callback?.invoke()
                return Unit
            }
        }
    }
}
