/*
 * Predicate that returns true only for a null argument, shared through NULL_PREDICATE.
 */
package sequence

class NullCheckPredicate : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any = p1 == null

    companion object {
        @JvmField
        val NULL_PREDICATE = NullCheckPredicate()
    }
}
