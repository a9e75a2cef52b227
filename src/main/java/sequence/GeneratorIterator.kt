/*
 * Lazily yields a generated sequence: the initial supplier gives the first value, the next
 * function maps each value to the following one, and a null result ends iteration.
 */
package sequence

class GeneratorIterator<T : Any>(val sequence: GeneratorSequence) : Iterator<T> {
    /**
     * -2 means not started, -1 means the next value is needed, 0 means finished and 1 means a
     * value is ready.
     */
    var state = -2
    var value: T? = null

    fun computeNext() {
        val result: T? = if (state == -2) {
            (sequence.initial as () -> T?).invoke()
        } else {
            (sequence.nextSource as (T) -> T?).invoke(value!!)
        }

        value = result
        state = if (result == null) 0 else 1
    }

    override fun hasNext(): Boolean {
        if (state < 0) computeNext()
        return state == 1
    }

    override fun next(): T {
        if (state < 0) computeNext()
        if (state == 0) throw NoSuchElementException()
        val result = value as T
        state = -1
        return result
    }
}
