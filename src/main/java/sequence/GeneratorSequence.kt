package sequence

/**
 * A sequence that either generates values from an initial value supplier and a next value function,
 * or maps a source sequence with a transformer; [kind] tells which.
 *
 * For a mapped sequence, [initial] holds the transformer and [nextSource] the source sequence.
 */
class GeneratorSequence : Sequence<Any?> {
    val kind: Int
    @JvmField
    val initial: Function<Any?>
    /**
     * Holds the source sequence when kind is 1 and the next-value function when kind is 0.
     */
    @JvmField
    val nextSource: Any?

    constructor(source: Sequence<Any?>, transformer: (Any?) -> Any?) {
        kind = 1
        nextSource = source
        initial = transformer
    }

    constructor(getInitialValue: () -> Any?, getNextValue: (Any?) -> Any?) {
        kind = 0
        initial = getInitialValue
        nextSource = getNextValue
    }

    /**
     * Each call returns a fresh iterator, so a generator runs its initial supplier again on every
     * pass.
     */
    override fun iterator(): Iterator<Any?> = when (kind) {
        0 -> GeneratorIterator<Any>(this)
        else -> MappingIterator(this)
    }
}
