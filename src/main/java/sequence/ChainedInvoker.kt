package sequence

/**
 * One-argument function that runs [callback]: for index 0 it returns the callback's result,
 * otherwise it runs the callback if present and returns [Unit].
 */
class ChainedInvoker(val callback: (() -> Any?)?, val index: Int) : (Any?) -> Any? {
    /**
     * The argument is ignored; only [index] and [callback] matter.
     */
    override fun invoke(p1: Any?): Any? {
        when (index) {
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
